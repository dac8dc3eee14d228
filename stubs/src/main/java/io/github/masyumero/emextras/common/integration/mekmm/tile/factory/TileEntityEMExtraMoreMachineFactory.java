// Stand-in for the host (the emextras add-on): the base of its mekmm factories, as the mod's mixins name it.
package io.github.masyumero.emextras.common.integration.mekmm.tile.factory;

import java.util.List;
import java.util.Set;

import mekanism.api.recipes.cache.CachedRecipe.OperationTracker.RecipeError;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityEMExtraMoreMachineFactory<RECIPE> extends TileEntityMekanism {

    protected TileEntityEMExtraMoreMachineFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<RecipeError> errorTypes, Set<RecipeError> globalErrorTypes) {
        super(blockProvider);
    }

    public int getChemicalTicksRequired() {
        return getTicksRequired();
    }
}
