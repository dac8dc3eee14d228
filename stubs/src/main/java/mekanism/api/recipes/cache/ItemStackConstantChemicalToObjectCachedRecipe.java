// Stand-in for the host (Mekanism): the cached recipe whose chemical use per tick a usage multiplier decides.
package mekanism.api.recipes.cache;

import java.util.function.IntSupplier;
import java.util.function.LongSupplier;

public abstract class ItemStackConstantChemicalToObjectCachedRecipe {

    @FunctionalInterface
    public interface ChemicalUsageMultiplier {

        long getToUse(long usedSoFar, int operatingTicks);

        /** Spreads what remains of the base total evenly over the ticks that remain of the operation. */
        static ChemicalUsageMultiplier constantUse(LongSupplier baseTotalUsage, IntSupplier ticksRequired) {
            return (usedSoFar, operatingTicks) -> {
                long remaining = baseTotalUsage.getAsLong() - usedSoFar;
                int remainingTicks = Math.max(ticksRequired.getAsInt() - operatingTicks, 1);
                return Math.max(Math.round((double) remaining / remainingTicks), 0);
            };
        }
    }
}
