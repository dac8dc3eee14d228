// Stand-in for the host (Mekanism): the electric machine, which uses no chemical and takes no chemical upgrade.
package mekanism.common.tile.prefab;

import java.util.List;

import mekanism.api.recipes.ItemStackToItemStackRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityElectricMachine extends TileEntityProgressMachine<ItemStackToItemStackRecipe> {

    public TileEntityElectricMachine(BlockPos pos, BlockState state) {
        super(state.getBlockHolder(), pos, state, List.of(), 200);
    }

    @Override
    protected long getChemicalToUse(long usedSoFar, int operatingTicks) {
        return 0;
    }
}
