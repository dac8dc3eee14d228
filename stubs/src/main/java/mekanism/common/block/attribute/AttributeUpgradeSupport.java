// Stand-in for the host (Mekanism): the upgrades a block type accepts.
package mekanism.common.block.attribute;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;

public record AttributeUpgradeSupport(Set<Upgrade> supportedUpgrades) {

    public static AttributeUpgradeSupport create(Upgrade... supportedUpgrades) {
        return new AttributeUpgradeSupport(Set.copyOf(List.of(supportedUpgrades)));
    }
}
