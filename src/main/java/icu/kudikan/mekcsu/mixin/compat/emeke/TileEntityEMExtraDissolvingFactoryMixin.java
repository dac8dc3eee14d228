/*
 * Lets the dissolving factory switch its injected-chemical usage between its default multiplier
 * and a constant-use multiplier once stable upgrades are installed. The constructor hook saves the
 * default multiplier, builds the constant one, and replaces the final field with a lambda that
 * picks between the two on every call. The upgrade hook then sets the flag that the lambda reads
 * and refreshes whichever usage value the chosen mode depends on.
 */
package icu.kudikan.mekcsu.mixin.compat.emeke;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import io.github.masyumero.emextras.common.integration.mekaf.tile.factory.TileEntityEMExtraDissolvingFactory;
import io.github.masyumero.emextras.common.integration.mekaf.tile.factory.TileEntityEMExtraItemToChemicalFactory;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.api.recipes.ChemicalDissolutionRecipe;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe;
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

@Mixin(TileEntityEMExtraDissolvingFactory.class)
public abstract class TileEntityEMExtraDissolvingFactoryMixin extends TileEntityEMExtraItemToChemicalFactory<ChemicalDissolutionRecipe> {

    @Shadow
    @Final
    @Mutable
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier injectUsageMultiplier;

    @Shadow
    private double injectUsage;

    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$defaultMultiplier;

    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$stableMultiplier;

    /**
     * The dispatch lambda reads this flag on every call, so flipping it takes effect without
     * rebuilding anything.
     */
    @Unique
    private boolean mekanismCSU$useStable = false;

    /**
     * Stays 0 until a recalculation runs with a stable upgrade installed.
     */
    @Unique
    private long mekanismCSU$baseTotalUsage;

    protected TileEntityEMExtraDissolvingFactoryMixin(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<CachedRecipe.OperationTracker.RecipeError> errorTypes, Set<CachedRecipe.OperationTracker.RecipeError> globalErrorTypes) {
        super(blockProvider, pos, state, errorTypes, globalErrorTypes);
    }

    @Inject(method = "<init>(Lnet/minecraft/core/Holder;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)V", at = @At("TAIL"))
    public void onInit(Holder<Block> blockProvider, BlockPos pos, BlockState state, CallbackInfo ci) {
        // Saved before the field is overwritten below, because the lambda delegates to it in
        // default mode.
        mekanismCSU$defaultMultiplier = injectUsageMultiplier;
        // The usage lambda reads the field each time it runs, so values written later by
        // recalculateUpgrades are picked up.
        mekanismCSU$stableMultiplier = ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier.constantUse(() -> mekanismCSU$baseTotalUsage, this::getTicksRequired);
        injectUsageMultiplier = (usedSoFar, operatingTicks) -> mekanismCSU$useStable ? mekanismCSU$stableMultiplier.getToUse(usedSoFar, operatingTicks) : mekanismCSU$defaultMultiplier.getToUse(usedSoFar, operatingTicks);
    }

    @Inject(method = "recalculateUpgrades(Lmekanism/api/Upgrade;)V", at = @At("TAIL"))
    public void recalculateUpgrades(Upgrade upgrade, CallbackInfo ci) {
        // Runs after the target's own recalculation, and only for changes to stable, chemical or
        // speed counts. Other upgrade changes leave the mode and the usage values as they were.
        if (supportsUpgrade(ExtraUpgrade.STABLE) && (upgrade == ExtraUpgrade.STABLE || upgrade == Upgrade.CHEMICAL || upgrade == Upgrade.SPEED)) {
            mekanismCSU$useStable = getComponent().getUpgrades(ExtraUpgrade.STABLE) > 0;
            if (mekanismCSU$useStable) {
                // In stable mode only the constant total is refreshed, and injectUsage keeps
                // whatever the target method left in it.
                mekanismCSU$baseTotalUsage = MekanismUtils.getBaseUsage(this, 100);
            } else {
                injectUsage = MekanismUtils.getGasPerTickMeanMultiplier(this);
            }
        }
    }

}
