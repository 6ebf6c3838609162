/*
 * Lists the price tiers a shop item can be labeled with.
 */
package com.velnoren.shop;

public enum PriceClass {
    STANDARD,
    PREMIUM,
    LUXURY
}
