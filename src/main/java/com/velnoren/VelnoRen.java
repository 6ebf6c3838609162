/*
 * Registers the mod's network payloads and wires the server side of the profile and shop traffic.
 * Two client-to-server payloads (buy unlock and profile action) and one server-to-client sync
 * payload are registered with their codecs before any receiver for them is set up. A player's
 * profile is sent when they join and unloaded when they disconnect. Each incoming payload is
 * passed to the server thread through execute before it is handled. After a purchase the profile
 * is sent again; the profile-action receiver sends nothing itself.
 */
package com.velnoren;

import com.velnoren.network.BuyUnlockPayload;
import com.velnoren.network.ProfileActionPayload;
import com.velnoren.network.ServerProfileActionHandler;
import com.velnoren.network.ServerProfileSyncSender;
import com.velnoren.network.ServerPurchaseHandler;
import com.velnoren.network.SyncProfilePayload;
import com.velnoren.profile.PlayerCreditProfileManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class VelnoRen implements ModInitializer {

	public static final String MOD_ID = "velnoren";

	@Override
	public void onInitialize() {
		System.out.println("[VelnoRen] Mod initialized!");

		// Fabric requires a payload type to be registered in the matching direction before it can
		// be sent or received, so these calls come before the receivers below.
		PayloadTypeRegistry.serverboundPlay().register(
				BuyUnlockPayload.TYPE,
				BuyUnlockPayload.CODEC
		);

		PayloadTypeRegistry.serverboundPlay().register(
				ProfileActionPayload.TYPE,
				ProfileActionPayload.CODEC
		);

		PayloadTypeRegistry.clientboundPlay().register(
				SyncProfilePayload.TYPE,
				SyncProfilePayload.CODEC
		);

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// Deferred with execute so the profile is read and sent on the server thread, not the
			// network thread that fires the join event.
			server.execute(() -> ServerProfileSyncSender.sendProfile(handler.player));
		});

		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			// The log line is printed only when unloadProfile returns true.
			if (PlayerCreditProfileManager.unloadProfile(handler.player)) {
				System.out.println("[VelnoRen] Player profile saved and unloaded: " + handler.player.getUUID());
			}
		});

		ServerPlayNetworking.registerGlobalReceiver(
				BuyUnlockPayload.TYPE,
				(payload, context) -> {
					context.server().execute(() -> {
						ServerPurchaseHandler.handleBuyUnlock(
								context.player(),
								payload.unlockId()
						);

						// Runs after handleBuyUnlock whatever its outcome, so the client cache is
						// replaced with the server's current state after every purchase attempt.
						ServerProfileSyncSender.sendProfile(context.player());
					});
				}
		);

		ServerPlayNetworking.registerGlobalReceiver(
				ProfileActionPayload.TYPE,
				(payload, context) -> context.server().execute(() ->
						ServerProfileActionHandler.handle(
								context.player(),
								payload
						)
				)
		);
	}
}
