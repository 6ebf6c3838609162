/*
 * Holds one immutable shop entry: the item id a purchase stands for, how many, its credit cost,
 * the gating category, price tier, purchase type, sidebar tab and position in that tab. It can be
 * built directly from enum values or through fromJson, which maps case-insensitive names to enums.
 * Both routes end in the full constructor, which clamps cost and quantity and defaults the tab.
 */
package com.velnoren.shop;

import java.util.Locale;

/**
 * Shop item definition.
 *
 * Every shop item buys a quantity of one Minecraft item.
 */
public class UnlockDefinition {
    private final String id;
    private final String displayName;
    private final String itemId;
    private final int cost;
    private final int quantity;

    /**
     * Shop category that gates access to the item.
     */
    private final ShopCategory category;

    private final PriceClass priceClass;
    private final PurchaseType purchaseType;
    private final ShopTab shopTab;
    private final int sortOrder;

    public UnlockDefinition(
            String id,
            String displayName,
            String itemId,
            int cost,
            int quantity,
            ShopCategory category,
            PriceClass priceClass,
            PurchaseType purchaseType
    ) {
        // The short form puts the item on the BLOCKS tab with sort order 0.
        this(id, displayName, itemId, cost, quantity, category, priceClass, purchaseType, ShopTab.BLOCKS, 0);
    }

    public UnlockDefinition(
            String id,
            String displayName,
            String itemId,
            int cost,
            int quantity,
            ShopCategory category,
            PriceClass priceClass,
            PurchaseType purchaseType,
            ShopTab shopTab,
            int sortOrder
    ) {
        this.id = id;
        this.displayName = displayName;
        this.itemId = itemId;
        // Clamps instead of rejecting: a cost of -5 is stored as 0 and a quantity of 0 or -3 as 1,
        // so the getters never return a negative cost or a quantity below 1.
        this.cost = Math.max(0, cost);
        this.quantity = Math.max(1, quantity);
        this.category = category;
        // Category, price class and purchase type are stored as given, even when null;
        // ShopCatalogLoader.isValid screens JSON-loaded entries for nulls.
        this.priceClass = priceClass;
        this.purchaseType = purchaseType;
        // A null tab becomes BLOCKS, so sorting by tab ordinal never meets a null.
        this.shopTab = shopTab == null ? ShopTab.BLOCKS : shopTab;
        this.sortOrder = sortOrder;
    }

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

    public ShopCategory getCategory() {
        return category;
    }

    public PriceClass getPriceClass() {
        return priceClass;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public ShopTab getShopTab() {
        return shopTab;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * When purchaseType is null, this and isOneTime both return false.
     */
    public boolean isRepeatable() {
        return purchaseType == PurchaseType.REPEATABLE;
    }

    public boolean isOneTime() {
        return purchaseType == PurchaseType.ONE_TIME;
    }

    public static UnlockDefinition fromJson(
            String id,
            String displayName,
            String itemId,
            int cost,
            int quantity,
            String categoryId,
            String priceClassId,
            String purchaseTypeId
    ) {
        // The short JSON form uses tab "BLOCKS" and sort order 0, matching the short constructor.
        return fromJson(
                id,
                displayName,
                itemId,
                cost,
                quantity,
                categoryId,
                priceClassId,
                purchaseTypeId,
                "BLOCKS",
                0
        );
    }

    public static UnlockDefinition fromJson(
            String id,
            String displayName,
            String itemId,
            int cost,
            int quantity,
            String categoryId,
            String priceClassId,
            String purchaseTypeId,
            String shopTabId,
            int sortOrder
    ) {
        // Names are upper-cased with Locale.ROOT, so "premium" or "Premium" both map to PREMIUM
        // whatever the JVM's default locale; a null name throws NullPointerException and an
        // unknown one throws IllegalArgumentException, with no fallback here.
        ShopCategory category = ShopCategory.valueOf(categoryId.toUpperCase(Locale.ROOT));
        PriceClass priceClass = PriceClass.valueOf(priceClassId.toUpperCase(Locale.ROOT));
        PurchaseType purchaseType = PurchaseType.valueOf(purchaseTypeId.toUpperCase(Locale.ROOT));
        ShopTab shopTab = ShopTab.valueOf(shopTabId.toUpperCase(Locale.ROOT));

        return new UnlockDefinition(
                id,
                displayName,
                itemId,
                cost,
                quantity,
                category,
                priceClass,
                purchaseType,
                shopTab,
                sortOrder
        );
    }

    /**
     * The loader prints this for skipped entries, so it lists every field, nulls included.
     */
    @Override
    public String toString() {
        return "UnlockDefinition{"
                + "id='" + id + '\''
                + ", displayName='" + displayName + '\''
                + ", itemId='" + itemId + '\''
                + ", cost=" + cost
                + ", quantity=" + quantity
                + ", category=" + category
                + ", priceClass=" + priceClass
                + ", purchaseType=" + purchaseType
                + ", shopTab=" + shopTab
                + ", sortOrder=" + sortOrder
                + '}';
    }
}
