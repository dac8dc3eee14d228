// Stand-in for the host (the emextras add-on): the planting factory of its mekmm integration. It has the fields, constructor, statistical check
// and upgrade recalculation that the mod's mixin meets, and draws its chemical at random around a per-tick mean.
package io.github.masyumero.emextras.common.integration.mekmm.tile.factory;

import com.jerry.mekextras.api.recipes.cache.StackableItemStackConstantChemicalToObjectCachedRecipe.StackableChemicalUsageMultiplier;
import com.jerry.mekmm.api.recipes.PlantingRecipe;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.StatUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityEMExtraPlantingFactory extends TileEntityEMExtraMoreMachineFactory<PlantingRecipe> {

    private final StackableChemicalUsageMultiplier chemicalUsageMultiplier;
    private long baseTotalUsage;
    private double chemicalPerTickMeanMultiplier = 1;

    public TileEntityEMExtraPlantingFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state, List.of(), Set.of());
        chemicalUsageMultiplier = (usedSoFar, operatingTicks, operationsSoFar) -> StatUtils.inversePoisson(chemicalPerTickMeanMultiplier);
    }

    protected boolean useStatisticalMechanics() {
        return true;
    }

    @Override
    public void recalculateUpgrades(Upgrade upgrade) {
        super.recalculateUpgrades(upgrade);
        chemicalPerTickMeanMultiplier = MekanismUtils.getGasPerTickMeanMultiplier(this);
    }

    @Override
    protected long getChemicalToUse(long usedSoFar, int operatingTicks) {
        return chemicalUsageMultiplier.getToUse(usedSoFar, operatingTicks, 1);
    }
}
