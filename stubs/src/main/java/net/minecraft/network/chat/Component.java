// Stand-in for Minecraft (not the game): literal or translatable text. A translatable key resolves through
// the en_us language files of the loaded mods (assets/<mod id>/lang/en_us.json), fills its %s and %d
// arguments, and shows the key itself when no file holds it.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public final class Component {
    private static Map<String, String> language;

    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        if (args == null) {
            return text;
        }

        // Only the mods' en_us files are read, whatever language the game is set to, and
        // String.format also fills %d, which Minecraft's translations do not accept.
        String pattern = language().getOrDefault(text, text);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }

        try {
            return String.format(Locale.ROOT, pattern, values);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    private static Map<String, String> language() {
        // Loaded once and kept for good, unlike Minecraft, which reloads translations with
        // resources.
        if (language == null) {
            language = new HashMap<>();
            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                Optional<Path> file = mod.findPath("assets/" + mod.getId() + "/lang/en_us.json");
                if (file.isPresent()) {
                    try (Reader reader = Files.newBufferedReader(file.get())) {
                        language.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                    } catch (IOException exception) {
                        throw new UncheckedIOException(exception);
                    }
                }
            }
        }

        return language;
    }
}
