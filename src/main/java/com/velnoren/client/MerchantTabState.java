/*
 * Holds which shop tab is selected, starting at BLOCKS, and filters unlock lists by it. Calling
 * ensureSelectedTabHasItems before getFilteredUnlocks keeps the filter on a tab that has rows.
 */
package com.velnoren.client;

import com.velnoren.shop.ShopTab;
import com.velnoren.shop.UnlockDefinition;

import java.util.List;

public class MerchantTabState {

    private ShopTab selectedTab = ShopTab.BLOCKS;

    public ShopTab getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(ShopTab selectedTab) {
        this.selectedTab = selectedTab;
    }

    /**
     * A linear scan; a null list reports no items for every tab.
     */
    public boolean hasItemsForTab(ShopTab tab, List<UnlockDefinition> allUnlocks) {
        if (allUnlocks == null) {
            return false;
        }

        for (UnlockDefinition unlock : allUnlocks) {
            if (unlock.getShopTab() == tab) {
                return true;
            }
        }

        return false;
    }

    public void ensureSelectedTabHasItems(List<UnlockDefinition> allUnlocks) {
        if (hasItemsForTab(selectedTab, allUnlocks)) {
            return;
        }

        // Falls back to the first tab in VISIBLE_TABS order that has items. If no tab has any, the
        // selection stays as it was.
        for (ShopTab tab : ShopTabLayout.VISIBLE_TABS) {
            if (hasItemsForTab(tab, allUnlocks)) {
                selectedTab = tab;
                return;
            }
        }
    }

    /**
     * Returns an unmodifiable list in the input's order; null and empty input both give an empty
     * list.
     */
    public List<UnlockDefinition> getFilteredUnlocks(List<UnlockDefinition> allUnlocks) {
        if (allUnlocks == null || allUnlocks.isEmpty()) {
            return List.of();
        }

        return allUnlocks.stream()
                .filter(unlock -> unlock.getShopTab() == selectedTab)
                .toList();
    }
}
