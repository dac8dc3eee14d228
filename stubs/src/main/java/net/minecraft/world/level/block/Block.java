// Stand-in for the host (Minecraft with Mekanism's block types): a block, carrying the upgrade support that its
// Mekanism block type gives it.
package net.minecraft.world.level.block;

import mekanism.common.block.attribute.AttributeUpgradeSupport;

public class Block {

    private final AttributeUpgradeSupport upgradeSupport;

    public Block(AttributeUpgradeSupport upgradeSupport) {
        this.upgradeSupport = upgradeSupport;
    }

    public AttributeUpgradeSupport getUpgradeSupport() {
        return upgradeSupport;
    }
}
