/*
 * Applies the STABLE-upgrade switch to the stackable item-plus-chemical factory, but only for
 * instances where useStatisticalMechanics() is true. In those instances the constructor hook saves
 * the original multiplier, builds a constant-use multiplier over the target's own baseTotalUsage
 * and chemical tick count, and installs a wrapper that picks one of them per call.
 * recalculateUpgrades checks the same condition, so the flag and the shadowed fields change only
 * where the wrapper was installed. Stable mode writes baseTotalUsage; leaving it writes
 * chemicalPerTickMeanMultiplier.
 */
package icu.kudikan.mekcsu.mixin.compat.meke;

import com.jerry.mekextras.api.recipes.cache.StackableItemStackConstantChemicalToObjectCachedRecipe;
import com.jerry.mekextras.common.tile.factory.TileEntityExtraItemStackChemicalToItemStackFactory;
import com.jerry.mekextras.common.tile.factory.TileEntityExtraItemToItemFactory;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.api.recipes.ItemStackChemicalToItemStackRecipe;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.common.util.MekanismUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TileEntityExtraItemStackChemicalToItemStackFactory.class)
public abstract class TileEntityExtraItemStackChemicalToItemStackFactoryMixin extends TileEntityExtraItemToItemFactory<ItemStackChemicalToItemStackRecipe> {

    @Shadow @Final @Mutable
    private StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier chemicalUsageMultiplier;

    /**
     * Assigned only when statistical mechanics are in use; in other instances it stays null and is
     * never reached, because no wrapper is installed.
     */
    @Unique private StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier mekanismCSU$defaultMultiplier;
    @Unique private StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier mekanismCSU$stableMultiplier;
    @Unique private boolean mekanismCSU$useStable = false;

    /**
     * Target field that is written when stable mode is switched off, after the other upgrades have
     * changed.
     */
    @Shadow private double chemicalPerTickMeanMultiplier;
    /**
     * Shadowed, so the constant multiplier's supplier reads the target's field, and
     * recalculateUpgrades overwrites that same field.
     */
    @Shadow private long baseTotalUsage;

    /**
     * Present only so the class compiles against TileEntityExtraItemToItemFactory; it is not what
     * builds the target.
     */
    protected TileEntityExtraItemStackChemicalToItemStackFactoryMixin(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<CachedRecipe.OperationTracker.RecipeError> errorTypes, Set<CachedRecipe.OperationTracker.RecipeError> globalErrorTypes) {
        super(blockProvider, pos, state, errorTypes, globalErrorTypes);
    }

    /**
     * Resolves to the target's own implementation, and both hooks consult it so that their
     * behaviour matches.
     */
    @Shadow
    protected abstract boolean useStatisticalMechanics();

    @Inject(method = "<init>(Lnet/minecraft/core/Holder;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)V", at = @At("TAIL"))
    public void onInit(Holder<Block> blockProvider, BlockPos pos, BlockState state, CallbackInfo ci) {
        // When this is false, the original multiplier is left in place and the STABLE upgrade has
        // no effect on usage.
        if (this.useStatisticalMechanics()) {
            // This capture must come before the replacement below, otherwise the wrapper would
            // recurse into itself.
            this.mekanismCSU$defaultMultiplier = this.chemicalUsageMultiplier;
            // Uses the chemical tick count rather than the general tick count, and reads
            // baseTotalUsage lazily at each call.
            this.mekanismCSU$stableMultiplier = StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier.constantUse(
                    () -> baseTotalUsage,
                    this::getChemicalTicksRequired
            );

            // The flag is read on each call, so a later recalculation switches modes without
            // reinstalling anything.
            this.chemicalUsageMultiplier = (usedSoFar, operatingTicks, operationsSoFar) -> this.mekanismCSU$useStable
                    ? this.mekanismCSU$stableMultiplier.getToUse(usedSoFar, operatingTicks, operationsSoFar)
                    : this.mekanismCSU$defaultMultiplier.getToUse(usedSoFar, operatingTicks, operationsSoFar);
        }
    }

    @Inject(method = "recalculateUpgrades(Lmekanism/api/Upgrade;)V", at = @At("TAIL"))
    public void recalculateUpgrades(Upgrade upgrade, CallbackInfo ci) {
        // The second check keeps the flag from being set in instances where onInit skipped
        // installing the wrapper.
        if (this.supportsUpgrade(ExtraUpgrade.STABLE) && this.useStatisticalMechanics()) {
            // Other upgrade types leave the current mode unchanged.
            if (upgrade == ExtraUpgrade.STABLE || upgrade == Upgrade.CHEMICAL || upgrade == Upgrade.SPEED) {
                // For example, installing one STABLE upgrade gives a count of 1, which is greater
                // than 0, so the constant multiplier becomes active.
                this.mekanismCSU$useStable = this.getComponent().getUpgrades(ExtraUpgrade.STABLE) > 0;
                if (this.mekanismCSU$useStable) {
                    // 200 is passed here, while the dissolving factories pass 100; the result
                    // replaces the target's baseTotalUsage.
                    this.baseTotalUsage = MekanismUtils.getBaseUsage(this, 200);
                } else {
                    // When stable mode is off, the mean multiplier is recomputed so that the
                    // original multiplier sees the current upgrades.
                    this.chemicalPerTickMeanMultiplier = MekanismUtils.getGasPerTickMeanMultiplier(this);
                }
            }
        }
    }
}
