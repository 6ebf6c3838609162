package com.velnoren;

import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.profile.PlayerCreditProfileManager;
import com.velnoren.profile.PlayerCreditProfileStorage;

import example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * One player's session, played through the example host as the start plays it (640x360). Points
 * used at that size: storefront shop zone 205,163, journal zone 463,190, close 551,32; shop first
 * row 300,90, close 570,35; journal entry field 380,140, Add Steps 380,178, Undo 380,232, Reset
 * 380,264 (380,288 while confirming).
 */
final class Play {
    final UUID uuid;
    final ExampleHost host;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    Play() {
        this(UUID.randomUUID());
    }

    Play(UUID uuid) {
        this.uuid = uuid;
        this.host = new ExampleHost(uuid, 640, 360);
    }

    /** A profile with these lifetime steps and credits (at least the steps' own credits). */
    static GlobalCreditProfile profile(long steps, long credits) {
        GlobalCreditProfile profile = new GlobalCreditProfile();
        profile.addSteps(steps);
        profile.addCredits(credits - profile.getTotalCredits());
        return profile;
    }

    /** A player whose saved profile holds these steps and credits, with the tutorial done. */
    static Play withProfile(long steps, long credits) {
        UUID uuid = UUID.randomUUID();
        GlobalCreditProfile profile = profile(steps, credits);
        profile.setTutorialShown(true);
        PlayerCreditProfileStorage.save(uuid, profile);
        return new Play(uuid);
    }

    /** Runs the commands and returns what they printed. */
    String run(String... commands) {
        output.reset();
        PrintStream out = new PrintStream(output, true, StandardCharsets.UTF_8);
        for (String command : commands) {
            host.run(command, out);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    String frame() {
        return run("frame");
    }

    /** The last line of a frame: the cursor and the open screen. */
    String screen() {
        String frame = frame().strip();
        return frame.substring(frame.lastIndexOf('\n') + 1);
    }

    GlobalCreditProfile server() {
        return PlayerCreditProfileManager.getProfile(uuid);
    }

    GlobalCreditProfile saved() {
        return PlayerCreditProfileStorage.load(uuid);
    }
}
