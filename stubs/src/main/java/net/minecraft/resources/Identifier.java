// Stand-in for Minecraft (not the game): a namespaced id such as "velnoren:buy_unlock".
package net.minecraft.resources;

public record Identifier(String namespace, String path) {

    /** The namespace defaults to "minecraft"; a character ids may not hold (upper case, spaces) throws. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);

        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Invalid identifier: " + id);
        }

        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
