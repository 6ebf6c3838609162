package com.velnoren.shop;

import java.util.Locale;

/**
 * Shop categories, in unlock order: each milestone tier opens the category of the same name.
 */
public enum ShopCategory {
    STONE,
    IRON,
    DIAMOND,
    NETHERITE,
    ENDER;

    /**
     * The lower-case name, as kept in profiles and their JSON files.
     */
    public String getId() {
        return name().toLowerCase(Locale.ROOT);
    }
}
