// Stand-in for Minecraft (not the game): where narration text would go.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
