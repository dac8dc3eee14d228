// Stand-in for the host (Mekanism): the base of the machines that run one operation at a time, over their base ticks.
package mekanism.common.tile.prefab;

import java.util.List;

import mekanism.api.recipes.cache.CachedRecipe.OperationTracker.RecipeError;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityProgressMachine<RECIPE> extends TileEntityMekanism {

    protected TileEntityProgressMachine(Holder<Block> blockProvider, BlockPos pos, BlockState state, List<RecipeError> errorTypes, int baseTicksRequired) {
        super(blockProvider);
        this.baseTicksRequired = baseTicksRequired;
    }
}
