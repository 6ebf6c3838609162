/*
 * Builds file locations under a VelnoRen folder inside the directory named by the APPDATA
 * environment variable, creating directories on demand. The legacy profile.json sits in that
 * folder, and the per-player UUID.json files sit in its profiles subfolder. getProfileFile returns
 * the same path as the legacy file.
 */
package com.velnoren.profile;

import java.io.File;
import java.util.UUID;

public class ProfileFileManager {

    public static File getProfileDirectory() {
        String appData = System.getenv("APPDATA");

        File profileDirectory = new File(appData, "VelnoRen");

        if (!profileDirectory.exists()) {
            profileDirectory.mkdirs();
        }

        return profileDirectory;
    }

    public static File getProfilesDirectory() {
        File profilesDirectory = new File(getProfileDirectory(), "profiles");

        if (!profilesDirectory.exists()) {
            profilesDirectory.mkdirs();
        }

        return profilesDirectory;
    }

    public static File getLegacyProfileFile() {
        return new File(getProfileDirectory(), "profile.json");
    }

    public static File getPlayerProfileFile(UUID playerUuid) {
        return new File(getProfilesDirectory(), playerUuid + ".json");
    }

    public static File getProfileFile() {
        return getLegacyProfileFile();
    }
}
