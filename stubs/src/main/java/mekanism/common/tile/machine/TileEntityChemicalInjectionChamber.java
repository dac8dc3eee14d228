// Stand-in for the host (Mekanism): the chemical injection chamber, an advanced electric machine that draws its
// chemical at random.
package mekanism.common.tile.machine;

import mekanism.common.tile.prefab.TileEntityAdvancedElectricMachine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityChemicalInjectionChamber extends TileEntityAdvancedElectricMachine {

    public TileEntityChemicalInjectionChamber(BlockPos pos, BlockState state) {
        super(state.getBlockHolder(), pos, state, 200);
    }

    @Override
    protected boolean useStatisticalMechanics() {
        return true;
    }
}
