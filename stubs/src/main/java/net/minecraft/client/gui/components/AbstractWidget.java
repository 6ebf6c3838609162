// Stand-in for Minecraft (not the game): a focusable box on a screen that takes left clicks inside it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;

public abstract class AbstractWidget implements GuiEventListener {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    protected void onClick() {
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        // No active or visible check here, unlike the game's widget, which ignores the mouse when
        // inactive or hidden.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() != 0 || !isMouseOver(event.x(), event.y())) {
            return false;
        }

        onClick();
        return true;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }
}
