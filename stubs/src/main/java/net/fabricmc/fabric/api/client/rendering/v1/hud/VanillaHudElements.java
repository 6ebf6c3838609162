// Stand-in for the Fabric API (not Fabric): ids of the game's own HUD layers.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
    public static final Identifier HOTBAR = Identifier.parse("hotbar");

    private VanillaHudElements() {
    }
}
