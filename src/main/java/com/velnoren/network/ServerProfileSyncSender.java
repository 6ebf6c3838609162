/*
 * Sends a player their current profile as a SyncProfilePayload snapshot. getProfile reads the
 * profile from storage first if it is not already cached, and a null player sends nothing.
 */
package com.velnoren.network;

import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.profile.PlayerCreditProfileManager;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

public final class ServerProfileSyncSender {

    private ServerProfileSyncSender() {
    }

    public static void sendProfile(ServerPlayer player) {
        if (player == null) {
            return;
        }

        GlobalCreditProfile profile = PlayerCreditProfileManager.getProfile(player);

        ServerPlayNetworking.send(
                player,
                new SyncProfilePayload(profile)
        );
    }
}
