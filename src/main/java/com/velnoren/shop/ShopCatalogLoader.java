/*
 * Reads a fixed list of catalog resources bundled inside the mod, parses each with Gson into
 * ShopCatalogJson, converts every entry to an UnlockDefinition and keeps the ones that pass
 * isValid. Failures stay contained: a missing mod container, missing file or empty catalog gives
 * an empty list for that file, a bad entry is skipped on its own, and a read or parse error drops
 * only that file. loadFromConfig concatenates the per-file results in array order, so it returns
 * an empty list only when no file produced a valid item.
 */
package com.velnoren.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

/**
 * Loads shop catalog items from bundled mod JSON resources under data/velnoren/shop.
 */
public class ShopCatalogLoader {
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    /**
     * Files are read in this order, so items from later files follow those of earlier files in the
     * combined list.
     */
    private static final String[] SHOP_RESOURCE_PATHS = new String[] {
            "data/velnoren/shop/stone_shop.json",
            "data/velnoren/shop/iron_shop.json",
            "data/velnoren/shop/diamond_shop.json",
            "data/velnoren/shop/netherite_shop.json",
            "data/velnoren/shop/ender_shop.json"
    };

    public static List<UnlockDefinition> loadFromConfig() {
        List<UnlockDefinition> definitions = new ArrayList<>();

        for (String resourcePath : SHOP_RESOURCE_PATHS) {
            definitions.addAll(loadFromResource(resourcePath));
        }

        // An empty result is what makes UnlockRegistry keep its hardcoded catalog.
        if (definitions.isEmpty()) {
            System.out.println("[VelnoRen] No bundled JSON shop catalog items were loaded.");
        } else {
            System.out.println("[VelnoRen] Loaded bundled JSON shop catalog. Items: " + definitions.size());
        }

        return definitions;
    }

    /**
     * No-op: the bundled catalog is used, so no config copy is created.
     */
    public static void createDefaultCatalogIfMissing(Collection<UnlockDefinition> defaultDefinitions) {
        System.out.println("[VelnoRen] Bundled shop catalog is used. Config catalog creation skipped.");
    }

    private static List<UnlockDefinition> loadFromResource(String resourcePath) {
        try {
            // The container lookup repeats for each path; if it is absent, every path returns
            // empty and so does the whole load.
            Optional<ModContainer> modContainer = FabricLoader.getInstance().getModContainer("velnoren");

            if (modContainer.isEmpty()) {
                System.out.println("[VelnoRen] Could not find VelnoRen mod container.");
                return List.of();
            }

            Optional<Path> resource = modContainer.get().findPath(resourcePath);

            if (resource.isEmpty()) {
                System.out.println("[VelnoRen] Shop catalog file not found: " + resourcePath);
                return List.of();
            }

            // try-with-resources closes the stream even when Gson throws partway through the file.
            try (Reader reader = new InputStreamReader(Files.newInputStream(resource.get()), StandardCharsets.UTF_8)) {
                ShopCatalogJson catalogJson = GSON.fromJson(reader, ShopCatalogJson.class);

                if (catalogJson == null || catalogJson.getItems() == null || catalogJson.getItems().isEmpty()) {
                    System.out.println("[VelnoRen] Shop catalog JSON was empty: " + resourcePath);
                    return List.of();
                }

                List<UnlockDefinition> definitions = new ArrayList<>();

                for (ShopCatalogJson.ShopItemJson itemJson : catalogJson.getItems()) {
                    // Per-entry catch: an unknown enum name or a missing category in one entry,
                    // thrown from UnlockDefinition.fromJson, skips that entry without losing the
                    // rest of the file.
                    try {
                        UnlockDefinition definition = itemJson.toUnlockDefinition();

                        if (isValid(definition)) {
                            definitions.add(definition);
                        } else {
                            System.out.println("[VelnoRen] Skipped invalid JSON shop item from "
                                    + resourcePath + ": " + definition);
                        }
                    } catch (Exception exception) {
                        System.out.println("[VelnoRen] Failed to parse JSON shop item from " + resourcePath);
                        exception.printStackTrace();
                    }
                }

                System.out.println("[VelnoRen] Loaded shop catalog file: " + resourcePath + " Items: " + definitions.size());
                return definitions;
            }
        } catch (IOException exception) {
            // IOException covers opening and reading the file; the broader catch below handles
            // Gson parse errors and anything else. Both leave this file with no items.
            System.out.println("[VelnoRen] Failed to read bundled shop catalog JSON: " + resourcePath);
            exception.printStackTrace();
            return List.of();
        } catch (Exception exception) {
            System.out.println("[VelnoRen] Failed to load bundled shop catalog JSON: " + resourcePath);
            exception.printStackTrace();
            return List.of();
        }
    }

    /**
     * Returns false at the first missing or out-of-range field; a null or blank id is also refused
     * by UnlockRegistry.register, so both layers reject it.
     */
    private static boolean isValid(UnlockDefinition definition) {
        if (definition == null) return false;
        if (definition.getId() == null || definition.getId().isBlank()) return false;
        if (definition.getDisplayName() == null || definition.getDisplayName().isBlank()) return false;
        if (definition.getItemId() == null || definition.getItemId().isBlank()) return false;
        if (definition.getCost() < 0) return false;
        if (definition.getQuantity() <= 0) return false;
        if (definition.getCategory() == null) return false;
        if (definition.getPriceClass() == null) return false;
        return definition.getPurchaseType() != null;
    }
}
