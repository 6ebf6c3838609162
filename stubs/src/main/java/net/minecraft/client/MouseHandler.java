// Stand-in for Minecraft (not the game): the mouse buttons' state.
package net.minecraft.client;

public class MouseHandler {
    private boolean leftPressed;

    public boolean isLeftPressed() {
        return leftPressed;
    }

    public void setLeftPressed(boolean leftPressed) {
        this.leftPressed = leftPressed;
    }
}
