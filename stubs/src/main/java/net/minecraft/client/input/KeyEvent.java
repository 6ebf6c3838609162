// Stand-in for Minecraft (not the game): a key press.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
