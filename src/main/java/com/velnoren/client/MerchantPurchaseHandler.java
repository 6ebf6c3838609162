/*
 * Checks a purchase on the client against the cached profile before sending it: category unlocked,
 * one-time item not yet owned, cost affordable. Each check that fails returns a message without
 * sending anything. The returned "Buying" text means only that the request went out; the real
 * result arrives later as a profile sync.
 */
package com.velnoren.client;

import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.shop.UnlockDefinition;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public class MerchantPurchaseHandler {
	public static String tryBuy(
			Minecraft minecraft,
			GlobalCreditProfile profile,
			UnlockDefinition unlock,
			Function<UnlockDefinition, ItemStack> iconFactory,
			Function<UnlockDefinition, String> nameFactory
	) {
		String itemName = nameFactory.apply(unlock);

		if (!profile.hasShopCategory(unlock.getCategory())) {
			return itemName + " is not unlocked yet.";
		}

		if (unlock.isOneTime() && profile.hasUnlock(unlock.getId())) {
			return itemName + " is already owned.";
		}

		if (!profile.canAfford(unlock.getCost())) {
			return "Not enough credits for " + itemName + ".";
		}

		// Checked after the profile checks, so their messages take priority even when there is no
		// player.
		if (minecraft == null || minecraft.player == null) {
			return "Could not buy " + itemName + ".";
		}

		ClientPurchaseSender.sendBuyUnlock(unlock);

		return "Buying " + itemName + "...";
	}
}
