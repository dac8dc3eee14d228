/*
 * Gives the planting station the same stable-upgrade switch. After construction, its chemical
 * usage multiplier becomes a wrapper that chooses, per call, between the original statistical
 * multiplier and a constant-use multiplier fed by baseTotalUsage and the ticks required. Upgrade
 * recalculation sets the flag the wrapper reads. It then refreshes either baseTotalUsage, computed
 * with the machine's baseTicksRequired, or the per-tick mean.
 */
package icu.kudikan.mekcsu.mixin.compat.mekmm;

import com.jerry.mekmm.api.recipes.PlantingRecipe;
import com.jerry.mekmm.common.tile.machine.TileEntityPlantingStation;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import java.util.List;

import mekanism.api.Upgrade;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe;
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

@Mixin(TileEntityPlantingStation.class)
public abstract class TileEntityPlantingStationMixin extends TileEntityProgressMachine<PlantingRecipe> {

    @Final
    @Shadow
    @Mutable
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier chemicalUsageMultiplier;

    /**
     * Null when statistical mechanics are off, since the constructor hook then leaves the original
     * field in place and never reads this.
     */
    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$defaultMultiplier;

    /**
     * Its suppliers are read at call time, so later writes to baseTotalUsage and changes to the
     * required ticks apply without rebuilding it.
     */
    @Unique
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$stableMultiplier;

    @Unique
    private boolean mekanismCSU$useStable = false;

    /**
     * Shadowed so the upgrade hook writes the target's own field, which the stable multiplier then
     * reads.
     */
    @Shadow
    private long baseTotalUsage;

    @Shadow
    private double chemicalPerTickMeanMultiplier;

    protected TileEntityPlantingStationMixin(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<CachedRecipe.OperationTracker.RecipeError> errorTypes, int baseTicksRequired) {
        super(blockProvider, pos, state, errorTypes, baseTicksRequired);
    }

    @Shadow
    protected abstract boolean useStatisticalMechanics();

    /**
     * Targets the two-argument constructor and runs at its end, when the original multiplier
     * already holds its value.
     */
    @Inject(method = "<init>(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)V", at = @At("TAIL"))
    public void onInit(BlockPos pos, BlockState state, CallbackInfo ci) {
        if (useStatisticalMechanics()) {
            mekanismCSU$defaultMultiplier = chemicalUsageMultiplier;
            mekanismCSU$stableMultiplier = ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier.constantUse(() -> baseTotalUsage, this::getTicksRequired);
            // Use constant usage while a stable upgrade is installed, otherwise the original statistical usage
            chemicalUsageMultiplier = (usedSoFar, operatingTicks) ->
                    mekanismCSU$useStable ? mekanismCSU$stableMultiplier.getToUse(usedSoFar, operatingTicks) : mekanismCSU$defaultMultiplier.getToUse(usedSoFar, operatingTicks);
        }
    }

    /**
     * Injected at the end, so values written here stand over any the target wrote to the same
     * fields during that call.
     */
    @Inject(method = "recalculateUpgrades(Lmekanism/api/Upgrade;)V", at = @At("TAIL"))
    public void recalculateUpgrades(Upgrade upgrade, CallbackInfo ci) {
        if (supportsUpgrade(ExtraUpgrade.STABLE) && useStatisticalMechanics() && (upgrade == ExtraUpgrade.STABLE || upgrade == Upgrade.CHEMICAL || upgrade == Upgrade.SPEED)) {
            mekanismCSU$useStable = getComponent().getUpgrades(ExtraUpgrade.STABLE) > 0;
            if (mekanismCSU$useStable) {
                // Passes baseTicksRequired, not a fixed figure, as the base for getBaseUsage.
                baseTotalUsage = MekanismUtils.getBaseUsage(this, baseTicksRequired);
            } else {
                chemicalPerTickMeanMultiplier = MekanismUtils.getGasPerTickMeanMultiplier(this);
            }
        }
    }

}
