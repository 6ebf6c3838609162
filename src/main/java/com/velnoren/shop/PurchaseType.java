package com.velnoren.shop;

/**
 * Purchase behavior for a shop item.
 *
 * REPEATABLE means the player can buy it multiple times if they have credits.
 * ONE_TIME means it becomes owned/unlocked after purchase and cannot be bought again.
 */
public enum PurchaseType {
    /**
     * JSON purchaseType strings are upper-cased and matched to these names, so keep them stable.
     */
    REPEATABLE,
    ONE_TIME
}
