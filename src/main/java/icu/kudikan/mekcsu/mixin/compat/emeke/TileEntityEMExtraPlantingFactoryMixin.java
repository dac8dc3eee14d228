/*
 * Gives the planting factory a stable upgrade mode when it runs with statistical chemical
 * consumption. The constructor hook keeps the tile's multiplier, adds a constant-use multiplier
 * that reads the tile's baseTotalUsage, and puts a flag-driven lambda in the final field so each
 * call goes to one or the other. After each relevant upgrade recalculation the flag is updated,
 * along with the value the selected mode needs.
 */
package icu.kudikan.mekcsu.mixin.compat.emeke;

import com.jerry.mekextras.api.recipes.cache.StackableItemStackConstantChemicalToObjectCachedRecipe;
import com.jerry.mekmm.api.recipes.PlantingRecipe;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import io.github.masyumero.emextras.common.integration.mekmm.tile.factory.TileEntityEMExtraMoreMachineFactory;
import io.github.masyumero.emextras.common.integration.mekmm.tile.factory.TileEntityEMExtraPlantingFactory;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;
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

@Mixin(TileEntityEMExtraPlantingFactory.class)
public abstract class TileEntityEMExtraPlantingFactoryMixin extends TileEntityEMExtraMoreMachineFactory<PlantingRecipe> {

    @Shadow
    @Final
    @Mutable
    private StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier chemicalUsageMultiplier;

    @Unique
    private StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier mekanismCSU$defaultMultiplier;

    @Unique
    private StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier mekanismCSU$stableMultiplier;

    /**
     * False until a recalculation finds a stable upgrade installed, so a new tile starts on the
     * default multiplier.
     */
    @Unique
    private boolean mekanismCSU$useStable = false;

    @Shadow
    private double chemicalPerTickMeanMultiplier;

    /**
     * Written directly by the stable branch, so the tile's other readers of this field get the
     * same updated total.
     */
    @Shadow
    private long baseTotalUsage;

    protected TileEntityEMExtraPlantingFactoryMixin(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<CachedRecipe.OperationTracker.RecipeError> errorTypes, Set<CachedRecipe.OperationTracker.RecipeError> globalErrorTypes) {
        super(blockProvider, pos, state, errorTypes, globalErrorTypes);
    }

    @Shadow
    protected abstract boolean useStatisticalMechanics();

    @Inject(method = "<init>(Lnet/minecraft/core/Holder;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)V", at = @At("TAIL"))
    public void onInit(Holder<Block> blockProvider, BlockPos pos, BlockState state, CallbackInfo ci) {
        // Non-statistical tiles keep their multiplier unchanged and never enter stable mode,
        // because recalculateUpgrades checks this as well.
        if (useStatisticalMechanics()) {
            mekanismCSU$defaultMultiplier = chemicalUsageMultiplier;
            // The total is supplied by a lambda and the ticks by a method reference, so both are
            // looked up when the multiplier runs rather than fixed here.
            mekanismCSU$stableMultiplier = StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier.constantUse(() -> baseTotalUsage, this::getChemicalTicksRequired);
            // Replaces the final field; the flag is read on each call, and all three arguments are
            // forwarded unchanged.
            chemicalUsageMultiplier = (usedSoFar, operatingTicks, operationsSoFar) -> mekanismCSU$useStable ? mekanismCSU$stableMultiplier.getToUse(usedSoFar, operatingTicks, operationsSoFar) : mekanismCSU$defaultMultiplier.getToUse(usedSoFar, operatingTicks, operationsSoFar);
        }
    }

    @Inject(method = "recalculateUpgrades(Lmekanism/api/Upgrade;)V", at = @At("TAIL"))
    public void recalculateUpgrades(Upgrade upgrade, CallbackInfo ci) {
        // Only stable, chemical or speed count changes matter here, and only on tiles that support
        // the stable upgrade and use statistical mechanics.
        if (supportsUpgrade(ExtraUpgrade.STABLE) && useStatisticalMechanics() && (upgrade == ExtraUpgrade.STABLE || upgrade == Upgrade.CHEMICAL || upgrade == Upgrade.SPEED)) {
            // Any count above zero enables stable mode; a count of 0 disables it.
            mekanismCSU$useStable = getComponent().getUpgrades(ExtraUpgrade.STABLE) > 0;
            if (mekanismCSU$useStable) {
                // Only baseTotalUsage is recalculated in stable mode; the mean multiplier keeps
                // its previous value.
                baseTotalUsage = MekanismUtils.getBaseUsage(this, 200);
            } else {
                // Refreshed only in default mode, where the saved multiplier depends on it.
                chemicalPerTickMeanMultiplier = MekanismUtils.getGasPerTickMeanMultiplier(this);
            }
        }
    }

}
