// Stand-in for the host (Mekanism): the upgrades installed in one machine.
package mekanism.common.tile.component;

import java.util.HashMap;
import java.util.Map;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;

public class TileComponentUpgrade {

    private final TileEntityMekanism tile;
    private final Map<Upgrade, Integer> upgrades = new HashMap<>();

    public TileComponentUpgrade(TileEntityMekanism tile) {
        this.tile = tile;
    }

    public int getUpgrades(Upgrade upgrade) {
        return upgrades.getOrDefault(upgrade, 0);
    }

    /** Installs one upgrade, unless the machine does not support it or holds as many as it may; false when refused. */
    public boolean addUpgrade(Upgrade upgrade) {
        if (!tile.supportsUpgrade(upgrade) || getUpgrades(upgrade) >= upgrade.getMax()) {
            return false;
        }
        upgrades.merge(upgrade, 1, Integer::sum);
        tile.recalculateUpgrades(upgrade);
        return true;
    }

    /** Removes one upgrade; false when none is installed. */
    public boolean removeUpgrade(Upgrade upgrade) {
        if (getUpgrades(upgrade) == 0) {
            return false;
        }
        upgrades.merge(upgrade, -1, Integer::sum);
        tile.recalculateUpgrades(upgrade);
        return true;
    }
}
