// Stand-in for the host (NeoForge): fired on the mod bus when the item registry is filled; it carries that registry.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {

    private final Map<ResourceLocation, Item> items = new LinkedHashMap<>();

    public <T extends Item> T register(ResourceLocation name, Supplier<T> valueSupplier) {
        T item = valueSupplier.get();
        if (items.putIfAbsent(name, item) != null) {
            throw new IllegalStateException("Duplicate registration " + name);
        }
        return item;
    }

    public Map<ResourceLocation, Item> getItems() {
        return items;
    }
}
