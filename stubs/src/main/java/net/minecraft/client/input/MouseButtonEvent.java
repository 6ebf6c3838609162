// Stand-in for Minecraft (not the game): a mouse button at GUI-scaled coordinates; button 0 is the left one.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
