/*
 * Rewrites the upgrade array passed to AttributeUpgradeSupport.create before the body of create
 * runs. As a result, any block that accepts chemical upgrades also accepts the stable upgrade.
 */
package icu.kudikan.mekcsu.mixin;

import icu.kudikan.mekcsu.api.ExtraUpgrade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mekanism.api.Upgrade;
import mekanism.common.block.attribute.AttributeUpgradeSupport;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(AttributeUpgradeSupport.class)
public class AttributeUpgradeSupportMixin {

    @ModifyVariable(method = "create([Lmekanism/api/Upgrade;)Lmekanism/common/block/attribute/AttributeUpgradeSupport;", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static Upgrade[] onCreate(Upgrade[] supportedUpgrades) {
        // The array is copied into an ArrayList because Arrays.asList is fixed-size and cannot
        // grow.
        List<Upgrade> upgrades = new ArrayList<>(Arrays.asList(supportedUpgrades));

        // For example, {SPEED, CHEMICAL} becomes {SPEED, CHEMICAL, STABLE}, and arrays without
        // CHEMICAL keep their contents.
        if (upgrades.contains(Upgrade.CHEMICAL)) {
            upgrades.add(ExtraUpgrade.STABLE);
        }

        return upgrades.toArray(new Upgrade[0]);
    }

}
