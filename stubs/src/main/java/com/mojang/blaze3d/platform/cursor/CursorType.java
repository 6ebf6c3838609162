// Stand-in for Minecraft (not the game): a named mouse cursor; select() sets it on the game's window.
package com.mojang.blaze3d.platform.cursor;

import net.minecraft.client.Minecraft;

public class CursorType {
    public static final CursorType DEFAULT = new CursorType("default");

    private final String name;

    public CursorType(String name) {
        this.name = name;
    }

    public void select() {
        Minecraft.getInstance().getWindow().cursor = this;
    }

    @Override
    public String toString() {
        return name;
    }
}
