/*
 * Mod entry point. On construction it registers a common config, attaches the item register to the
 * mod event bus, and listens for creative tab building so that the stable upgrade item is listed
 * in Mekanism's main tab.
 */
package icu.kudikan.mekcsu;

import com.mojang.logging.LogUtils;

import icu.kudikan.mekcsu.common.registries.ModItems;

import mekanism.common.registries.MekanismCreativeTabs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

@Mod(MekanismCSU.MODID)
public class MekanismCSU {
    public static final String MODID = "mekcsu";

    public static final Logger LOGGER = LogUtils.getLogger();

    public MekanismCSU(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ModItems.register(modEventBus);
        modEventBus.addListener(this::onCreative);
    }

    public void onCreative(BuildCreativeModeTabContentsEvent event) {
        // This is a reference comparison, so every other tab passes through unchanged.
        if (event.getTab() == MekanismCreativeTabs.MEKANISM.get()) {
            event.accept(ModItems.STABLE);
        }
    }
}
