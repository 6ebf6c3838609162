// Stand-in for Minecraft (not the game): which side predicts an action's outcome.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
