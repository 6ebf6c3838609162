/*
 * Reads and writes the single legacy profile as pretty-printed JSON through Gson. A missing file
 * yields a new default profile.
 */
package com.velnoren.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class GlobalCreditProfileStorage {

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    public static GlobalCreditProfile load() {
        try {
            File profileFile = ProfileFileManager.getProfileFile();

            if (!profileFile.exists()) {
                return new GlobalCreditProfile();
            }

            try (FileReader reader = new FileReader(profileFile)) {
                GlobalCreditProfile loadedProfile = GSON.fromJson(reader, GlobalCreditProfile.class);

                // fromJson returns null for an empty file, which is then handled like a missing
                // one.
                if (loadedProfile == null) {
                    return new GlobalCreditProfile();
                }

                return loadedProfile;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable file is kept aside as profile.json.corrupt, so no save writes over it.
            File profileFile = ProfileFileManager.getProfileFile();
            profileFile.renameTo(new File(profileFile.getPath() + ".corrupt"));
            return new GlobalCreditProfile();
        }
    }

    /**
     * The method returns nothing, so a failed write shows up only as the printed stack trace.
     */
    public static void save(GlobalCreditProfile profile) {
        try {
            File profileFile = ProfileFileManager.getProfileFile();

            // FileWriter replaces the whole file's contents with the newly written JSON.
            try (FileWriter writer = new FileWriter(profileFile)) {
                GSON.toJson(profile, writer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
