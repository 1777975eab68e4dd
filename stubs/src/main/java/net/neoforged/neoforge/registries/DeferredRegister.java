// Stand-in for NeoForge's DeferredRegister: adds its entries to the registry when the host posts the registry event on the mod bus it was attached to.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<Identifier, Supplier<? extends T>> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registry = (Registry<T>) BuiltInRegistries.REGISTRY.getOptional(registryKey.location()).orElseThrow();
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Items createItems(String modid) {
        return new Items(modid);
    }

    public static Blocks createBlocks(String modid) {
        return new Blocks(modid);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        Identifier id = new Identifier(namespace, name);
        // In this stub a repeated name replaces the earlier supplier and registering after the
        // event is allowed, while NeoForge throws in both cases.
        entries.put(id, supplier);
        return createHolder(registry, id);
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(Registry<T> registry, Identifier id) {
        return new DeferredHolder<>(registry, id);
    }

    public void register(IEventBus bus) {
        // This stub registers its entries on every RegisterEvent, since the event names no
        // registry, while NeoForge adds entries only for the event of its own registry.
        bus.addListener(RegisterEvent.class, event -> entries.forEach((id, supplier) -> registry.register(id, supplier.get())));
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        @SuppressWarnings("unchecked")
        public DeferredItem<Item> registerSimpleItem(String name, UnaryOperator<Item.Properties> properties) {
            return (DeferredItem<Item>) this.<Item>register(name, () -> new Item(properties.apply(new Item.Properties())));
        }

        @Override
        @SuppressWarnings("unchecked")
        protected <I extends Item> DeferredHolder<Item, I> createHolder(Registry<Item> registry, Identifier id) {
            return (DeferredHolder<Item, I>) new DeferredItem<>(registry, id);
        }
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(Registries.BLOCK, namespace);
        }
    }
}
