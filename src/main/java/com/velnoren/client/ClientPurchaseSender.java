/*
 * Sends a purchase request carrying only the unlock's id; cost and category are not sent. A null
 * unlock sends nothing.
 */
package com.velnoren.client;

import com.velnoren.network.BuyUnlockPayload;
import com.velnoren.shop.UnlockDefinition;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class ClientPurchaseSender {

	private ClientPurchaseSender() {
	}

	public static void sendBuyUnlock(UnlockDefinition unlock) {
		if (unlock == null) {
			return;
		}

		ClientPlayNetworking.send(new BuyUnlockPayload(unlock.getId()));
	}
}
