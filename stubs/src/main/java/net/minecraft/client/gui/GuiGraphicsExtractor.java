// Stand-in for Minecraft (not the game): records what a frame draws, as lines for the host to print.
// Texts and items are placed through pose(); fills are not recorded.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> drawn = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public List<String> drawn() {
        return drawn;
    }

    /**
     * Color is ignored, so text whose color has zero alpha is still recorded, though the game
     * draws nothing for it.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text \"" + text + "\" at " + at(x, y));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        String file = "assets/" + texture.namespace() + "/" + texture.path();
        boolean missing = GuiGraphicsExtractor.class.getClassLoader().getResource(file) == null;
        drawn.add((missing ? "missing texture " : "texture ") + texture + " at " + at(x, y) + " size " + width + "x" + height);
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add("item " + stack.getHoverName().getString() + " x" + stack.getCount() + " at " + at(x, y));
    }

    private String at(int x, int y) {
        Vector2f position = pose.transformPosition(x, y, new Vector2f());
        return Math.round(position.x) + "," + Math.round(position.y);
    }
}
