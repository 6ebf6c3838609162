/*
 * Holds the client's one copy of the credit profile in a static field. Each server sync builds a
 * new profile from the payload and swaps it in. Before any sync, getProfile creates an empty
 * profile on first use.
 */
package com.velnoren.client;

import com.velnoren.network.SyncProfilePayload;
import com.velnoren.profile.GlobalCreditProfile;

public final class ClientProfileCache {

	private static GlobalCreditProfile profile;

	private ClientProfileCache() {
	}

	public static GlobalCreditProfile getProfile() {
		// Once getProfile has created this default, hasProfile returns true even though no sync
		// has arrived.
		if (profile == null) {
			profile = new GlobalCreditProfile();
		}

		return profile;
	}

	public static void applySync(SyncProfilePayload payload) {
		// The profile is rebuilt through its public mutators. addSteps may itself change the
		// credit total, so credits are read back and adjusted by the difference. For example, 120
		// credits after addSteps with a target of 100 leads to spendCredits(20).
		GlobalCreditProfile syncedProfile = new GlobalCreditProfile();

		syncedProfile.resetProgress();
		syncedProfile.setTutorialShown(payload.tutorialShown());

		syncedProfile.addSteps(payload.lifetimeSteps());

		long currentCredits = syncedProfile.getTotalCredits();
		long targetCredits = payload.totalCredits();

		if (targetCredits > currentCredits) {
			syncedProfile.addCredits(targetCredits - currentCredits);
		} else if (targetCredits < currentCredits) {
			syncedProfile.spendCredits(currentCredits - targetCredits);
		}

		for (String unlockId : payload.ownedUnlockIds()) {
			syncedProfile.addUnlock(unlockId);
		}

		// Assigned only after it is fully built, so getProfile never returns a half-filled
		// profile.
		profile = syncedProfile;

		System.out.println("[VelnoRen] Client profile synced.");
	}

	public static boolean hasProfile() {
		return profile != null;
	}

	public static void clear() {
		profile = null;
	}
}
