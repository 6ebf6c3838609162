/*
 * Wraps each profile action in a ProfileActionPayload and sends it to the server. Actions with no
 * quantity (reset, tutorial) send 0L as the amount.
 */
package com.velnoren.client;

import com.velnoren.network.ProfileActionPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class ClientProfileActionSender {

	private ClientProfileActionSender() {
	}

	/**
	 * The amount is sent unchanged; no range or sign check happens on this side.
	 */
	public static void sendAddSteps(long amount) {
		ClientPlayNetworking.send(new ProfileActionPayload(
				ProfileActionPayload.Action.ADD_STEPS,
				amount
		));
	}

	public static void sendUndoSteps(long amount) {
		ClientPlayNetworking.send(new ProfileActionPayload(
				ProfileActionPayload.Action.UNDO_STEPS,
				amount
		));
	}

	public static void sendResetProfile() {
		ClientPlayNetworking.send(new ProfileActionPayload(
				ProfileActionPayload.Action.RESET_PROFILE,
				0L
		));
	}

	public static void sendCompleteTutorial() {
		ClientPlayNetworking.send(new ProfileActionPayload(
				ProfileActionPayload.Action.COMPLETE_TUTORIAL,
				0L
		));
	}
}
