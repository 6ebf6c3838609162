// Stand-in for Minecraft (not the game): the client with its player, open screen, font, mouse and window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    /** Null outside a world. */
    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Window window;

    public Minecraft(int guiScaledWidth, int guiScaledHeight) {
        this.window = new Window(guiScaledWidth, guiScaledHeight);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /** Closes the open screen (calling its removed()), then opens the given one; null leaves none open. */
    public void setScreenAndShow(Screen newScreen) {
        if (screen != null) {
            screen.removed();
        }

        screen = newScreen;

        if (newScreen != null) {
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** The client's own thread is the caller's, so the task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }
}
