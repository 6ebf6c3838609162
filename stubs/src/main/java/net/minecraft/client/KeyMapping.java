// Stand-in for Minecraft (not the game): a named key binding that counts presses until they are consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final int keyCode;
    private int clickCount;

    /** The name and category only label the binding in the game's controls menu. */
    public KeyMapping(String name, int keyCode, Category category) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    /** A key press while no screen is open: one click on every mapping bound to that key. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : ALL) {
            if (mapping.keyCode == keyCode) {
                mapping.clickCount++;
            }
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }

        clickCount--;
        return true;
    }

    public enum Category {
        MISC
    }
}
