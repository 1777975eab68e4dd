// Stand-in for NeoForge's DeferredHolder: resolves to the entry once it is registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final Registry<R> registry;
    private final Identifier id;

    protected DeferredHolder(Registry<R> registry, Identifier id) {
        this.registry = registry;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // This stub throws IllegalStateException when the entry is not registered, while
        // NeoForge's DeferredHolder throws NullPointerException there.
        return (T) registry.getOptional(id).orElseThrow(() -> new IllegalStateException("Registry object not present: " + id));
    }

    @Override
    public R value() { return get(); }

    @Override
    public String getRegisteredName() { return id.toString(); }
}
