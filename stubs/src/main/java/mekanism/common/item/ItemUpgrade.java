// Stand-in for the host (Mekanism): an upgrade item, of one upgrade type.
package mekanism.common.item;

import mekanism.api.Upgrade;

import net.minecraft.world.item.Item;

public class ItemUpgrade extends Item {

    private final Upgrade upgrade;

    public ItemUpgrade(Upgrade upgrade, Properties properties) {
        super(properties);
        this.upgrade = upgrade;
    }

    public Upgrade getUpgradeType() {
        return upgrade;
    }
}
