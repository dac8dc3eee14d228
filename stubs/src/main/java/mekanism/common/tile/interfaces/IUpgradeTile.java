// Stand-in for the host (Mekanism): a tile that takes upgrades.
package mekanism.common.tile.interfaces;

import mekanism.api.Upgrade;
import mekanism.common.tile.component.TileComponentUpgrade;

public interface IUpgradeTile {

    boolean supportsUpgrade(Upgrade upgrade);

    TileComponentUpgrade getComponent();
}
