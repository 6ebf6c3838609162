/*
 * Mirrors the JSON layout of a shop catalog file so Gson can fill it: an object holding an items
 * array of entries. Each entry converts itself with toUnlockDefinition, which replaces null or
 * blank text fields with defaults and then hands the raw strings to UnlockDefinition.fromJson for
 * the enum lookups.
 */
package com.velnoren.shop;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON wrapper for VelnoRen shop catalog files.
 */
public class ShopCatalogJson {
    /**
     * Starts as an empty list, so a catalog parsed without an items key still returns a non-null
     * list; an explicit JSON null replaces it, which the loader checks for.
     */
    private List<ShopItemJson> items = new ArrayList<>();

    public List<ShopItemJson> getItems() {
        return items;
    }

    public static class ShopItemJson {
        private String id;
        private String displayName;
        private String itemId;
        private int cost;
        /**
         * These initial values apply to keys absent from the JSON, because Gson builds entries
         * through the no-argument constructor; a string key given as null or blank is defaulted
         * again in toUnlockDefinition.
         */
        private int quantity = 1;
        private Boolean isOneTime = false;
        private String category;
        private String priceClass = "STANDARD";
        /**
         * Left without an initial value so that a missing purchaseType can be derived from
         * isOneTime.
         */
        private String purchaseType;
        private String shopTab = "BLOCKS";
        private int sortOrder = 0;

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getItemId() {
            return itemId;
        }

        public int getCost() {
            return cost;
        }

        public int getQuantity() {
            return quantity;
        }

        public Boolean getIsOneTime() {
            return isOneTime;
        }

        public String getCategory() {
            return category;
        }

        public String getPriceClass() {
            return priceClass;
        }

        public String getPurchaseType() {
            return purchaseType;
        }

        public String getShopTab() {
            return shopTab;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public UnlockDefinition toUnlockDefinition() {
            String safeDisplayName = displayName;
            if (safeDisplayName == null || safeDisplayName.isBlank()) {
                safeDisplayName = id;
            }

            String safePriceClass = priceClass;
            if (safePriceClass == null || safePriceClass.isBlank()) {
                safePriceClass = "STANDARD";
            }

            String safePurchaseType = purchaseType;
            if (safePurchaseType == null || safePurchaseType.isBlank()) {
                // A non-blank purchaseType always wins; otherwise, for example, {"isOneTime":
                // true} yields "ONE_TIME", while a false, missing or null isOneTime yields
                // "REPEATABLE".
                safePurchaseType = Boolean.TRUE.equals(isOneTime) ? "ONE_TIME" : "REPEATABLE";
            }

            String safeShopTab = shopTab;
            if (safeShopTab == null || safeShopTab.isBlank()) {
                safeShopTab = "BLOCKS";
            }

            // Category gets no default here, so a null category makes fromJson throw; the loader
            // catches that per entry and skips only this item.
            return UnlockDefinition.fromJson(
                    id,
                    safeDisplayName,
                    itemId,
                    cost,
                    quantity,
                    category,
                    safePriceClass,
                    safePurchaseType,
                    safeShopTab,
                    sortOrder
            );
        }
    }
}
