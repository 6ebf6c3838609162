// Stand-in for Minecraft (not the game): values registered under their ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, Holder.Reference<T>> entries = new HashMap<>();

    public void register(Identifier id, T value) {
        entries.put(id, new Holder.Reference<>(value));
    }

    /** Empty for an id that nothing was registered under. */
    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(entries.get(id));
    }
}
