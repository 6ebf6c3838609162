/*
 * Registers the client receiver for profile syncs. Each payload is applied to ClientProfileCache
 * on the client thread through execute. register must have been called for syncs to reach the
 * cache.
 */
package com.velnoren.client;

import com.velnoren.network.SyncProfilePayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class ClientProfileSyncReceiver {

	private ClientProfileSyncReceiver() {
	}

	public static void register() {
		ClientPlayNetworking.registerGlobalReceiver(
				SyncProfilePayload.TYPE,
				(payload, context) -> context.client().execute(() ->
						ClientProfileCache.applySync(payload)
				)
		);
	}
}
