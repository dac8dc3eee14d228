// Stand-in for the host (Mekanism): the holder of a registered item.
package mekanism.common.registration.impl;

import mekanism.common.registration.MekanismDeferredHolder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class ItemRegistryObject<ITEM extends Item> extends MekanismDeferredHolder<Item, ITEM> implements ItemLike {

    public ItemRegistryObject(ResourceLocation id) {
        super(id);
    }

    @Override
    public ITEM asItem() {
        return get();
    }
}
