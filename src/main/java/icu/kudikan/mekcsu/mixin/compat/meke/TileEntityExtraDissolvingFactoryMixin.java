/*
 * Adds the same STABLE-upgrade switch to the stackable dissolving factory, where each usage query
 * also carries the number of operations done so far. A constructor-tail hook keeps the original
 * stackable multiplier and builds a constant-use one from a base total and the tick count. It then
 * installs a three-argument wrapper that forwards all arguments to whichever multiplier the flag
 * selects. recalculateUpgrades keeps that flag, the base total and injectUsage in step with the
 * installed upgrades, and the wrapper reads them on every call.
 */
package icu.kudikan.mekcsu.mixin.compat.meke;

import com.jerry.mekaf.common.content.blocktype.AdvancedFactoryType;
import com.jerry.mekaf.common.content.blocktype.IAdvancedFactoryType;
import com.jerry.mekextras.api.recipes.cache.StackableItemStackConstantChemicalToObjectCachedRecipe;
import com.jerry.mekextras.common.integration.mekaf.tile.factory.TileEntityExtraDissolvingFactory;
import com.jerry.mekextras.common.integration.mekaf.tile.factory.base.TileEntityExtraItemToChemicalFactory;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;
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

@Mixin(TileEntityExtraDissolvingFactory.class)
public abstract class TileEntityExtraDissolvingFactoryMixin extends TileEntityExtraItemToChemicalFactory {
    @Shadow @Final @Mutable
    private StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier injectUsageMultiplier;

    @Shadow private double injectUsage;
    /**
     * Saved original multiplier; it stays the active one from construction until a recalculation
     * finds at least one STABLE upgrade.
     */
    @Unique private StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier mekanismCSU$defaultMultiplier;
    @Unique private StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier mekanismCSU$stableMultiplier;
    @Unique private boolean mekanismCSU$useStable = false;
    /**
     * Starts at zero and is only filled in once stable mode is switched on, which is also the only
     * time the constant multiplier is consulted.
     */
    @Unique private long mekanismCSU$baseTotalUsage;

    /**
     * Needed only for compilation, because the class extends the target's superclass; nothing here
     * changes how the target is constructed.
     */
    protected TileEntityExtraDissolvingFactoryMixin(Holder blockProvider, BlockPos pos, BlockState state, List errorTypes, Set globalErrorTypes, IAdvancedFactoryType type) {
        super(blockProvider, pos, state, errorTypes, globalErrorTypes, type);
    }

    /**
     * The descriptor names the four-argument constructor that takes an AdvancedFactoryType, so
     * this hook runs only after that constructor.
     */
    @Inject(method = "<init>(Lnet/minecraft/core/Holder;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lcom/jerry/mekaf/common/content/blocktype/AdvancedFactoryType;)V", at = @At("TAIL"))
    public void onInit(Holder<Block> blockProvider, BlockPos pos, BlockState state, AdvancedFactoryType type, CallbackInfo ci) {
        // Taken before the field is overwritten; swapping these steps would make the wrapper call
        // itself.
        this.mekanismCSU$defaultMultiplier = this.injectUsageMultiplier;
        // The lambda reads the field at call time, so later assignments in recalculateUpgrades are
        // seen without building a new multiplier.
        this.mekanismCSU$stableMultiplier = StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier.constantUse(
                () -> mekanismCSU$baseTotalUsage,
                this::getTicksRequired
        );

        // operationsSoFar is passed through unchanged, so both multipliers see the same count of
        // operations done so far.
        this.injectUsageMultiplier = (usedSoFar, operatingTicks, operationsSoFar) -> mekanismCSU$useStable
                ? mekanismCSU$stableMultiplier.getToUse(usedSoFar, operatingTicks, operationsSoFar)
                : mekanismCSU$defaultMultiplier.getToUse(usedSoFar, operatingTicks, operationsSoFar);
    }

    /**
     * Runs after the target has recalculated its own values for this upgrade.
     */
    @Inject(method = "recalculateUpgrades(Lmekanism/api/Upgrade;)V", at = @At("TAIL"))
    public void recalculateUpgrades(Upgrade upgrade, CallbackInfo ci) {
        if (this.supportsUpgrade(ExtraUpgrade.STABLE)) {
            // Only STABLE, CHEMICAL and SPEED changes reach this block. With two STABLE upgrades
            // installed, getUpgrades returns 2, which is greater than 0, so the factory uses the
            // constant multiplier.
            if (upgrade == ExtraUpgrade.STABLE || upgrade == Upgrade.CHEMICAL || upgrade == Upgrade.SPEED) {
                mekanismCSU$useStable = this.getComponent().getUpgrades(ExtraUpgrade.STABLE) > 0;
                if (mekanismCSU$useStable) {
                    // The base total is computed with 100 passed in and is read by the constant
                    // multiplier's supplier.
                    mekanismCSU$baseTotalUsage = MekanismUtils.getBaseUsage(this, 100);
                } else {
                    // Leaving stable mode refreshes injectUsage from the mean multiplier, so the
                    // default path has a current value again.
                    this.injectUsage = MekanismUtils.getGasPerTickMeanMultiplier(this);
                }
            }
        }
    }
}
