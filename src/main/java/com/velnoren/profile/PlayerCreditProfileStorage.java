/*
 * Persists each player's profile as pretty-printed JSON in a file named after the player's UUID.
 * When no file exists, a profile is created and written at once. It comes from the legacy profile
 * when that file exists and no player file has been written yet, and otherwise it is a default.
 * Load failures rename the unreadable file aside and return a default. save reports success as a
 * boolean, which the manager uses to decide whether to unload.
 */
package com.velnoren.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

public class PlayerCreditProfileStorage {

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    public static GlobalCreditProfile load(UUID playerUuid) {
        try {
            File profileFile = ProfileFileManager.getPlayerProfileFile(playerUuid);

            if (!profileFile.exists()) {
                return createProfileForNewPlayer(playerUuid);
            }

            try (FileReader reader = new FileReader(profileFile)) {
                GlobalCreditProfile loadedProfile = GSON.fromJson(reader, GlobalCreditProfile.class);

                // An empty file parses to null and yields a default profile, which is not written
                // back until the next save.
                if (loadedProfile == null) {
                    return new GlobalCreditProfile();
                }

                return loadedProfile;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable file is kept aside as UUID.json.corrupt, so no save writes over it.
            File profileFile = ProfileFileManager.getPlayerProfileFile(playerUuid);
            profileFile.renameTo(new File(profileFile.getPath() + ".corrupt"));
            return new GlobalCreditProfile();
        }
    }

    /**
     * Overwrites the whole file. Any exception, including failing to open the file, prints its
     * trace and returns false.
     */
    public static boolean save(UUID playerUuid, GlobalCreditProfile profile) {
        try {
            File profileFile = ProfileFileManager.getPlayerProfileFile(playerUuid);

            try (FileWriter writer = new FileWriter(profileFile)) {
                GSON.toJson(profile, writer);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static GlobalCreditProfile createProfileForNewPlayer(UUID playerUuid) {
        // Only a player who loads while the profiles folder holds no .json file receives the
        // legacy profile. Once that player's file is written, the folder is no longer empty and
        // later new players get defaults.
        if (shouldMigrateLegacyProfile()) {
            return migrateLegacyProfile(playerUuid);
        }

        GlobalCreditProfile profile = new GlobalCreditProfile();
        save(playerUuid, profile);

        System.out.println("[VelnoRen] Created new player profile: " + playerUuid);

        return profile;
    }

    private static boolean shouldMigrateLegacyProfile() {
        File legacyProfile = ProfileFileManager.getLegacyProfileFile();

        if (!legacyProfile.exists()) {
            return false;
        }

        File profilesFolder = ProfileFileManager.getProfilesDirectory();
        File[] existingProfiles = profilesFolder.listFiles((dir, name) -> name.endsWith(".json"));

        // File.listFiles returns null when the folder cannot be listed, and that case is treated
        // the same as an empty folder.
        return existingProfiles == null || existingProfiles.length == 0;
    }

    private static GlobalCreditProfile migrateLegacyProfile(UUID playerUuid) {
        try {
            File legacyProfile = ProfileFileManager.getLegacyProfileFile();

            try (FileReader reader = new FileReader(legacyProfile)) {
                GlobalCreditProfile migratedProfile = GSON.fromJson(reader, GlobalCreditProfile.class);

                if (migratedProfile == null) {
                    migratedProfile = new GlobalCreditProfile();
                }

                save(playerUuid, migratedProfile);

                System.out.println("[VelnoRen] Migrated legacy profile.json to player profile: " + playerUuid);

                return migratedProfile;
            }

        } catch (Exception e) {
            // On a read failure the player still gets a default profile that is saved at once.
            // That file makes the folder non-empty, so migration is not tried again. The legacy
            // file is left untouched.
            e.printStackTrace();

            GlobalCreditProfile fallbackProfile = new GlobalCreditProfile();
            save(playerUuid, fallbackProfile);

            return fallbackProfile;
        }
    }
}
