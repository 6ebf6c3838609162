// Stand-in for the Fabric API (not Fabric): adds a mod's key mapping to the game's controls.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    /** Every KeyMapping already takes key presses, so there is nothing more to register here. */
    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        return keyMapping;
    }
}
