/*
 * Lets the dissolving factory switch its chemical consumption between its original usage
 * multiplier and a constant-use multiplier while a STABLE upgrade is installed. The constructor
 * hook saves the original multiplier, builds the constant one and puts a wrapper in the target
 * field that picks between them on every call. The upgrade hook then sets the flag and the base
 * total usage that the wrapper and the constant multiplier read, so upgrade changes take effect
 * without rebuilding anything.
 */
package icu.kudikan.mekcsu.mixin.compat.mekaf;

import com.jerry.mekaf.common.content.blocktype.IAdvancedFactoryType;
import com.jerry.mekaf.common.tile.factory.TileEntityDissolvingFactory;
import com.jerry.mekaf.common.tile.factory.base.TileEntityItemToChemicalFactory;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;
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

@Mixin(TileEntityDissolvingFactory.class)
public abstract class TileEntityDissolvingFactoryMixin extends TileEntityItemToChemicalFactory {
    @Shadow @Final @Mutable
    private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier injectUsageMultiplier;

    @Shadow private double injectUsage;
    /**
     * Holds the original multiplier. The wrapper delegates here while the flag is false, which is
     * how it stays until an upgrade recalculation sets it.
     */
    @Unique private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$defaultMultiplier;
    @Unique private ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier mekanismCSU$stableMultiplier;
    @Unique private boolean mekanismCSU$useStable = false;
    /**
     * Read lazily through the constant multiplier's supplier, so a new value from
     * recalculateUpgrades reaches the recipe without rebuilding it.
     */
    @Unique private long mekanismCSU$baseTotalUsage;

    /**
     * Exists only so this abstract class compiles against the target's superclass; the injected
     * methods are what change the target.
     */
    protected TileEntityDissolvingFactoryMixin(Holder blockProvider, BlockPos pos, BlockState state, List errorTypes, Set globalErrorTypes, IAdvancedFactoryType type) {
        super(blockProvider, pos, state, errorTypes, globalErrorTypes, type);
    }

    @Inject(method = "<init>(Lnet/minecraft/core/Holder;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)V", at = @At("TAIL"))
    public void onInit(Holder<Block> blockProvider, BlockPos pos, BlockState state, CallbackInfo ci) {
        // This capture must happen before the field is replaced below, otherwise the wrapper would
        // end up delegating to itself and recurse.
        this.mekanismCSU$defaultMultiplier = this.injectUsageMultiplier;
        this.mekanismCSU$stableMultiplier = ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier.constantUse(
                () -> mekanismCSU$baseTotalUsage,
                this::getTicksRequired
        );

        // The flag is checked on each call rather than once here, so toggling it later switches
        // between the two multipliers at once.
        this.injectUsageMultiplier = (usedSoFar, operatingTicks) -> mekanismCSU$useStable
                ? mekanismCSU$stableMultiplier.getToUse(usedSoFar, operatingTicks)
                : mekanismCSU$defaultMultiplier.getToUse(usedSoFar, operatingTicks);
    }

    /**
     * Injected at TAIL, so values written here overwrite anything the target's own recalculation
     * set for the same fields.
     */
    @Inject(method = "recalculateUpgrades(Lmekanism/api/Upgrade;)V", at = @At("TAIL"))
    public void recalculateUpgrades(Upgrade upgrade, CallbackInfo ci) {
        if (this.supportsUpgrade(ExtraUpgrade.STABLE)) {
            // Other upgrade types leave the stable state alone. For example, removing the last
            // STABLE upgrade makes getUpgrades return 0, which clears the flag and refreshes
            // injectUsage from the mean multiplier.
            if (upgrade == ExtraUpgrade.STABLE || upgrade == Upgrade.CHEMICAL || upgrade == Upgrade.SPEED) {
                mekanismCSU$useStable = this.getComponent().getUpgrades(ExtraUpgrade.STABLE) > 0;
                if (mekanismCSU$useStable) {
                    // The value is computed from the installed upgrades with 100 passed in; the
                    // supplier built in onInit reads it the next time usage is requested.
                    mekanismCSU$baseTotalUsage = MekanismUtils.getBaseUsage(this, 100);
                } else {
                    this.injectUsage = MekanismUtils.getGasPerTickMeanMultiplier(this);
                }
            }
        }
    }
}
