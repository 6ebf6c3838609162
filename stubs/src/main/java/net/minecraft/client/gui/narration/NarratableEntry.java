// Stand-in for Minecraft (not the game): something the screen narrator may read out; nothing is read.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    NarrationPriority narrationPriority();

    void updateNarration(NarrationElementOutput output);

    enum NarrationPriority {
        NONE
    }
}
