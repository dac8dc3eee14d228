// Stand-in for the host (the mekextras add-on): the dissolving factory of its mekaf integration. It has the fields, constructor
// and upgrade recalculation that the mod's mixin meets, and draws its chemical at random around a per-tick mean.
package com.jerry.mekextras.common.integration.mekaf.tile.factory;

import com.jerry.mekaf.common.content.blocktype.AdvancedFactoryType;
import com.jerry.mekextras.api.recipes.cache.StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier;
import com.jerry.mekextras.common.integration.mekaf.tile.factory.base.TileEntityExtraItemToChemicalFactory;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.api.recipes.ChemicalDissolutionRecipe;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.StatUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityExtraDissolvingFactory extends TileEntityExtraItemToChemicalFactory<ChemicalDissolutionRecipe> {

    private final StackableChemicalUsageMultiplier injectUsageMultiplier;
    private double injectUsage = 1;

    public TileEntityExtraDissolvingFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state, AdvancedFactoryType type) {
        super(blockProvider, pos, state, List.of(), Set.of(), type);
        baseTicksRequired = 100;
        injectUsageMultiplier = (usedSoFar, operatingTicks, operationsSoFar) -> StatUtils.inversePoisson(injectUsage);
    }

    @Override
    public void recalculateUpgrades(Upgrade upgrade) {
        super.recalculateUpgrades(upgrade);
        injectUsage = MekanismUtils.getGasPerTickMeanMultiplier(this);
    }

    @Override
    protected long getChemicalToUse(long usedSoFar, int operatingTicks) {
        return injectUsageMultiplier.getToUse(usedSoFar, operatingTicks, 1);
    }
}
