// Stand-in for the host (the emextras add-on): the dissolving factory of its mekaf integration. It has the fields, constructor
// and upgrade recalculation that the mod's mixin meets, and draws its chemical at random around a per-tick mean.
package io.github.masyumero.emextras.common.integration.mekaf.tile.factory;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.api.recipes.ChemicalDissolutionRecipe;
import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.StatUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityEMExtraDissolvingFactory extends TileEntityEMExtraItemToChemicalFactory<ChemicalDissolutionRecipe> {

    private final ChemicalUsageMultiplier injectUsageMultiplier;
    private double injectUsage = 1;

    public TileEntityEMExtraDissolvingFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state, List.of(), Set.of());
        baseTicksRequired = 100;
        injectUsageMultiplier = (usedSoFar, operatingTicks) -> StatUtils.inversePoisson(injectUsage);
    }

    @Override
    public void recalculateUpgrades(Upgrade upgrade) {
        super.recalculateUpgrades(upgrade);
        injectUsage = MekanismUtils.getGasPerTickMeanMultiplier(this);
    }

    @Override
    protected long getChemicalToUse(long usedSoFar, int operatingTicks) {
        return injectUsageMultiplier.getToUse(usedSoFar, operatingTicks);
    }
}
