// Stand-in for the host (Mekanism): the base of every machine, holding what all the machines here share: the upgrade
// component, upgrade support taken from the block, ticks required that speed upgrades shorten, and one operation run
// tick by tick through the machine's own chemical usage multiplier.
package mekanism.common.tile.base;

import mekanism.api.Upgrade;
import mekanism.common.tile.component.TileComponentUpgrade;
import mekanism.common.tile.interfaces.IUpgradeTile;
import mekanism.common.util.MekanismUtils;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

public abstract class TileEntityMekanism implements IUpgradeTile {

    private final Block block;
    private final TileComponentUpgrade upgradeComponent = new TileComponentUpgrade(this);
    protected int baseTicksRequired = 200;

    protected TileEntityMekanism(Holder<Block> blockProvider) {
        this.block = blockProvider.value();
    }

    @Override
    public boolean supportsUpgrade(Upgrade upgrade) {
        return block.getUpgradeSupport().supportedUpgrades().contains(upgrade);
    }

    @Override
    public TileComponentUpgrade getComponent() {
        return upgradeComponent;
    }

    public void recalculateUpgrades(Upgrade upgrade) {}

    public int getTicksRequired() {
        return MekanismUtils.getTicks(this, baseTicksRequired);
    }

    /** What one tick of an operation uses, as the machine's chemical usage multiplier gives it at that moment. */
    protected abstract long getChemicalToUse(long usedSoFar, int operatingTicks);

    /** Runs one operation tick by tick and returns the chemical that each tick used. */
    public long[] runOperation() {
        long[] used = new long[getTicksRequired()];
        long usedSoFar = 0;
        for (int tick = 0; tick < used.length; tick++) {
            used[tick] = getChemicalToUse(usedSoFar, tick);
            usedSoFar += used[tick];
        }
        return used;
    }
}
