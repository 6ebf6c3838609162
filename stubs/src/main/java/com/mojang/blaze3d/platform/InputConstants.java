// Stand-in for Minecraft (not the game): the GLFW key codes that the mod and the stand-in name.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_7 = 55;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_NUMPADENTER = 335;

    private InputConstants() {
    }
}
