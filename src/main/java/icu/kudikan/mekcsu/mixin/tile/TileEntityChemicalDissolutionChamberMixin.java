/*
 * Lets the chemical dissolution chamber's injection usage switch between its original multiplier
 * and a constant-use one when a stable upgrade is installed. No statistical-mechanics check guards
 * either injection, and the base usage is held in a field the mixin adds. The constructor hook
 * wraps injectUsageMultiplier. The upgrade hook sets the flag, then refreshes either that base
 * usage or injectUsage.
 */
package icu.kudikan.mekcsu.mixin.tile;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import java.util.List;

import mekanism.api.Upgrade;
import mekanism.api.recipes.ChemicalDissolutionRecipe;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe;
import mekanism.common.tile.machine.TileEntityChemicalDissolutionChamber;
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

@Mixin(TileEntityChemicalDissolutionChamber.class)
public abstract class TileEntityChemicalDissolutionChamberMixin extends TileEntityProgressMachine<ChemicalDissolutionRecipe> {

    @Shadow
    @Final
    @Mutable
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier injectUsageMultiplier;

    /**
     * The target's injection usage value, overwritten with the mean multiplier only while no
     * stable upgrade is installed.
     */
    @Shadow
    private double injectUsage;

    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$defaultMultiplier;

    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$stableMultiplier;

    @Unique
    private boolean mekanismCSU$useStable = false;

    /**
     * Added by the mixin rather than shadowed; it stays 0 until a qualifying upgrade change finds
     * a stable upgrade installed, and the stable multiplier reads it on each call.
     */
    @Unique
    private long mekanismCSU$baseTotalUsage;

    protected TileEntityChemicalDissolutionChamberMixin(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<CachedRecipe.OperationTracker.RecipeError> errorTypes, int baseTicksRequired) {
        super(blockProvider, pos, state, errorTypes, baseTicksRequired);
    }

    @Inject(method = "<init>(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)V", at = @At("TAIL"))
    public void onInit(BlockPos pos, BlockState state, CallbackInfo ci) {
        // Captured unconditionally, so every chamber gets the wrapper, which delegates to this
        // original value while the flag is false.
        mekanismCSU$defaultMultiplier = injectUsageMultiplier;
        mekanismCSU$stableMultiplier = ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier.constantUse(() -> mekanismCSU$baseTotalUsage, this::getTicksRequired);
        // Use constant usage while a stable upgrade is installed, otherwise the original statistical usage
        injectUsageMultiplier = (usedSoFar, operatingTicks) ->
                mekanismCSU$useStable ? mekanismCSU$stableMultiplier.getToUse(usedSoFar, operatingTicks) : mekanismCSU$defaultMultiplier.getToUse(usedSoFar, operatingTicks);
    }

    @Inject(method = "recalculateUpgrades(Lmekanism/api/Upgrade;)V", at = @At("TAIL"))
    public void recalculateUpgrades(Upgrade upgrade, CallbackInfo ci) {
        // Example: adding a speed upgrade to a chamber that supports stable upgrades still
        // re-reads the stable count, even though that count did not change.
        if (supportsUpgrade(ExtraUpgrade.STABLE) && (upgrade == ExtraUpgrade.STABLE || upgrade == Upgrade.CHEMICAL || upgrade == Upgrade.SPEED)) {
            mekanismCSU$useStable = getComponent().getUpgrades(ExtraUpgrade.STABLE) > 0;
            if (mekanismCSU$useStable) {
                // Uses a base of 100 for getBaseUsage.
                mekanismCSU$baseTotalUsage = MekanismUtils.getBaseUsage(this, 100);
            } else {
                injectUsage = MekanismUtils.getGasPerTickMeanMultiplier(this);
            }
        }
    }

}
