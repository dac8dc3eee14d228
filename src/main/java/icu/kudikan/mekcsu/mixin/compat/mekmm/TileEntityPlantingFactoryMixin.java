/*
 * Switches the planting factory's chemical usage between its original statistical multiplier and a
 * constant-use one, depending on whether a stable upgrade is installed. The constructor hook keeps
 * the original multiplier, builds the constant one and puts a wrapper into the final field. The
 * wrapper picks between the two multipliers on each call. The upgrade hook sets the flag the
 * wrapper reads, then refreshes either baseTotalUsage or the mean multiplier.
 */
package icu.kudikan.mekcsu.mixin.compat.mekmm;

import com.jerry.mekmm.api.recipes.PlantingRecipe;
import com.jerry.mekmm.common.tile.factory.TileEntityMoreMachineFactory;
import com.jerry.mekmm.common.tile.factory.TileEntityPlantingFactory;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;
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

@Mixin(TileEntityPlantingFactory.class)
public abstract class TileEntityPlantingFactoryMixin extends TileEntityMoreMachineFactory<PlantingRecipe> {

    @Final
    @Shadow
    @Mutable
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier chemicalUsageMultiplier;

    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$defaultMultiplier;

    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$stableMultiplier;

    /**
     * The wrapper reads this on each call; it starts false, so the statistical path runs until a
     * qualifying upgrade change sets it.
     */
    @Unique
    private boolean mekanismCSU$useStable = false;

    @Shadow
    private long baseTotalUsage;

    @Shadow
    private double chemicalPerTickMeanMultiplier;

    /**
     * Needed only to compile against the superclass; Mixin does not copy constructors into the
     * target.
     */
    protected TileEntityPlantingFactoryMixin(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<CachedRecipe.OperationTracker.RecipeError> errorTypes, Set<CachedRecipe.OperationTracker.RecipeError> globalErrorTypes) {
        super(blockProvider, pos, state, errorTypes, globalErrorTypes);
    }

    @Shadow
    protected abstract boolean useStatisticalMechanics();

    @Inject(method = "<init>(Lnet/minecraft/core/Holder;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)V", at = @At("TAIL"))
    public void onInit(Holder<Block> blockProvider, BlockPos pos, BlockState state, CallbackInfo ci) {
        if (useStatisticalMechanics()) {
            // The original must be captured before the field is replaced, or the wrapper would
            // delegate to itself and recurse without end.
            mekanismCSU$defaultMultiplier = chemicalUsageMultiplier;
            mekanismCSU$stableMultiplier = ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier.constantUse(() -> baseTotalUsage, this::getTicksRequired);
            // Use constant usage while a stable upgrade is installed, otherwise the original statistical usage
            chemicalUsageMultiplier = (usedSoFar, operatingTicks) ->
                    mekanismCSU$useStable ? mekanismCSU$stableMultiplier.getToUse(usedSoFar, operatingTicks) : mekanismCSU$defaultMultiplier.getToUse(usedSoFar, operatingTicks);
        }
    }

    @Inject(method = "recalculateUpgrades(Lmekanism/api/Upgrade;)V", at = @At("TAIL"))
    public void recalculateUpgrades(Upgrade upgrade, CallbackInfo ci) {
        // Only stable, chemical or speed changes qualify; an energy upgrade change, for example,
        // leaves the flag and both usage values as they were.
        if (supportsUpgrade(ExtraUpgrade.STABLE) && useStatisticalMechanics() && (upgrade == ExtraUpgrade.STABLE || upgrade == Upgrade.CHEMICAL || upgrade == Upgrade.SPEED)) {
            // Uses the installed count, not the changed type: removing the last stable upgrade
            // gives 0 and false, and adding one gives 1 and true.
            mekanismCSU$useStable = getComponent().getUpgrades(ExtraUpgrade.STABLE) > 0;
            if (mekanismCSU$useStable) {
                baseTotalUsage = MekanismUtils.getBaseUsage(this, 200);
            } else {
                chemicalPerTickMeanMultiplier = MekanismUtils.getGasPerTickMeanMultiplier(this);
            }
        }
    }

}
