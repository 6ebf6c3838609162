/*
 * Drives whole player sessions end to end, mostly through Play, which joins a player to the
 * example host, sends it key, mouse and text commands, and returns what they print. Results are
 * checked in the printed frame, in the inventory and in the profile held in three places: the
 * server's copy in memory (Play.server), the file on disk (Play.saved) and the static
 * ClientProfileCache. Each session joins under a fresh random UUID, so one test's profile file
 * never feeds another, while the cache checks follow the most recent join. Play.withProfile writes
 * its profile to storage before the join, so the join loads it with the tutorial already marked
 * shown.
 */
package com.velnoren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnoren.client.ClientProfileActionSender;
import com.velnoren.client.ClientProfileCache;
import com.velnoren.client.ClientPurchaseSender;
import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.profile.MilestoneTier;
import com.velnoren.profile.PlayerCreditProfileManager;
import com.velnoren.profile.PlayerCreditProfileStorage;
import com.velnoren.profile.ProfileFileManager;
import com.velnoren.shop.PurchaseType;
import com.velnoren.shop.ShopCatalogLoader;
import com.velnoren.shop.ShopCategory;
import com.velnoren.shop.ShopTab;
import com.velnoren.shop.UnlockDefinition;
import com.velnoren.shop.UnlockRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** One test a job of ../shared/jobs.md, in its order. */
class JobsTest {

    /**
     * The join must already have synced a STONE profile into the cache. The checks right after
     * each send, with no host command in between, expect the server to have handled the payload
     * and synced back within the send call.
     */
    @Test
    void serverInitRegistersThePayloadsTheirReceiversAndTheJoinSync() {
        Play play = new Play();
        assertEquals(MilestoneTier.STONE, ClientProfileCache.getProfile().getCurrentTier());

        ClientProfileActionSender.sendAddSteps(1_000);
        assertEquals(1_000, play.server().getLifetimeSteps());
        // 1,000 steps give 10 credits, the rate of one credit per 100 steps that the other figures
        // here also follow.
        assertEquals(10, ClientProfileCache.getProfile().getTotalCredits());

        // Sending the purchase payload directly skips the shop screen's two-click confirmation;
        // cobblestone costs 5, taking 10 credits to 5 and putting 16 Cobblestone in slot 0.
        ClientPurchaseSender.sendBuyUnlock(UnlockRegistry.get("stone_cobblestone"));
        assertEquals("slot 0: 16 Cobblestone\n", play.run("inv"));
        assertEquals(5, ClientProfileCache.getProfile().getTotalCredits());
    }

    @Test
    void joinLoadsTheSavedProfileOrCreatesOneAndSyncsTheClient() throws Exception {
        UUID uuid = UUID.randomUUID();
        // 26,000 lifetime steps fall in the DIAMOND range (25,000 to 99,999), so the client should
        // see the stone, iron and diamond categories; Play.profile tops the steps' own credits up
        // to 1,260 with plain credits.
        GlobalCreditProfile saved = Play.profile(26_000, 1_260);
        // An ENDER item owned at DIAMOND tier is expected back exactly as saved, so the join keeps
        // owned ids without checking them against the tier.
        saved.addUnlock("ender_elytra");
        saved.setTutorialShown(true);
        PlayerCreditProfileStorage.save(uuid, saved);

        new Play(uuid);
        GlobalCreditProfile client = ClientProfileCache.getProfile();
        assertEquals(1_260, client.getTotalCredits());
        assertEquals(26_000, client.getLifetimeSteps());
        assertEquals(MilestoneTier.DIAMOND, client.getCurrentTier());
        assertEquals(Set.of("stone", "iron", "diamond"), client.getUnlockedShopCategories());
        assertEquals(Set.of("ender_elytra"), client.getOwnedUnlockIds());
        assertTrue(client.isTutorialShown());

        // A UUID with no file gets a zero-credit profile with the tutorial not shown, and its file
        // must exist as soon as the join returns.
        UUID fresh = UUID.randomUUID();
        new Play(fresh);
        assertTrue(ProfileFileManager.getPlayerProfileFile(fresh).exists());
        assertEquals(0, ClientProfileCache.getProfile().getTotalCredits());
        assertFalse(ClientProfileCache.getProfile().isTutorialShown());

        // A truncated JSON file: after the session quits, its exact text must be found in a file
        // named as the profile path plus .corrupt.
        UUID unreadable = UUID.randomUUID();
        Path file = ProfileFileManager.getPlayerProfileFile(unreadable).toPath();
        Files.writeString(file, "{\"totalCredits\": 500, \"lifetime");
        new Play(unreadable).run("quit");
        assertEquals("{\"totalCredits\": 500, \"lifetime", Files.readString(Path.of(file + ".corrupt")));
    }

    @Test
    void tutorialHintShowsUntilTheFirstPressOfSeven() {
        Play play = new Play();
        // The hint is drawn while the tutorial flag is false; key 55 is 7 and 256 is Escape, and
        // after the counter opens and closes the hint is gone and the flag is true both in memory
        // and in the saved file.
        assertTrue(play.frame().contains("text \"Press 7 to open the VelnoRen shop\""));

        play.run("key 55", "key 256");
        assertFalse(play.frame().contains("Press 7"));
        assertTrue(play.server().isTutorialShown());
        assertTrue(play.saved().isTutorialShown());
    }

    @Test
    void storefrontShowsThePlaquesAndLabelsAndOpensTheShopAndTheJournal() {
        // Zero steps keep the player at STONE, and 12,345 credits show with a thousands separator;
        // hovering the shop zone at 205,163 must switch the cursor to the pointing hand, which the
        // frame's last line reports.
        Play play = Play.withProfile(0, 12_345);
        String frame = play.run("key 55", "move 205 163", "frame");
        assertTrue(frame.contains("\"Store Tier\""));
        assertTrue(frame.contains("\"STONE\""));
        assertTrue(frame.contains("\"Available Credits\""));
        assertTrue(frame.contains("\"12,345 CR\""));
        assertTrue(frame.contains("\"Tip: log your steps in the journal to earn credits.\""));
        assertTrue(frame.contains("\"Open Shop\""));
        assertTrue(frame.endsWith("cursor pointing_hand, screen VelnoRenShopCounterScreen\n"));
        assertTrue(play.run("move 463 190", "frame").contains("\"Open Journal\""));
        play.run("move 320 300");
        assertEquals("cursor default, screen VelnoRenShopCounterScreen", play.screen());

        // Click and release are both sent, as a real click would be; Escape from the shop returns
        // to the counter, and from there the journal zone opens the dashboard.
        play.run("click 205 163", "release 205 163");
        assertTrue(play.screen().endsWith("VelnoRenShopScreen"));
        play.run("key 256", "click 463 190", "release 463 190");
        assertTrue(play.screen().endsWith("VelnoRenPlayerDashboardScreen"));
        // Two Escapes unwind dashboard to counter to no screen, and the counter's close button at
        // 551,32 also leaves no screen open.
        play.run("key 256", "key 256");
        assertEquals("cursor default, screen none", play.screen());
        play.run("key 55", "click 551 32", "release 551 32");
        assertTrue(play.screen().endsWith("screen none"));
    }

    @Test
    void shopShowsTabsWithItemsRowsOfOwnedAndNextLockedCategoriesAndTooltips() {
        // With 10 credits at STONE the test expects five tabs and no Mob Drops, Tools, Nether or
        // End; Block of Quartz, which appears once every category is owned, stays absent here.
        Play play = Play.withProfile(0, 10);
        String frame = play.run("key 55", "click 205 163", "release 205 163", "move 300 120", "frame");
        assertTrue(frame.contains("text \"VelnoRen Shop\" at 110,53"));
        for (String tab : new String[] {"Blocks", "Resources", "Wood", "Utility", "Biomes"}) {
            assertTrue(frame.contains("text \"" + tab + "\""), tab);
        }
        for (String tab : new String[] {"Mob Drops", "Tools", "Nether", "End"}) {
            assertFalse(frame.contains("text \"" + tab + "\""), tab);
        }
        assertTrue(frame.contains("item Cobblestone x16"));
        assertTrue(frame.contains("item Glass x16"));
        assertFalse(frame.contains("Block of Quartz"));
        // The hovered row at 300,120 costs 20, more than the 10 held, so its tooltip must add Not
        // Enough Credits; the lock texture marks a row whose category is not yet open.
        assertTrue(frame.contains("texture velnoren:textures/gui/merchant_lock.png at 508,115"));
        assertTrue(frame.contains("\"Cost: 20 Credits\""));
        assertTrue(frame.contains("\"Quantity: 16\""));
        assertTrue(frame.contains("\"Repeatable Purchase\""));
        assertTrue(frame.contains("\"Not Enough Credits\""));

        // The shop's close button at 570,35 goes back to the counter, unlike the counter's own
        // close, which leaves no screen.
        play.run("click 570 35", "release 570 35");
        assertTrue(play.screen().endsWith("VelnoRenShopCounterScreen"));
    }

    @Test
    void purchaseTakesTwoLeftClicksThenSpendsGivesSavesAndSyncs() {
        Play play = Play.withProfile(0, 100);
        // The first left click on the first row (300,90) only arms the confirmation, so nothing is
        // given yet.
        play.run("key 55", "click 205 163", "release 205 163", "click 300 90", "release 300 90");
        assertTrue(play.frame().contains("\"Click again to confirm.\""));
        assertEquals("", play.run("inv"));

        // The second click buys: 100 minus the cost of 5 gives 95, and the server copy, the saved
        // file and the client cache must all agree on it.
        play.run("click 300 90", "release 300 90");
        assertTrue(play.frame().contains("\"Buying Cobblestone...\""));
        assertEquals("slot 0: 16 Cobblestone\n", play.run("inv"));
        assertEquals(95, play.server().getTotalCredits());
        assertEquals(95, play.saved().getTotalCredits());
        assertEquals(95, ClientProfileCache.getProfile().getTotalCredits());
    }

    @Test
    void journalAddsUndoesOnceAndResetsOnTheSecondClick() {
        Play play = new Play();
        // 380,140 focuses the entry field and 257 is Enter; 1,234 steps give 12 credits, and 3766
        // is 5,000 minus 1,234, the steps still missing to the IRON threshold.
        play.run("key 55", "click 463 190", "release 463 190", "click 380 140", "type 1234", "key 257");
        assertEquals(1_234, play.saved().getLifetimeSteps());
        String frame = play.frame();
        assertTrue(frame.contains("\"Last added: 1234\""));
        assertTrue(frame.contains("\"12\""));
        assertTrue(frame.contains("\"3766\""));

        // Add Steps at 380,178 submits the field as Enter does, bringing the total to 1,734.
        play.run("click 380 140", "type 500", "click 380 178");
        assertEquals(1_734, play.saved().getLifetimeSteps());
        // Undo is pressed twice, yet only the last addition of 500 is taken back; the second press
        // leaves 1,234.
        play.run("click 380 232", "click 380 232");
        assertEquals(1_234, play.saved().getLifetimeSteps());

        // The first Reset press only asks for confirmation and moves the button to 380,288; the
        // server keeps its steps until the second press wipes them from the file and the client
        // cache too.
        play.run("click 380 264");
        assertTrue(play.frame().contains("\"Click again to wipe your profile!\""));
        assertEquals(1_234, play.server().getLifetimeSteps());
        play.run("click 380 288");
        assertEquals(0, play.saved().getLifetimeSteps());
        assertEquals(0, ClientProfileCache.getProfile().getLifetimeSteps());

        play.run("key 256");
        assertTrue(play.screen().endsWith("VelnoRenShopCounterScreen"));
    }

    @Test
    void catalogComesFromTheBundledJsonFiles() {
        // The bundled JSON files must supply 20 items, each found in the registry, and the
        // registry may hold no others.
        List<UnlockDefinition> bundled = ShopCatalogLoader.loadFromConfig();
        assertEquals(20, bundled.size());
        assertEquals(UnlockRegistry.getAll().size(), bundled.size());
        for (UnlockDefinition unlock : bundled) {
            assertTrue(UnlockRegistry.exists(unlock.getId()), unlock.getId());
        }
        UnlockDefinition elytra = UnlockRegistry.get("ender_elytra");
        assertEquals(ShopCategory.ENDER, elytra.getCategory());
        assertEquals(ShopTab.TOOLS, elytra.getShopTab());
        assertEquals(PurchaseType.ONE_TIME, elytra.getPurchaseType());
        assertEquals(10_000, elytra.getCost());
    }

    @Test
    void progressTurnsStepsIntoCreditsAndTiersIntoCategories() {
        // Credits are expected per call: 4,950 steps give 49 and 50 give none, so the total is 49
        // and not the 50 that 5,000 steps would give at once, while the tier follows lifetime
        // steps and reaches IRON at 5,000.
        GlobalCreditProfile profile = new GlobalCreditProfile();
        profile.addSteps(4_950);
        profile.addSteps(50);
        assertEquals(49, profile.getTotalCredits());
        assertEquals(MilestoneTier.IRON, profile.getCurrentTier());
        assertTrue(profile.hasShopCategory(ShopCategory.IRON));
        assertFalse(profile.hasShopCategory(ShopCategory.DIAMOND));

        // Undoing 50 takes lifetime steps back to 4,950, below IRON, and closes the IRON category;
        // credits stay at 49 because those 50 steps earned none.
        profile.undoSteps(50);
        assertEquals(MilestoneTier.STONE, profile.getCurrentTier());
        assertFalse(profile.hasShopCategory(ShopCategory.IRON));
        assertEquals(49, profile.getTotalCredits());
    }

    @Test
    void leavingSavesAndUnloadsTheProfileAndClearsTheClientCache() {
        Play play = new Play();
        // The steps are sent outside run, then quit must save the 700 steps and clear the client
        // cache.
        ClientProfileActionSender.sendAddSteps(700);
        play.run("quit");
        assertEquals(700, play.saved().getLifetimeSteps());
        assertFalse(ClientProfileCache.hasProfile());

        // Reading 42 back through the manager after the file is edited shows the quit dropped the
        // old profile from memory, so the next read comes from the file.
        GlobalCreditProfile edited = new GlobalCreditProfile();
        edited.addSteps(42);
        PlayerCreditProfileStorage.save(play.uuid, edited);
        assertEquals(42, PlayerCreditProfileManager.getProfile(play.uuid).getLifetimeSteps());
    }
}
