/*
 * Applies the stable-upgrade switch to the advanced electric machine's gas usage. When statistical
 * mechanics are on, the constructor hook saves the original gasUsageMultiplier and builds a
 * constant-use multiplier from baseTotalUsage and the ticks required. It then replaces the final
 * field with a wrapper that chooses between the two on each call, according to a flag. The upgrade
 * hook keeps that flag and the shadowed usage values current.
 */
package icu.kudikan.mekcsu.mixin.tile;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import java.util.List;

import mekanism.api.Upgrade;
import mekanism.api.recipes.ItemStackChemicalToItemStackRecipe;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe;
import mekanism.common.tile.prefab.TileEntityAdvancedElectricMachine;
import mekanism.common.tile.prefab.TileEntityProgressMachine;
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

@Mixin(TileEntityAdvancedElectricMachine.class)
public abstract class TileEntityAdvancedElectricMachineMixin extends TileEntityProgressMachine<ItemStackChemicalToItemStackRecipe> {

    /**
     * The stable multiplier reads this through a supplier, so an update applies on its next call.
     */
    @Shadow
    private long baseTotalUsage;

    @Shadow
    @Final
    @Mutable
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier gasUsageMultiplier;

    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$defaultMultiplier;

    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$stableMultiplier;

    @Unique
    private boolean mekanismCSU$useStable = false;

    /**
     * Refreshed only while no stable upgrade is installed.
     */
    @Shadow
    private double gasPerTickMeanMultiplier;

    protected TileEntityAdvancedElectricMachineMixin(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<CachedRecipe.OperationTracker.RecipeError> errorTypes, int baseTicksRequired) {
        super(blockProvider, pos, state, errorTypes, baseTicksRequired);
    }

    /**
     * Bound to the target's own method; when it returns false, neither hook changes anything.
     */
    @Shadow
    protected abstract boolean useStatisticalMechanics();

    /**
     * Matches the constructor that takes a holder, position, state and tick count, and runs after
     * its body.
     */
    @Inject(method = "<init>(Lnet/minecraft/core/Holder;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)V", at = @At("TAIL"))
    public void onInit(Holder<Block> blockProvider, BlockPos pos, BlockState state, int ticksRequired, CallbackInfo ci) {
        if (useStatisticalMechanics()) {
            mekanismCSU$defaultMultiplier = gasUsageMultiplier;
            // Built once and kept for the life of the machine as the constant-use counterpart to
            // the statistical multiplier.
            mekanismCSU$stableMultiplier = ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier.constantUse(() -> baseTotalUsage, this::getTicksRequired);
            // Use constant usage while a stable upgrade is installed, otherwise the original statistical usage
            gasUsageMultiplier = (usedSoFar, operatingTicks) ->
                    mekanismCSU$useStable ? mekanismCSU$stableMultiplier.getToUse(usedSoFar, operatingTicks) : mekanismCSU$defaultMultiplier.getToUse(usedSoFar, operatingTicks);
        }
    }

    @Inject(method = "recalculateUpgrades(Lmekanism/api/Upgrade;)V", at = @At("TAIL"))
    public void recalculateUpgrades(Upgrade upgrade, CallbackInfo ci) {
        if (supportsUpgrade(ExtraUpgrade.STABLE) && useStatisticalMechanics() && (upgrade == ExtraUpgrade.STABLE || upgrade == Upgrade.CHEMICAL || upgrade == Upgrade.SPEED)) {
            mekanismCSU$useStable = getComponent().getUpgrades(ExtraUpgrade.STABLE) > 0;
            if (mekanismCSU$useStable) {
                // Example: with one stable upgrade, the count is 1, the flag is true and
                // baseTotalUsage is recomputed with a base of 200, while the mean multiplier keeps
                // its last value.
                baseTotalUsage = MekanismUtils.getBaseUsage(this, 200);
            } else {
                // With no stable upgrade, the wrapper uses the original multiplier, so only the
                // mean is refreshed.
                gasPerTickMeanMultiplier = MekanismUtils.getGasPerTickMeanMultiplier(this);
            }
        }
    }

}
