// Stand-in for the host (NeoForge): fired on the mod bus while a creative tab's contents are built; what a listener
// accepts is added to the tab.
package net.neoforged.neoforge.event;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

public final class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {

    private final CreativeModeTab tab;

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) {
        this.tab = tab;
    }

    public CreativeModeTab getTab() {
        return tab;
    }

    @Override
    public void accept(ItemLike item) {
        tab.getDisplayItems().add(item.asItem());
    }
}
