/*
 * Draws a tooltip box beside the mouse: a translucent fill with a one-pixel border and lines
 * spaced 12 pixels apart. The box is shifted to stay inside the page's right edge and the screen's
 * bottom.
 */
package com.velnoren.client;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class MerchantTooltipRenderer {

    public static void drawTooltip(
            GuiGraphicsExtractor graphics,
            Font font,
            List<String> lines,
            int mouseX,
            int mouseY,
            int screenHeight,
            int imageX,
            int pageRight
    ) {
        // The box width follows the widest line. The height is 12 per line plus 8, so 5 lines give
        // 68.
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, font.width(line));
        }

        int x = mouseX + 12;
        int y = mouseY + 12;
        int height = lines.size() * 12 + 8;

        if (x + width + 12 > pageRight) {
            x = pageRight - width - 12;
        }

        // Applied after the right-edge shift, so on a narrow page the left clamp wins and the box
        // may pass pageRight.
        if (x < imageX + 8) {
            x = imageX + 8;
        }

        // Flips the box above the cursor when it would run past the screen bottom.
        if (y + height > screenHeight) {
            y = mouseY - height - 8;
        }

        graphics.fill(x - 4, y - 4, x + width + 8, y + height, 0xE0F3E0B8);
        graphics.fill(x - 5, y - 5, x + width + 9, y - 4, 0xFF3B2A1A);
        graphics.fill(x - 5, y + height, x + width + 9, y + height + 1, 0xFF3B2A1A);
        graphics.fill(x - 5, y - 5, x - 4, y + height + 1, 0xFF3B2A1A);
        graphics.fill(x + width + 8, y - 5, x + width + 9, y + height + 1, 0xFF3B2A1A);

        int lineY = y;

        for (int i = 0; i < lines.size(); i++) {
            // The first line is the title and gets the darker colour.
            int color = i == 0 ? 0xFF3B2A1A : 0xFF5A3A22;

            graphics.text(
                    font,
                    lines.get(i),
                    x,
                    lineY,
                    color,
                    false
            );

            lineY += 12;
        }
    }
}
