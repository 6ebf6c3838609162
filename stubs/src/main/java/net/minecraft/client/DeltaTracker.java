// Stand-in for Minecraft (not the game): frame timing handed to HUD elements; the mod reads none of it.
package net.minecraft.client;

public interface DeltaTracker {
}
