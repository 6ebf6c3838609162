// Stand-in for the Fabric API (not Fabric): the mods' HUD elements, drawn by the host in the order they were
// attached. The game's own layers are not drawn, so attaching after one of them just appends.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<HudElement> ELEMENTS = new ArrayList<>();

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
        ELEMENTS.add(element);
    }

    public static List<HudElement> getElements() {
        return ELEMENTS;
    }
}
