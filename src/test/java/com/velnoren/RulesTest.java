/*
 * Checks the rules behind the session tests one part at a time, mostly by calling profile,
 * registry, handler and codec methods directly, and by driving Play where a rule lives in a
 * screen. Profiles come from Play.profile, which adds the steps first and then tops credits up to
 * the requested total. The Catalog group loads UnlockRegistry afresh in a class loader of its own
 * against temporary shop files, so its results never touch the registry the other tests share.
 */
package com.velnoren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.velnoren.Play.profile;

import com.google.gson.Gson;
import com.velnoren.client.MerchantItemResolver;
import com.velnoren.client.MerchantPurchaseHandler;
import com.velnoren.client.MerchantTabState;
import com.velnoren.network.BuyUnlockPayload;
import com.velnoren.network.ProfileActionPayload;
import com.velnoren.network.ServerPurchaseHandler;
import com.velnoren.network.SyncProfilePayload;
import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.profile.MilestoneTier;
import com.velnoren.profile.PlayerCreditProfileManager;
import com.velnoren.profile.ProfileFileManager;
import com.velnoren.shop.ShopCategory;
import com.velnoren.shop.ShopTab;
import com.velnoren.shop.UnlockDefinition;
import com.velnoren.shop.UnlockRegistry;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on, grouped by part. */
class RulesTest {

    @Nested
    class Purchase {
        @Test
        void serverRefusesUnknownLockedOwnedAndUnaffordableItemsWithoutSpending() {
            // At STONE, an unknown id and an IRON item are both refused and all 100 credits stay.
            GlobalCreditProfile stone = profile(0, 100);
            assertFalse(UnlockRegistry.purchaseAvailableUnlock(stone, "no_such_item"));
            assertFalse(UnlockRegistry.purchaseAvailableUnlock(stone, "iron_glass"));
            assertEquals(100, stone.getTotalCredits());

            // 150,000 steps reach ENDER; the elytra costs 10,000, leaving 15,000, and as a
            // one-time purchase a second attempt is refused without spending.
            GlobalCreditProfile ender = profile(150_000, 25_000);
            assertTrue(UnlockRegistry.purchaseAvailableUnlock(ender, "ender_elytra"));
            assertTrue(ender.hasUnlock("ender_elytra"));
            assertFalse(UnlockRegistry.purchaseAvailableUnlock(ender, "ender_elytra"));
            assertEquals(15_000, ender.getTotalCredits());

            // 4 credits fall one short of the cobblestone's cost of 5.
            GlobalCreditProfile poor = profile(0, 4);
            assertFalse(UnlockRegistry.purchaseAvailableUnlock(poor, "stone_cobblestone"));
            assertEquals(4, poor.getTotalCredits());
        }

        @Test
        void clientNamesWhyItWillNotSendAPurchase() {
            GlobalCreditProfile owner = profile(150_000, 20_000);
            owner.addUnlock("ender_elytra");
            // Each refusal comes back as a message naming the item by its localized name: locked
            // category, owned one-time item, too few credits.
            assertEquals("Glass is not unlocked yet.", tryBuy(profile(0, 100), "iron_glass"));
            assertEquals("Elytra is already owned.", tryBuy(owner, "ender_elytra"));
            assertEquals("Not enough credits for Cobblestone.", tryBuy(profile(0, 4), "stone_cobblestone"));
        }

        private String tryBuy(GlobalCreditProfile profile, String id) {
            return MerchantPurchaseHandler.tryBuy(null, profile, UnlockRegistry.get(id),
                    MerchantItemResolver::createIconStack, MerchantItemResolver::getLocalizedUnlockName);
        }

        @Test
        void whatDoesNotFitInTheInventoryIsDroppedAtThePlayersFeet() {
            // 35 full stacks of barriers fill slots 0 to 34 and 60 cobblestone go in slot 35, so
            // buying 16 more puts 4 into slot 35 to reach 64 and leaves 12 to drop.
            ServerPlayer player = new ServerPlayer(new MinecraftServer(), UUID.randomUUID());
            for (int slot = 0; slot < 35; slot++) {
                player.getInventory().add(new ItemStack(Items.BARRIER, 64));
            }
            ItemStack cobblestone = MerchantItemResolver.createIconStack(UnlockRegistry.get("stone_cobblestone"));
            cobblestone.setCount(60);
            player.getInventory().add(cobblestone);
            // The new profile gets exactly the 5 credits the purchase costs, so it must end at 0.
            PlayerCreditProfileManager.getProfile(player).addCredits(5);

            ServerPurchaseHandler.handleBuyUnlock(player, "stone_cobblestone");
            assertEquals(64, player.getInventory().getItem(35).getCount());
            assertEquals("[12 Cobblestone]", player.getDropped().toString());
            assertEquals(0, PlayerCreditProfileManager.getProfile(player).getTotalCredits());
        }
    }

    @Nested
    class Progress {
        @Test
        void tiersBeginAtTheirThresholdsAndOpenTheirCategories() {
            // Each tier starts at its threshold: STONE below 5,000, IRON from 5,000, DIAMOND from
            // 25,000, NETHERITE from 100,000 and ENDER from 150,000.
            assertEquals(MilestoneTier.STONE, MilestoneTier.getTierForSteps(4_999));
            assertEquals(MilestoneTier.IRON, MilestoneTier.getTierForSteps(5_000));
            assertEquals(MilestoneTier.IRON, MilestoneTier.getTierForSteps(24_999));
            assertEquals(MilestoneTier.DIAMOND, MilestoneTier.getTierForSteps(25_000));
            assertEquals(MilestoneTier.DIAMOND, MilestoneTier.getTierForSteps(99_999));
            assertEquals(MilestoneTier.NETHERITE, MilestoneTier.getTierForSteps(100_000));
            assertEquals(MilestoneTier.ENDER, MilestoneTier.getTierForSteps(150_000));

            // Categories add up: a tier opens its own category and every lower one, so 149,999
            // steps stop at netherite and one more step adds ender.
            assertEquals(Set.of("stone", "iron", "diamond", "netherite"), profile(149_999, 0).getUnlockedShopCategories());
            assertEquals(Set.of("stone", "iron", "diamond", "netherite", "ender"), profile(150_000, 0).getUnlockedShopCategories());
        }

        @Test
        void undoRemovesNoMoreThanTheLifetimeStepsAndTheirCredits() {
            // 3,000 steps earn 30 credits and 5 more are added; undoing 10,000 is capped at the
            // 3,000 held and removes only their 30 credits, leaving 5.
            GlobalCreditProfile profile = profile(3_000, 35);
            profile.undoSteps(10_000);
            assertEquals(0, profile.getLifetimeSteps());
            assertEquals(5, profile.getTotalCredits());
        }

        @Test
        void resetClearsEverything() {
            // Reset must also clear owned unlocks and the tutorial flag, leaving only the stone
            // category open.
            GlobalCreditProfile profile = profile(30_000, 500);
            profile.addUnlock("ender_elytra");
            profile.setTutorialShown(true);
            profile.resetProgress();
            assertEquals(0, profile.getTotalCredits());
            assertEquals(0, profile.getLifetimeSteps());
            assertEquals(MilestoneTier.STONE, profile.getCurrentTier());
            assertEquals(Set.of("stone"), profile.getUnlockedShopCategories());
            assertTrue(profile.getOwnedUnlockIds().isEmpty());
            assertFalse(profile.isTutorialShown());
        }
    }

    @Nested
    class StepEntry {
        @Test
        void entryTakesDigitsOnlyIgnoresAnEmptyEntryAndCapsAt999999() {
            Play play = new Play();
            // The field keeps only the digits of 1a2b34, giving 1234; Backspace (259) drops the 4
            // and Enter adds 123.
            play.run("key 55", "click 463 190", "click 380 140", "type 1a2b34", "key 259", "key 257");
            assertEquals(123, play.server().getLifetimeSteps());

            // Enter on an empty field adds nothing and leaves the last-added line at 123.
            play.run("click 380 140", "key 257");
            assertEquals(123, play.server().getLifetimeSteps());
            assertTrue(play.frame().contains("\"Last added: 123\""));

            // Seven digits give 1,234,567, which must be clamped to 999,999 rather than cut to six
            // digits (123,456).
            play.run("click 380 140", "type 1234567", "key 257");
            assertEquals(123 + 999_999, play.server().getLifetimeSteps());
        }
    }

    @Nested
    class Catalog {
        /**
         * One catalog item with an id, an item id, a cost of 1 and a category, filled in by
         * formatted.
         */
        private static final String ITEM = "{\"id\": \"%s\", \"itemId\": \"minecraft:coal\", \"cost\": 1, \"category\": \"%s\"}";

        @Test
        void invalidItemsAndABadFileDropOnlyThemselves() throws Exception {
            // good_stone has a valid lower-case category, gold names no category, no_item lacks
            // itemId and cost, and iron_shop.json breaks off mid-array; only the valid items of
            // readable files may load, and comparing lists checks their order too.
            List<String> ids = catalogIds(Map.of(
                    "stone_shop.json", "{\"items\": [" + ITEM.formatted("good_stone", "stone") + ", "
                            + ITEM.formatted("unknown_category", "gold") + ", {\"id\": \"no_item\", \"category\": \"STONE\"}]}",
                    "iron_shop.json", "{\"items\": [",
                    "diamond_shop.json", "{\"items\": [" + ITEM.formatted("good_diamond", "DIAMOND") + "]}"));
            assertEquals(List.of("good_diamond", "good_stone"), ids);
        }

        @Test
        void withNoJsonItemsTheHardcodedCatalogStays() throws Exception {
            // An empty items array in the only file must leave the 20 hard-coded items in place,
            // the elytra among them.
            List<String> ids = catalogIds(Map.of("stone_shop.json", "{\"items\": []}"));
            assertEquals(20, ids.size());
            assertTrue(ids.contains("ender_elytra"));
        }

        @Test
        void lowerCaseNamesLoadUnderATurkishLocale() throws Exception {
            Locale locale = Locale.getDefault();
            // Under tr-TR, upper-casing iron gives a dotted capital I, so category names must be
            // matched without the default locale; the default is global to the JVM, which is why
            // finally restores it.
            Locale.setDefault(Locale.forLanguageTag("tr-TR"));
            try {
                assertEquals(List.of("good_iron"), catalogIds(Map.of("iron_shop.json", "{\"items\": [" + ITEM.formatted("good_iron", "iron") + "]}")));
            } finally {
                Locale.setDefault(locale);
            }
        }

        /** Loads the catalog afresh, in a class loader whose velnoren mod holds only these shop files. */
        private List<String> catalogIds(Map<String, String> shopFiles) throws Exception {
            // A temporary directory laid out as a mod: a fabric.mod.json with the id velnoren and
            // the shop files under data/velnoren/shop.
            Path mod = Files.createTempDirectory("velnoren-mod");
            Files.writeString(mod.resolve("fabric.mod.json"), "{\"id\": \"velnoren\"}");
            Files.createDirectories(mod.resolve("data/velnoren/shop"));
            for (Map.Entry<String, String> file : shopFiles.entrySet()) {
                Files.writeString(mod.resolve("data/velnoren/shop/" + file.getKey()), file.getValue());
            }

            // The temporary mod comes first, then the locations of UnlockRegistry's classes and of
            // Gson, so the fresh registry finds its own classes, Gson and these shop files.
            URL[] classpath = {
                    mod.toUri().toURL(),
                    UnlockRegistry.class.getProtectionDomain().getCodeSource().getLocation(),
                    Gson.class.getProtectionDomain().getCodeSource().getLocation()
            };
            // With the platform class loader as parent, the UnlockRegistry the application already
            // loaded is not shared, so this copy builds its static state from scratch;
            // try-with-resources closes the loader afterwards.
            try (URLClassLoader loader = new URLClassLoader(classpath, ClassLoader.getPlatformClassLoader())) {
                // The class from this loader is a different Class from the imported one, so getAll
                // and getId have to be reached by reflection.
                Collection<?> all = (Collection<?>) loader.loadClass(UnlockRegistry.class.getName()).getMethod("getAll").invoke(null);
                List<String> ids = new ArrayList<>();
                for (Object unlock : all) {
                    ids.add((String) unlock.getClass().getMethod("getId").invoke(unlock));
                }
                return ids;
            }
        }
    }

    @Nested
    class Profiles {
        @Test
        void theLegacyProfileMovesToTheFirstPlayerOnly() throws Exception {
            // Every file in the profiles directory is deleted first, so no per-player file from an
            // earlier test is present.
            for (File file : ProfileFileManager.getProfilesDirectory().listFiles()) {
                Files.delete(file.toPath());
            }
            Files.writeString(ProfileFileManager.getLegacyProfileFile().toPath(), "{\"totalCredits\": 70, \"lifetimeSteps\": 7000}");
            try {
                UUID first = UUID.randomUUID();
                // The first player loaded takes over the legacy file's 7,000 steps and gets a file
                // of its own; the next new player starts at zero.
                assertEquals(7_000, PlayerCreditProfileManager.loadProfile(first).getLifetimeSteps());
                assertTrue(ProfileFileManager.getPlayerProfileFile(first).exists());
                assertEquals(0, PlayerCreditProfileManager.loadProfile(UUID.randomUUID()).getLifetimeSteps());
            } finally {
                Files.delete(ProfileFileManager.getLegacyProfileFile().toPath());
            }
        }
    }

    @Nested
    class Payloads {
        @Test
        void payloadsComeBackThroughTheirCodecsUnchanged() {
            GlobalCreditProfile profile = profile(26_000, 300);
            profile.addUnlock("ender_elytra");
            profile.setTutorialShown(true);
            // Steps, credits, an unlock and the tutorial flag are set, so values other than the
            // defaults travel through the sync codec.
            assertRoundTrip(SyncProfilePayload.CODEC, new SyncProfilePayload(profile));
            assertRoundTrip(ProfileActionPayload.CODEC, new ProfileActionPayload(ProfileActionPayload.Action.UNDO_STEPS, 1_234));
            assertRoundTrip(BuyUnlockPayload.CODEC, new BuyUnlockPayload("ender_elytra"));
        }

        private <T> void assertRoundTrip(StreamCodec<FriendlyByteBuf, T> codec, T payload) {
            // Decoding reads from where encoding began, since writing advances only the buffer's
            // writer index; the comparison rests on each payload's equals.
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            codec.encode(buffer, payload);
            assertEquals(payload, codec.decode(buffer));
        }
    }

    @Nested
    class ShopView {
        @Test
        void onceEveryCategoryIsOwnedAllItemsShowWithoutLocks() {
            // At ENDER every category is owned, so a later-category item such as Block of Quartz
            // and the Tools tab appear, and no lock texture is drawn.
            Play play = Play.withProfile(150_000, 1_500);
            String frame = play.run("key 55", "click 205 163", "frame");
            assertTrue(frame.contains("item Block of Quartz x4"));
            assertTrue(frame.contains("text \"Tools\""));
            assertFalse(frame.contains("merchant_lock"));
        }

        @Test
        void wheelAndScrollbarDragStayWithinTheListAndATabSwitchScrollsToTheTop() {
            Play play = Play.withProfile(30_000, 300);
            // At DIAMOND, the click at 205,100 selects a tab whose list starts with Coal.
            play.run("key 55", "click 205 163", "release 205 163", "click 205 100", "release 205 100");
            // Scrolling up at the top stays on Coal; four steps down stop with Diamond first, and
            // drags of the scrollbar at x 534 past either end clamp the same way.
            assertEquals("Coal", firstRow(play.run("scroll 300 100 1", "frame")));
            assertEquals("Diamond", firstRow(play.run("scroll 300 100 -1", "scroll 300 100 -1", "scroll 300 100 -1", "scroll 300 100 -1", "frame")));

            assertEquals("Coal", firstRow(play.run("click 534 200", "drag 534 0", "frame")));
            assertEquals("Diamond", firstRow(play.run("drag 534 400", "release 534 400", "frame")));
            // Switching to the tab at 205,70 and back must put the list at its top again.
            assertEquals("Coal", firstRow(play.run("click 205 70", "click 205 100", "frame")));
        }

        private String firstRow(String frame) {
            // Takes the first item line, keeps the name before " x" and skips the five characters
            // of "item ".
            return frame.lines().filter(line -> line.startsWith("item ")).findFirst().orElseThrow().split(" x")[0].substring(5);
        }

        @Test
        void anEmptySelectedTabFallsBackToTheFirstTabWithItems() {
            // BIOMES is selected, but the only unlock given belongs to WOOD, so the selection
            // falls back to WOOD and filtering returns that unlock.
            MerchantTabState tabs = new MerchantTabState();
            List<UnlockDefinition> wood = List.of(UnlockRegistry.get("stone_oak_log"));
            tabs.setSelectedTab(ShopTab.BIOMES);
            tabs.ensureSelectedTabHasItems(wood);
            assertEquals(ShopTab.WOOD, tabs.getSelectedTab());
            assertEquals(wood, tabs.getFilteredUnlocks(wood));
        }
    }
}
