// Stand-in for the host (Mekanism): the advanced electric machine. It has the fields, constructor, statistical check
// and upgrade recalculation that the mod's mixin meets. Without statistical mechanics, as here, it spreads its base
// total use evenly over the operation; the chambers that draw their chemical at random turn statistical mechanics on.
package mekanism.common.tile.prefab;

import java.util.List;

import mekanism.api.Upgrade;
import mekanism.api.recipes.ItemStackChemicalToItemStackRecipe;
import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.StatUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityAdvancedElectricMachine extends TileEntityProgressMachine<ItemStackChemicalToItemStackRecipe> {

    private final ChemicalUsageMultiplier gasUsageMultiplier;
    private long baseTotalUsage;
    private double gasPerTickMeanMultiplier = 1;

    public TileEntityAdvancedElectricMachine(Holder<Block> blockProvider, BlockPos pos, BlockState state, int ticksRequired) {
        super(blockProvider, pos, state, List.of(), ticksRequired);
        baseTotalUsage = baseTicksRequired;
        gasUsageMultiplier = useStatisticalMechanics() ? (usedSoFar, operatingTicks) -> StatUtils.inversePoisson(gasPerTickMeanMultiplier)
                : ChemicalUsageMultiplier.constantUse(() -> baseTotalUsage, this::getTicksRequired);
    }

    protected boolean useStatisticalMechanics() {
        return false;
    }

    @Override
    public void recalculateUpgrades(Upgrade upgrade) {
        super.recalculateUpgrades(upgrade);
        gasPerTickMeanMultiplier = MekanismUtils.getGasPerTickMeanMultiplier(this);
    }

    @Override
    protected long getChemicalToUse(long usedSoFar, int operatingTicks) {
        return gasUsageMultiplier.getToUse(usedSoFar, operatingTicks);
    }
}
