// Stand-in for the host (Mekanism): Mekanism's creative tab.
package mekanism.common.registries;

import mekanism.common.registration.MekanismDeferredHolder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

public class MekanismCreativeTabs {

    public static final MekanismDeferredHolder<CreativeModeTab, CreativeModeTab> MEKANISM = new MekanismDeferredHolder<>(ResourceLocation.fromNamespaceAndPath("mekanism", "mekanism"));

    static {
        // Bound at class load in this stub, unlike Mekanism, where registration binds it.
        MEKANISM.bind(new CreativeModeTab("mekanism"));
    }
}
