/*
 * Builds the mod once for the whole class through Launcher.load and checks what that single load
 * leaves behind: one common config, the STABLE constant that UpgradeMixin appends, the lang
 * entries, the registered item and the contents of the two tabs. Every test reads the shared
 * static Loaded record and none changes it. The Upgrade and lang checks read global state and
 * resource files instead of the record.
 */
package icu.kudikan.mekcsu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;

import icu.kudikan.mekcsu.api.ExtraUpgrade;
import icu.kudikan.mekcsu.api.text.APIExtraLang;
import icu.kudikan.mekcsu.common.registries.ModItems;

import java.io.IOException;
import java.util.List;

import mekanism.api.Upgrade;
import mekanism.common.item.ItemUpgrade;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Rarity;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod as the host loads it: constructed with a real mod bus, items registered, creative tabs built. */
class MekanismCSUTest {

    private static Launcher.Loaded loaded;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        // This runs once before any test, so an exception while loading fails every test in the
        // class.
        loaded = Launcher.load();
    }

    @Test
    void registersItsCommonConfig() {
        // The mod must register exactly one config, so a second registration of any type breaks
        // this count.
        assertEquals(1, loaded.container().getConfigs().size());
        ModConfig config = loaded.container().getConfigs().get(0);
        assertEquals(ModConfig.Type.COMMON, config.type());
        assertSame(Config.SPEC, config.spec());
    }

    @Test
    void upgradeGainsStable() {
        Upgrade[] upgrades = Upgrade.values();
        // The mixin appends STABLE after the enum's own constants, so it must sit at the last
        // index of values().
        assertSame(ExtraUpgrade.STABLE, upgrades[upgrades.length - 1]);
        assertEquals("stable", ExtraUpgrade.STABLE.getSerializedName());
        assertSame(APIExtraLang.UPGRADE_STABLE, ExtraUpgrade.STABLE.getLangKey());
        assertSame(APIExtraLang.UPGRADE_STABLE_DESCRIPTION, ExtraUpgrade.STABLE.getDescLangKey());
    }

    @Test
    void everyKeyHasATranslation() throws IOException {
        assertEquals("Stable", Launcher.translate("upgrade.mekcsu.stable"));
        // Each APIExtraLang key must have a non-null en_us text, and the entry's name is the
        // failure message, so a missing key names itself.
        for (APIExtraLang entry : APIExtraLang.values()) {
            assertNotNull(Launcher.translate(entry.getTranslationKey()), entry.name());
        }
        assertNotNull(Launcher.translate("item.mekcsu.upgrade_stable"));
    }

    @Test
    void registersTheStableUpgradeItem() {
        // assertInstanceOf checks the type and also returns the cast item, and a name that was
        // never registered gives null and fails here.
        ItemUpgrade item = assertInstanceOf(ItemUpgrade.class, loaded.items().get(ResourceLocation.fromNamespaceAndPath("mekcsu", "upgrade_stable")));
        assertSame(ExtraUpgrade.STABLE, item.getUpgradeType());
        assertEquals(Rarity.RARE, item.getRarity());
        assertSame(item, ModItems.STABLE.get());
    }

    @Test
    void addsTheItemToMekanismsTabOnly() {
        List<CreativeModeTab> tabs = loaded.tabs();
        // Index 0 is Mekanism's tab and index 1 is the ingredients tab, in the order Launcher.load
        // builds them; the second must stay empty.
        assertTrue(tabs.get(0).getDisplayItems().contains(ModItems.STABLE.get()));
        assertEquals(List.of(), tabs.get(1).getDisplayItems());
    }
}
