// Stand-in for Minecraft's Registry: the game is not served here. Ids mapped to what was registered under them.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;

public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new HashMap<>();

    /**
     * A duplicate id or value silently replaces the old entry; the game's registry throws instead.
     */
    public void register(Identifier id, T value) {
        byId.put(id, value);
        byValue.put(value, id);
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return getOptional(id).map(value -> new Holder.Reference<>(id, value));
    }

    public Optional<T> getOptional(Identifier id) { return Optional.ofNullable(byId.get(id)); }
    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    public Identifier getKey(T value) { return byValue.get(value); }

    @Override
    public Iterator<T> iterator() { return byId.values().iterator(); }
}
