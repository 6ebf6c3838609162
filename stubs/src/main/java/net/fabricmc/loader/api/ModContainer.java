// Stand-in for Fabric Loader (not Fabric): a loaded mod, read from its fabric.mod.json, with the folder or
// jar it was found in.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public class ModContainer {
    private final JsonObject metadata;
    private final Path root;

    ModContainer(JsonObject metadata, Path root) {
        this.metadata = metadata;
        this.root = root;
    }

    public String getId() {
        return metadata.get("id").getAsString();
    }

    JsonObject getMetadata() {
        return metadata;
    }

    /** The resource at that path inside the mod, when it exists. */
    public Optional<Path> findPath(String path) {
        Path resource = root.resolve(path);
        return Files.exists(resource) ? Optional.of(resource) : Optional.empty();
    }
}
