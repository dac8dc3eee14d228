// Stand-in for the host (Mekanism): the upgrade arithmetic of the machines, written from its names and callers. All
// installed upgrades of one type multiply or divide a value by up to MAX_UPGRADE_MULTIPLIER.
package mekanism.common.util;

import mekanism.api.Upgrade;
import mekanism.common.tile.interfaces.IUpgradeTile;

public class MekanismUtils {

    private static final double MAX_UPGRADE_MULTIPLIER = 10;

    private static double upgradeMultiplier(IUpgradeTile tile, Upgrade upgrade) {
        return Math.pow(MAX_UPGRADE_MULTIPLIER, (double) tile.getComponent().getUpgrades(upgrade) / upgrade.getMax());
    }

    /** The ticks one operation takes: the base, shortened by speed upgrades. */
    public static int getTicks(IUpgradeTile tile, int def) {
        return Math.max(1, (int) Math.round(def / upgradeMultiplier(tile, Upgrade.SPEED)));
    }

    /** The base total chemical one operation uses, one for each of its base ticks, lowered by chemical upgrades. */
    public static long getBaseUsage(IUpgradeTile tile, int def) {
        return Math.round(def / upgradeMultiplier(tile, Upgrade.CHEMICAL));
    }

    /** The mean chemical used per tick, raised by speed upgrades and lowered by chemical upgrades. */
    public static double getGasPerTickMeanMultiplier(IUpgradeTile tile) {
        return upgradeMultiplier(tile, Upgrade.SPEED) / upgradeMultiplier(tile, Upgrade.CHEMICAL);
    }
}
