// Stand-in for the host (the emextras add-on): the base of its mekaf item-to-chemical factories, as the mod's mixins name it.
package io.github.masyumero.emextras.common.integration.mekaf.tile.factory;

import java.util.List;
import java.util.Set;

import mekanism.api.recipes.cache.CachedRecipe.OperationTracker.RecipeError;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityEMExtraItemToChemicalFactory<RECIPE> extends TileEntityEMExtraAdvancedBase<RECIPE> {

    protected TileEntityEMExtraItemToChemicalFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<RecipeError> errorTypes, Set<RecipeError> globalErrorTypes) {
        super(blockProvider, pos, state, errorTypes, globalErrorTypes);
    }
}
