// Stand-in for the host (Mekanism): a mod's item entries, created and bound when the host fires item registration.
package mekanism.common.registration.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ItemDeferredRegister {

    private final String modid;
    private final Map<ItemRegistryObject<Item>, Supplier<Item>> entries = new LinkedHashMap<>();

    public ItemDeferredRegister(String modid) {
        this.modid = modid;
    }

    @SuppressWarnings("unchecked")
    public <ITEM extends Item> ItemRegistryObject<ITEM> registerItem(String name, Function<Item.Properties, ITEM> sup) {
        // A name registered twice fails only when the item registry is filled in this stub, unlike
        // NeoForge's deferred register, which throws at the second registration.
        ItemRegistryObject<ITEM> holder = new ItemRegistryObject<>(ResourceLocation.fromNamespaceAndPath(modid, name));
        entries.put((ItemRegistryObject<Item>) holder, () -> sup.apply(new Item.Properties()));
        return holder;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> entries.forEach((holder, item) -> holder.bind(event.register(holder.getId(), item))));
    }

    public Set<ItemRegistryObject<Item>> getEntries() {
        return entries.keySet();
    }
}
