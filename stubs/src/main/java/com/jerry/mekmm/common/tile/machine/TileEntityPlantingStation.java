// Stand-in for the host (the mekmm add-on): the planting station. It has the fields, constructor, statistical check
// and upgrade recalculation that the mod's mixin meets, and draws its chemical at random around a per-tick mean.
package com.jerry.mekmm.common.tile.machine;

import com.jerry.mekmm.api.recipes.PlantingRecipe;

import java.util.List;

import mekanism.api.Upgrade;
import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe.ChemicalUsageMultiplier;
import mekanism.common.tile.prefab.TileEntityProgressMachine;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.StatUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityPlantingStation extends TileEntityProgressMachine<PlantingRecipe> {

    private final ChemicalUsageMultiplier chemicalUsageMultiplier;
    private long baseTotalUsage;
    private double chemicalPerTickMeanMultiplier = 1;

    public TileEntityPlantingStation(BlockPos pos, BlockState state) {
        super(state.getBlockHolder(), pos, state, List.of(), 200);
        chemicalUsageMultiplier = (usedSoFar, operatingTicks) -> StatUtils.inversePoisson(chemicalPerTickMeanMultiplier);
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
        return chemicalUsageMultiplier.getToUse(usedSoFar, operatingTicks);
    }
}
