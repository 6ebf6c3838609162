/*
 * Builds the text lines of an unlock's shop tooltip: name, cost, quantity and purchase kind. A
 * fifth warning line is added only when the profile cannot afford the cost.
 */
package com.velnoren.client;

import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.shop.UnlockDefinition;

import java.util.ArrayList;
import java.util.List;

public class MerchantTooltipLines {

    private MerchantTooltipLines() {
    }

    public static List<String> build(GlobalCreditProfile profile, UnlockDefinition unlock) {
        List<String> lines = new ArrayList<>();

        String itemName = MerchantItemResolver.getLocalizedUnlockName(unlock);

        lines.add(itemName);
        lines.add("Cost: " + unlock.getCost() + " Credits");
        lines.add("Quantity: " + unlock.getQuantity());
        lines.add(unlock.isOneTime() ? "One-Time Purchase" : "Repeatable Purchase");

        if (!profile.canAfford(unlock.getCost())) {
            lines.add("Not Enough Credits");
        }

        return lines;
    }
}
