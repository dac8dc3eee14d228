/*
 * Applies the stable-upgrade switch to factories that combine an item stack with a chemical. With
 * statistical mechanics enabled, the constructor hook keeps the original chemicalUsageMultiplier
 * and creates a constant-use multiplier. It then installs a wrapper that chooses between them per
 * call, using a shared flag. Upgrade recalculation updates that flag and refreshes either
 * baseTotalUsage or chemicalPerTickMeanMultiplier, so the two hooks cooperate through these
 * fields.
 */
package icu.kudikan.mekcsu.mixin.tile;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.api.recipes.ItemStackChemicalToItemStackRecipe;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe;
import mekanism.common.tile.factory.TileEntityItemStackChemicalToItemStackFactory;
import mekanism.common.tile.factory.TileEntityItemToItemFactory;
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

@Mixin(TileEntityItemStackChemicalToItemStackFactory.class)
public abstract class TileEntityItemStackChemicalToItemStackFactoryMixin extends TileEntityItemToItemFactory<ItemStackChemicalToItemStackRecipe> {

    @Final
    @Shadow
    @Mutable
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier chemicalUsageMultiplier;

    /**
     * Holds the statistical multiplier from the original constructor; the wrapper falls back to it
     * whenever the flag is false.
     */
    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$defaultMultiplier;

    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$stableMultiplier;

    /**
     * Persists between upgrade recalculations; only a stable, chemical or speed change can alter
     * it.
     */
    @Unique
    private boolean mekanismCSU$useStable = false;

    @Shadow
    private long baseTotalUsage;

    /**
     * Shadowed target field, refreshed only on the non-stable path.
     */
    @Shadow
    private double chemicalPerTickMeanMultiplier;

    /**
     * Only satisfies Java's superclass-constructor rule; the target's constructor is the one that
     * runs.
     */
    protected TileEntityItemStackChemicalToItemStackFactoryMixin(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<CachedRecipe.OperationTracker.RecipeError> errorTypes, Set<CachedRecipe.OperationTracker.RecipeError> globalErrorTypes) {
        super(blockProvider, pos, state, errorTypes, globalErrorTypes);
    }

    @Shadow
    protected abstract boolean useStatisticalMechanics();

    @Inject(method = "<init>(Lnet/minecraft/core/Holder;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)V", at = @At("TAIL"))
    public void onInit(Holder<Block> blockProvider, BlockPos pos, BlockState state, CallbackInfo ci) {
        // When this is false, the field keeps the original multiplier and the default and stable
        // fields stay null, so the stable upgrade has no effect on usage.
        if (useStatisticalMechanics()) {
            mekanismCSU$defaultMultiplier = chemicalUsageMultiplier;
            // Both suppliers are evaluated on every call.
            mekanismCSU$stableMultiplier = ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier.constantUse(() -> baseTotalUsage, this::getTicksRequired);
            // Use constant usage while a stable upgrade is installed, otherwise the original statistical usage
            chemicalUsageMultiplier = (usedSoFar, operatingTicks) ->
                    mekanismCSU$useStable ? mekanismCSU$stableMultiplier.getToUse(usedSoFar, operatingTicks) : mekanismCSU$defaultMultiplier.getToUse(usedSoFar, operatingTicks);
        }
    }

    @Inject(method = "recalculateUpgrades(Lmekanism/api/Upgrade;)V", at = @At("TAIL"))
    public void recalculateUpgrades(Upgrade upgrade, CallbackInfo ci) {
        // Factories whose upgrade support lacks the stable upgrade are skipped before any count is
        // read.
        if (supportsUpgrade(ExtraUpgrade.STABLE) && useStatisticalMechanics() && (upgrade == ExtraUpgrade.STABLE || upgrade == Upgrade.CHEMICAL || upgrade == Upgrade.SPEED)) {
            // Any positive count enables the stable path; two stable upgrades set the flag the
            // same way one does.
            mekanismCSU$useStable = getComponent().getUpgrades(ExtraUpgrade.STABLE) > 0;
            if (mekanismCSU$useStable) {
                // The supplier in the stable multiplier picks up this new value on its next call.
                baseTotalUsage = MekanismUtils.getBaseUsage(this, 200);
            } else {
                chemicalPerTickMeanMultiplier = MekanismUtils.getGasPerTickMeanMultiplier(this);
            }
        }
    }

}
