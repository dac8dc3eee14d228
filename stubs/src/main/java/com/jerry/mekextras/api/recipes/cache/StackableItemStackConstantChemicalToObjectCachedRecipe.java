// Stand-in for the host (the mekextras add-on): the cached recipe that runs several operations at once, whose usage
// multiplier also takes the operations so far. Written from its names and callers.
package com.jerry.mekextras.api.recipes.cache;

import java.util.function.IntSupplier;
import java.util.function.LongSupplier;

import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier;

public abstract class StackableItemStackConstantChemicalToObjectCachedRecipe {

    @FunctionalInterface
    public interface StackableChemicalUsageMultiplier {

        long getToUse(long usedSoFar, int operatingTicks, int operationsSoFar);

        /** Constant use for each operation: what one operation used so far is the total shared by the operations. */
        static StackableChemicalUsageMultiplier constantUse(LongSupplier baseTotalUsage, IntSupplier ticksRequired) {
            ChemicalUsageMultiplier perOperation = ChemicalUsageMultiplier.constantUse(baseTotalUsage, ticksRequired);
            return (usedSoFar, operatingTicks, operationsSoFar) -> perOperation.getToUse(usedSoFar / operationsSoFar, operatingTicks);
        }
    }
}
