/*
 * Applies a ProfileActionPayload to the sending player's cached profile. It then saves that
 * profile and sends a fresh SyncProfilePayload back, so the client sees the result. A null player,
 * payload or action returns before any load, save or sync.
 */
package com.velnoren.network;

import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.profile.PlayerCreditProfileManager;

import net.minecraft.server.level.ServerPlayer;

public final class ServerProfileActionHandler {

    private ServerProfileActionHandler() {
    }

    public static void handle(ServerPlayer player, ProfileActionPayload payload) {
        if (player == null || payload == null || payload.action() == null) {
            return;
        }

        GlobalCreditProfile profile = PlayerCreditProfileManager.getProfile(player);

        switch (payload.action()) {
            case ADD_STEPS -> profile.addSteps(payload.amount());
            case UNDO_STEPS -> profile.undoSteps(payload.amount());
            case RESET_PROFILE -> profile.resetProgress();
            case COMPLETE_TUTORIAL -> profile.setTutorialShown(true);
        }

        // The save and the sync run after every action, including ones that changed nothing, such
        // as ADD_STEPS with an amount of zero or less.
        PlayerCreditProfileManager.saveProfile(player);
        ServerProfileSyncSender.sendProfile(player);
    }
}
