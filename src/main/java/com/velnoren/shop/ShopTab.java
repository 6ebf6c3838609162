package com.velnoren.shop;

/**
 * Navigation tabs for grouping shop items in the browsable VelnoRen shop.
 */
public enum ShopTab {
    /**
     * Declaration order matters: the ordinal is the first sort key, so reordering these constants
     * reorders the shop sidebar listing.
     */
    BLOCKS,
    RESOURCES,
    WOOD,
    MOB_DROPS,
    TOOLS,
    UTILITY,
    BIOMES,
    NETHER,
    END
}
