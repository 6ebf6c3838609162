// Stand-in for Fabric Loader (not Fabric): finds the mods whose fabric.mod.json lies on the classpath and
// creates the entrypoints they list.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
    private static FabricLoader instance;

    private final ClassLoader classLoader = FabricLoader.class.getClassLoader();
    private final List<ModContainer> mods = new ArrayList<>();

    private FabricLoader() throws Exception {
        for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject metadata = JsonParser.parseReader(reader).getAsJsonObject();
                URI uri = url.toURI();
                Path root = "jar".equals(uri.getScheme())
                        ? FileSystems.newFileSystem(uri, Map.of()).getPath("/")
                        : Path.of(uri).getParent();
                mods.add(new ModContainer(metadata, root));
            }
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            try {
                instance = new FabricLoader();
            } catch (Exception exception) {
                throw new IllegalStateException("Could not read the mods' fabric.mod.json", exception);
            }
        }

        return instance;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return mods.stream().filter(mod -> mod.getId().equals(id)).findFirst();
    }

    public List<ModContainer> getAllMods() {
        // Lacks Fabric Loader's built-in entries such as minecraft and java.
        return mods;
    }

    /** Creates, in mod order, each class that the mods list under that entrypoint key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        // Each call creates new instances, while Fabric Loader creates each entrypoint class once
        // and shares it across keys.
        List<T> entrypoints = new ArrayList<>();
        for (ModContainer mod : mods) {
            JsonObject lists = mod.getMetadata().getAsJsonObject("entrypoints");
            if (lists == null || !lists.has(key)) {
                continue;
            }

            // Only plain class-name strings work here; Fabric Loader also accepts objects naming a
            // language adapter.
            for (JsonElement name : lists.getAsJsonArray(key)) {
                try {
                    Class<?> entrypoint = Class.forName(name.getAsString(), true, classLoader);
                    entrypoints.add(type.cast(entrypoint.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Could not create entrypoint " + name, exception);
                }
            }
        }

        return entrypoints;
    }
}
