// Stand-in for Minecraft (not the game): the cursor shapes beside the default one.
package com.mojang.blaze3d.platform.cursor;

public final class CursorTypes {
    public static final CursorType POINTING_HAND = new CursorType("pointing_hand");

    private CursorTypes() {
    }
}
