/*
 * Caches one profile per player UUID in memory and loads each from its own file on first use.
 * Every getter goes through that load, so the map holds the single live instance that the handlers
 * change. Saving writes the cached instance. Unloading removes it from the cache only after a
 * successful save.
 */
package com.velnoren.profile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerCreditProfileManager {

    private static final Map<UUID, GlobalCreditProfile> profiles = new HashMap<>();

    public static GlobalCreditProfile loadProfile(ServerPlayer player) {
        return loadProfile(player.getUUID());
    }

    public static GlobalCreditProfile loadProfile(UUID playerUuid) {
        GlobalCreditProfile profile = profiles.get(playerUuid);

        // The first access for a UUID reads storage, which may create or migrate a file. It then
        // caches the result, so later calls do not touch the disk.
        if (profile == null) {
            profile = PlayerCreditProfileStorage.load(playerUuid);
            profiles.put(playerUuid, profile);

            System.out.println("[VelnoRen] Player profile loaded: " + playerUuid);
            System.out.println("[VelnoRen] Total Credits: " + profile.getTotalCredits());
            System.out.println("[VelnoRen] Lifetime Steps: " + profile.getLifetimeSteps());
            System.out.println("[VelnoRen] Current Tier: " + profile.getCurrentTier());
            System.out.println("[VelnoRen] Unlocked Shop Categories: " + profile.getUnlockedShopCategories());
        }

        return profile;
    }

    public static GlobalCreditProfile getProfile(ServerPlayer player) {
        return loadProfile(player);
    }

    public static GlobalCreditProfile getProfile(UUID playerUuid) {
        return loadProfile(playerUuid);
    }

    public static boolean saveProfile(ServerPlayer player) {
        return saveProfile(player.getUUID());
    }

    public static boolean saveProfile(UUID playerUuid) {
        GlobalCreditProfile profile = profiles.get(playerUuid);

        // A UUID with no cached profile counts as saved, so unloading a player who never loaded
        // one still succeeds and returns true.
        return profile == null || PlayerCreditProfileStorage.save(playerUuid, profile);
    }

    /**
     * A profile that could not be saved stays loaded, so the session's progress is not lost.
     */
    public static boolean unloadProfile(ServerPlayer player) {
        boolean saved = saveProfile(player);

        if (saved) {
            profiles.remove(player.getUUID());
        }

        return saved;
    }
}
