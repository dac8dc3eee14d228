// Stand-in for the host (the mekextras add-on): the base of its item-to-item factories, as the mod's mixins name it.
package com.jerry.mekextras.common.tile.factory;

import java.util.List;
import java.util.Set;

import mekanism.api.recipes.cache.CachedRecipe.OperationTracker.RecipeError;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityExtraItemToItemFactory<RECIPE> extends TileEntityExtraFactory<RECIPE> {

    protected TileEntityExtraItemToItemFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<RecipeError> errorTypes, Set<RecipeError> globalErrorTypes) {
        super(blockProvider, pos, state, errorTypes, globalErrorTypes);
    }
}
