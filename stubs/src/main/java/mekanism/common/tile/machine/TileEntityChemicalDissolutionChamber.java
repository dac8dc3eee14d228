// Stand-in for the host (Mekanism): the chemical dissolution chamber. It has the fields, constructor
// and upgrade recalculation that the mod's mixin meets, and draws its chemical at random around a per-tick mean.
package mekanism.common.tile.machine;

import java.util.List;

import mekanism.api.Upgrade;
import mekanism.api.recipes.ChemicalDissolutionRecipe;
import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier;
import mekanism.common.tile.prefab.TileEntityProgressMachine;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.StatUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityChemicalDissolutionChamber extends TileEntityProgressMachine<ChemicalDissolutionRecipe> {

    private final ChemicalUsageMultiplier injectUsageMultiplier;
    private double injectUsage = 1;

    public TileEntityChemicalDissolutionChamber(BlockPos pos, BlockState state) {
        super(state.getBlockHolder(), pos, state, List.of(), 100);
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
