// Stand-in for Minecraft (not the game): a window of a fixed GUI-scaled size that remembers its cursor.
package com.mojang.blaze3d.platform;

import com.mojang.blaze3d.platform.cursor.CursorType;

public class Window {
    private final int guiScaledWidth;
    private final int guiScaledHeight;
    public CursorType cursor = CursorType.DEFAULT;

    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }
}
