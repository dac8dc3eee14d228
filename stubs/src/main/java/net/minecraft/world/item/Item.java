// Stand-in for the host (Minecraft): an item and the properties it is made with.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {

    private final Rarity rarity;

    public Item(Properties properties) {
        this.rarity = properties.rarity;
    }

    public Rarity getRarity() {
        return rarity;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public static class Properties {

        private Rarity rarity = Rarity.COMMON;

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
