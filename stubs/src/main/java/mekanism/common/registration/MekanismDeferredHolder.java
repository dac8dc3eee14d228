// Stand-in for the host (Mekanism): a holder of a value that is bound when its registry is filled.
package mekanism.common.registration;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class MekanismDeferredHolder<R, T extends R> implements Supplier<T> {

    private final ResourceLocation id;
    private T value;

    public MekanismDeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    public void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Trying to access unbound value: " + id);
        }
        return value;
    }
}
