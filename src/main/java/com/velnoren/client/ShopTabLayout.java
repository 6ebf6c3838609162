/*
 * Defines the order, labels and geometry of the merchant tabs. Position and width scale with the
 * background image size, while height is fixed at 28 and the gap at 0. Both the tab renderer and
 * the tab state iterate VISIBLE_TABS, so its order is both the drawing order and the fallback
 * order.
 */
package com.velnoren.client;

import com.velnoren.shop.ShopTab;

public class ShopTabLayout {

    public static final ShopTab[] VISIBLE_TABS = new ShopTab[] {
            ShopTab.BLOCKS,
            ShopTab.RESOURCES,
            ShopTab.WOOD,
            ShopTab.MOB_DROPS,
            ShopTab.TOOLS,
            ShopTab.UTILITY,
            ShopTab.BIOMES,
            ShopTab.NETHER,
            ShopTab.END
    };

    public static String getTabLabel(ShopTab tab) {
        return switch (tab) {
            case BLOCKS -> "Blocks";
            case RESOURCES -> "Resources";
            case WOOD -> "Wood";
            case MOB_DROPS -> "Mob Drops";
            case TOOLS -> "Tools";
            case UTILITY -> "Utility";
            case BIOMES -> "Biomes";
            case NETHER -> "Nether";
            case END -> "End";
        };
    }

    public static int getTabX(int imageX, int imageWidth) {
        return imageX + (int) (imageWidth * 0.235f);
    }

    /**
     * Fractions of the image size are truncated toward zero; for example, imageHeight 300 gives
     * 43.5, which becomes a top offset of 43.
     */
    public static int getTabTopY(int imageY, int imageHeight) {
        return imageY + (int) (imageHeight * 0.145f);
    }

    public static int getTabWidth(int imageWidth) {
        return (int) (imageWidth * 0.130f);
    }

    public static int getTabHeight() {
        return 28;
    }

    public static int getTabGap() {
        return 0;
    }
}
