/*
 * Item registration. A deferred register under the mod id creates one rare upgrade item for the
 * stable upgrade, and register attaches that register to the mod event bus.
 */
package icu.kudikan.mekcsu.common.registries;

import icu.kudikan.mekcsu.MekanismCSU;
import icu.kudikan.mekcsu.api.ExtraUpgrade;

import mekanism.api.Upgrade;
import mekanism.common.item.ItemUpgrade;
import mekanism.common.registration.impl.ItemDeferredRegister;
import mekanism.common.registration.impl.ItemRegistryObject;

import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;

public class ModItems {

    public static final ItemDeferredRegister ITEMS = new ItemDeferredRegister(MekanismCSU.MODID);
    /**
     * Static order matters here: ITEMS is initialized first, and ExtraUpgrade.STABLE must already
     * hold its value when this class loads.
     */
    public static final ItemRegistryObject<ItemUpgrade> STABLE = registerUpgrade(ExtraUpgrade.STABLE, Rarity.RARE);

    ////////////
    // Register Item
    ////////////

    private static ItemRegistryObject<ItemUpgrade> registerUpgrade(Upgrade type, Rarity rarity) {
        // The registry name is "upgrade_" followed by the upgrade's serialized name.
        return ITEMS.registerItem("upgrade_" + type.getSerializedName(), properties -> new ItemUpgrade(type, properties.rarity(rarity)));
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }

}
