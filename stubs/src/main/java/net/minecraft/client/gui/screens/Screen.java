// Stand-in for Minecraft (not the game): a screen that holds widgets and routes input to them.
// Clicks go to the widgets in the order they were added; the first that takes one becomes focused, and a
// left click starts a drag that reaches the focused widget until the left button is released. Keys and
// typed characters go to the focused widget; Escape closes the screen.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    /** The title is what the game's narrator reads; nothing here shows it. */
    protected Screen(Component title) {
    }

    /** Called by the client when the screen is opened. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        children.clear();
        setFocused(null);
        init();
    }

    protected <T extends GuiEventListener> T addWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void setFocused(GuiEventListener listener) {
        if (focused != null) {
            focused.setFocused(false);
        }

        focused = listener;

        if (listener != null) {
            listener.setFocused(true);
        }
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (GuiEventListener child : children) {
            if (child.mouseClicked(event, doubleClick)) {
                setFocused(child);
                dragging = event.button() == 0;
                return true;
            }
        }

        return false;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return dragging && event.button() == 0 && focused != null && focused.mouseDragged(event, dragX, dragY);
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        if (!dragging || event.button() != 0) {
            return false;
        }

        dragging = false;
        return focused != null && focused.mouseReleased(event);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (GuiEventListener child : children) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
                return true;
            }
        }

        return false;
    }

    public boolean keyPressed(KeyEvent event) {
        if (event.key() == InputConstants.KEY_ESCAPE) {
            onClose();
            return true;
        }

        return focused != null && focused.keyPressed(event);
    }

    public boolean charTyped(char character) {
        return focused != null && focused.charTyped(character);
    }

    public void onClose() {
        minecraft.setScreenAndShow(null);
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void removed() {
    }
}
