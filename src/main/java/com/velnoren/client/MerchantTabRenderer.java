/*
 * Draws the merchant's vertical column of category tabs and resolves clicks on them. Both methods
 * take position and size from ShopTabLayout and walk VISIBLE_TABS in the same order. They skip any
 * tab the hasEntries predicate rejects, so a hidden tab leaves no gap and the tabs below move up.
 * drawTabs and getClickedTab must get the same predicate and image bounds for the drawn tabs and
 * the hit boxes to line up.
 */
package com.velnoren.client;

import com.velnoren.shop.ShopTab;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class MerchantTabRenderer {

    private static final Identifier MERCHANT_TAB_NORMAL_TEXTURE =
            Identifier.parse("velnoren:textures/gui/merchant_tab_normal.png");

    private static final Identifier MERCHANT_TAB_HOVER_TEXTURE =
            Identifier.parse("velnoren:textures/gui/merchant_tab_hover.png");

    private static final Identifier MERCHANT_TAB_SELECTED_TEXTURE =
            Identifier.parse("velnoren:textures/gui/merchant_tab_selected.png");

    /**
     * Size of the tab images. It is used as region and texture size, so each whole 256 by 64 image
     * is scaled into the tab box.
     */
    private static final int TAB_TEX_W = 256;
    private static final int TAB_TEX_H = 64;

    public static void drawTabs(
            GuiGraphicsExtractor graphics,
            Font font,
            int imageX,
            int imageY,
            int imageWidth,
            int imageHeight,
            int mouseX,
            int mouseY,
            ShopTab currentTab,
            Predicate<ShopTab> hasEntries
    ) {
        int tabX = ShopTabLayout.getTabX(imageX, imageWidth);
        int y = ShopTabLayout.getTabTopY(imageY, imageHeight);
        int tabWidth = ShopTabLayout.getTabWidth(imageWidth);
        int tabHeight = ShopTabLayout.getTabHeight();

        for (ShopTab tab : ShopTabLayout.VISIBLE_TABS) {
            if (!hasEntries.test(tab)) {
                continue;
            }

            boolean selected = tab == currentTab;
            boolean hover = isInside(mouseX, mouseY, tabX, y, tabWidth, tabHeight);

            // Selected takes priority over hover, so hovering the active tab does not change its
            // look.
            Identifier texture = MERCHANT_TAB_NORMAL_TEXTURE;

            if (selected) {
                texture = MERCHANT_TAB_SELECTED_TEXTURE;
            } else if (hover) {
                texture = MERCHANT_TAB_HOVER_TEXTURE;
            }

            graphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    texture,
                    tabX,
                    y,
                    0.0F,
                    0.0F,
                    tabWidth,
                    tabHeight,
                    TAB_TEX_W,
                    TAB_TEX_H,
                    TAB_TEX_W,
                    TAB_TEX_H
            );

            String label = ShopTabLayout.getTabLabel(tab);
            int textColor = selected ? 0xFF2A1A0F : 0xFF3B2A1A;

            // Centres the label. For example, tab width 52 and label width 30 give an offset of
            // 11. Height 28 gives textY = y + 10, treating text as 8 pixels tall.
            int textX = tabX + (tabWidth - font.width(label)) / 2;
            int textY = y + (tabHeight - 8) / 2;

            graphics.text(
                    font,
                    Component.literal(label),
                    textX,
                    textY,
                    textColor,
                    false
            );

            // With a gap of 0 the tabs touch, so a mouse y on a shared edge falls in both hit
            // boxes.
            y += tabHeight + ShopTabLayout.getTabGap();
        }
    }

    public static ShopTab getClickedTab(
            double mouseX,
            double mouseY,
            int imageX,
            int imageY,
            int imageWidth,
            int imageHeight,
            Predicate<ShopTab> hasEntries
    ) {
        int tabX = ShopTabLayout.getTabX(imageX, imageWidth);
        int y = ShopTabLayout.getTabTopY(imageY, imageHeight);
        int tabWidth = ShopTabLayout.getTabWidth(imageWidth);
        int tabHeight = ShopTabLayout.getTabHeight();

        for (ShopTab tab : ShopTabLayout.VISIBLE_TABS) {
            if (!hasEntries.test(tab)) {
                continue;
            }

            // The first match wins, so a click on a shared edge goes to the upper tab.
            if (isInside(mouseX, mouseY, tabX, y, tabWidth, tabHeight)) {
                return tab;
            }

            y += tabHeight + ShopTabLayout.getTabGap();
        }

        return null;
    }

    /**
     * All four edges are inclusive, unlike the shop row test, which excludes the bottom.
     */
    private static boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x
                && mouseX <= x + width
                && mouseY >= y
                && mouseY <= y + height;
    }
}
