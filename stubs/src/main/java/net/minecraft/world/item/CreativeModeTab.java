// Stand-in for the host (Minecraft): a creative tab and the items it shows.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {

    private final String name;
    private final List<Item> displayItems = new ArrayList<>();

    public CreativeModeTab(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Item> getDisplayItems() {
        return displayItems;
    }

    public interface Output {

        void accept(ItemLike item);
    }
}
