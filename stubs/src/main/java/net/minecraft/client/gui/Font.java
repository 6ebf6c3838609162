// Stand-in for Minecraft (not the game): a font with a fixed advance per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    private static final int ADVANCE = 6;

    public int width(String text) {
        return text.length() * ADVANCE;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
