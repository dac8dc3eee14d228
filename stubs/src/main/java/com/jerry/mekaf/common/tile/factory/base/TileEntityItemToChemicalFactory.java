// Stand-in for the host (the mekaf add-on): the base of its item-to-chemical factories, as the mod's mixins name it.
package com.jerry.mekaf.common.tile.factory.base;

import com.jerry.mekaf.common.content.blocktype.IAdvancedFactoryType;

import java.util.List;
import java.util.Set;

import mekanism.api.recipes.cache.CachedRecipe.OperationTracker.RecipeError;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityItemToChemicalFactory<RECIPE> extends TileEntityAdvancedFactoryBase<RECIPE> {

    protected TileEntityItemToChemicalFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<RecipeError> errorTypes, Set<RecipeError> globalErrorTypes, IAdvancedFactoryType type) {
        super(blockProvider, pos, state, errorTypes, globalErrorTypes, type);
    }
}
