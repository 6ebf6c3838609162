/*
 * Keeps one process-wide profile that is read lazily from the legacy profile file. getProfile and
 * loadProfile return the same instance, and they read storage and log its values only on the first
 * call. saveProfile writes nothing until a profile has been loaded.
 */
package com.velnoren.profile;

public class GlobalCreditProfileManager {

    private static GlobalCreditProfile profile;

    public static GlobalCreditProfile loadProfile() {
        if (profile == null) {
            profile = GlobalCreditProfileStorage.load();

            System.out.println("[VelnoRen] Profile loaded.");
            System.out.println("[VelnoRen] Total Credits: " + profile.getTotalCredits());
            System.out.println("[VelnoRen] Lifetime Steps: " + profile.getLifetimeSteps());
            System.out.println("[VelnoRen] Current Tier: " + profile.getCurrentTier());
            System.out.println("[VelnoRen] Unlocked Shop Categories: " + profile.getUnlockedShopCategories());
        }

        return profile;
    }

    public static void saveProfile() {
        if (profile != null) {
            GlobalCreditProfileStorage.save(profile);
        }
    }

    public static GlobalCreditProfile getProfile() {
        return loadProfile();
    }
}
