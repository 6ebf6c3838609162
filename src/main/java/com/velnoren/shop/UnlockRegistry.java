/*
 * Keeps the shop catalog in a static map keyed by item id, filled once when the class initializes:
 * the hardcoded entries load first and are replaced wholesale by the bundled JSON items whenever
 * ShopCatalogLoader returns any. Lookups return single entries, and the listing methods return
 * sorted copies ordered by tab, sort order, then id. purchaseAvailableUnlock checks existence,
 * category access, one-time ownership and credits on a GlobalCreditProfile before spending,
 * records ownership only for ONE_TIME items, and gives out no items itself.
 */
package com.velnoren.shop;

import com.velnoren.profile.GlobalCreditProfile;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Central registry for all shop items that can appear in the VelnoRen marketplace.
 *
 * Shop catalog loading priority:
 * 1. bundled JSON catalog files under data/velnoren/shop
 * 2. hardcoded fallback catalog below
 *
 * JSON purchase behavior:
 * - category: gates access by the player's unlocked shop categories.
 * - priceClass: categorizes item value/price tier without requiring a separate currency.
 *   Supported values: STANDARD, PREMIUM, LUXURY.
 * - shopTab: controls where the item appears in the sidebar; defaults to BLOCKS.
 * - purchaseType: controls repeat/ownership behavior.
 *   REPEATABLE always spends credits and remains purchasable repeatedly.
 *   ONE_TIME adds the unlock id to the player's unlocked set after purchase and prevents rebuying.
 * - quantity: how many of the real item one purchase stands for; values below 1 become 1.
 */
public class UnlockRegistry {
    /**
     * A HashMap keyed by definition id, so iteration order is arbitrary and every listing sorts
     * explicitly; it is written only by the private load methods run from the static block.
     */
    private static final Map<String, UnlockDefinition> UNLOCKS = new HashMap<>();

    static {
        // UNLOCKS must stay declared above this block: static initializers run in textual order,
        // and the map would still be null here otherwise.
        loadCatalog();
    }

    private static void loadCatalog() {
        // Load internal fallback items first; if the bundled JSON catalog yields any entries,
        // they replace the fallback catalog.
        loadDefaultUnlocks();
        // Receives the fallback entries, but the loader only logs and writes nothing, so the map
        // is unchanged before the JSON load.
        ShopCatalogLoader.createDefaultCatalogIfMissing(UNLOCKS.values());

        List<UnlockDefinition> jsonUnlocks = ShopCatalogLoader.loadFromConfig();

        // There is no merge: either every fallback entry stays or none does, even if the JSON
        // covers only some of the ids.
        if (jsonUnlocks.isEmpty()) {
            System.out.println("[VelnoRen] Using hardcoded fallback shop catalog. Items: " + UNLOCKS.size());
            return;
        }

        // Drops the fallback entries before the JSON ones are registered.
        UNLOCKS.clear();
        for (UnlockDefinition definition : jsonUnlocks) {
            register(definition);
        }

        System.out.println("[VelnoRen] Using JSON shop catalog. Items: " + UNLOCKS.size());
    }

    /**
     * Hardcoded fallback catalog, used when no bundled JSON items could be loaded.
     */
    private static void loadDefaultUnlocks() {
        // Clearing first means the map is rebuilt from scratch rather than added to.
        UNLOCKS.clear();

        // STONE / STANDARD
        register(new UnlockDefinition(
                "stone_cobblestone",
                "Cobblestone",
                "minecraft:cobblestone",
                5,
                16,
                ShopCategory.STONE,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.BLOCKS,
                210
        ));
        register(new UnlockDefinition(
                "stone_oak_log",
                "Oak Log",
                "minecraft:oak_log",
                8,
                8,
                ShopCategory.STONE,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.WOOD,
                510
        ));
        register(new UnlockDefinition(
                "stone_spruce_log",
                "Spruce Log",
                "minecraft:spruce_log",
                8,
                8,
                ShopCategory.STONE,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.WOOD,
                520
        ));
        register(new UnlockDefinition(
                "stone_coal",
                "Coal",
                "minecraft:coal",
                10,
                8,
                ShopCategory.STONE,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.RESOURCES,
                310
        ));
        register(new UnlockDefinition(
                "stone_torch",
                "Torch Pack",
                "minecraft:torch",
                6,
                16,
                ShopCategory.STONE,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.UTILITY,
                410
        ));

        // IRON / STANDARD
        register(new UnlockDefinition(
                "iron_moss_block",
                "Moss Block",
                "minecraft:moss_block",
                25,
                8,
                ShopCategory.IRON,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.BIOMES,
                310
        ));
        // sortOrder only orders items within one tab: this 110 ties on RESOURCES with
        // diamond_diamond, netherite_ancient_debris and ender_shulker_shell, and the id tiebreak
        // lists them as diamond_diamond, ender_shulker_shell, iron_iron_ingot,
        // netherite_ancient_debris.
        register(new UnlockDefinition(
                "iron_iron_ingot",
                "Iron Ingot",
                "minecraft:iron_ingot",
                35,
                4,
                ShopCategory.IRON,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.RESOURCES,
                110
        ));
        register(new UnlockDefinition(
                "iron_glass",
                "Glass",
                "minecraft:glass",
                20,
                16,
                ShopCategory.IRON,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.BLOCKS,
                170
        ));
        register(new UnlockDefinition(
                "iron_copper_ingot",
                "Copper Ingot",
                "minecraft:copper_ingot",
                25,
                8,
                ShopCategory.IRON,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.RESOURCES,
                120
        ));
        register(new UnlockDefinition(
                "iron_lantern",
                "Lantern",
                "minecraft:lantern",
                45,
                4,
                ShopCategory.IRON,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.UTILITY,
                420
        ));

        // DIAMOND / STANDARD
        register(new UnlockDefinition(
                "diamond_diamond",
                "Diamond",
                "minecraft:diamond",
                150,
                1,
                ShopCategory.DIAMOND,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.RESOURCES,
                110
        ));
        register(new UnlockDefinition(
                "diamond_emerald",
                "Emerald",
                "minecraft:emerald",
                125,
                1,
                ShopCategory.DIAMOND,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.RESOURCES,
                120
        ));
        // Sells one block per purchase; 1 is also the lowest quantity the constructor allows.
        register(new UnlockDefinition(
                "diamond_redstone_block",
                "Redstone Block",
                "minecraft:redstone_block",
                100,
                1,
                ShopCategory.DIAMOND,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.RESOURCES,
                130
        ));
        register(new UnlockDefinition(
                "diamond_quartz_block",
                "Quartz Block",
                "minecraft:quartz_block",
                90,
                4,
                ShopCategory.DIAMOND,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.BLOCKS,
                210
        ));

        // NETHERITE
        register(new UnlockDefinition(
                "netherite_ancient_debris",
                "Ancient Debris",
                "minecraft:ancient_debris",
                750,
                1,
                ShopCategory.NETHERITE,
                PriceClass.LUXURY,
                PurchaseType.REPEATABLE,
                ShopTab.RESOURCES,
                110
        ));
        register(new UnlockDefinition(
                "netherite_netherite_scrap",
                "Netherite Scrap",
                "minecraft:netherite_scrap",
                1000,
                1,
                ShopCategory.NETHERITE,
                PriceClass.LUXURY,
                PurchaseType.REPEATABLE,
                ShopTab.RESOURCES,
                120
        ));
        // Price class is independent of category: this NETHERITE entry is STANDARD while the two
        // before it are LUXURY.
        register(new UnlockDefinition(
                "netherite_blaze_rod",
                "Blaze Rod",
                "minecraft:blaze_rod",
                300,
                1,
                ShopCategory.NETHERITE,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.RESOURCES,
                130
        ));

        // ENDER
        register(new UnlockDefinition(
                "ender_elytra",
                "Elytra",
                "minecraft:elytra",
                10000,
                1,
                ShopCategory.ENDER,
                PriceClass.LUXURY,
                PurchaseType.ONE_TIME,
                ShopTab.TOOLS,
                910
        ));
        register(new UnlockDefinition(
                "ender_shulker_shell",
                "Shulker Shell",
                "minecraft:shulker_shell",
                2500,
                1,
                ShopCategory.ENDER,
                PriceClass.LUXURY,
                PurchaseType.REPEATABLE,
                ShopTab.RESOURCES,
                110
        ));
        register(new UnlockDefinition(
                "ender_chorus_fruit",
                "Chorus Fruit",
                "minecraft:chorus_fruit",
                500,
                8,
                ShopCategory.ENDER,
                PriceClass.STANDARD,
                PurchaseType.REPEATABLE,
                ShopTab.RESOURCES,
                120
        ));

        // Logs the number of distinct ids, so two entries sharing an id would count once.
        System.out.println("[VelnoRen] Loaded default hardcoded shop catalog. Items: " + UNLOCKS.size());
    }

    /**
     * Adds a shop item to the catalog. Null entries and entries without an id are skipped.
     */
    private static void register(UnlockDefinition definition) {
        if (definition == null) {
            System.out.println("[VelnoRen] Skipped null unlock definition.");
            return;
        }

        if (definition.getId() == null || definition.getId().isBlank()) {
            System.out.println("[VelnoRen] Skipped unlock with missing id: " + definition);
            return;
        }

        // put replaces any entry with the same id, so the last registration wins, including across
        // JSON files.
        UNLOCKS.put(definition.getId(), definition);
    }

    /**
     * Returns a catalog item by its shop/unlock id.
     */
    public static UnlockDefinition get(String id) {
        // Returns null for an unknown id, and for a null id, which HashMap accepts;
        // purchaseAvailableUnlock tests for that null.
        return UNLOCKS.get(id);
    }

    /**
     * Checks whether an item id exists in the catalog.
     */
    public static boolean exists(String id) {
        return UNLOCKS.containsKey(id);
    }

    /**
     * Returns the full loaded catalog sorted by tab, sort order and id.
     */
    public static Collection<UnlockDefinition> getAll() {
        // Sorts a fresh list on every call; Stream.toList yields an unmodifiable list, so callers
        // cannot change the catalog through it.
        return UNLOCKS.values().stream()
                .sorted(getUnlockSortComparator())
                .toList();
    }

    /**
     * Returns the items whose shop category the player's profile has unlocked.
     */
    public static List<UnlockDefinition> getAvailableFor(GlobalCreditProfile profile) {
        // Filters before sorting, so only entries whose category the profile reports through
        // hasShopCategory are ordered and returned, in the same order as getAll.
        return UNLOCKS.values()
                .stream()
                .filter(unlock -> profile.hasShopCategory(unlock.getCategory()))
                .sorted(getUnlockSortComparator())
                .toList();
    }

    private static Comparator<UnlockDefinition> getUnlockSortComparator() {
        // Tabs order by enum declaration, BLOCKS first and END last, not by name, so reordering
        // the ShopTab constants reorders the shop; ties fall to sortOrder and then id. Neither key
        // is null for registered entries, because the constructor defaults the tab and register
        // drops null ids.
        return Comparator.comparing((UnlockDefinition unlock) -> unlock.getShopTab().ordinal())
                .thenComparingInt(UnlockDefinition::getSortOrder)
                .thenComparing(UnlockDefinition::getId);
    }

    /**
     * Attempts to purchase an item for a player profile.
     *
     * This method does not give items. It only handles:
     * 1. checking the item exists
     * 2. checking the player's shop category
     * 3. checking ONE_TIME ownership if applicable
     * 4. checking credit balance
     * 5. spending credits
     */
    public static boolean purchaseAvailableUnlock(GlobalCreditProfile profile, String unlockId) {
        UnlockDefinition unlock = get(unlockId);

        if (unlock == null) {
            System.out.println("[VelnoRen] Purchase failed. Unlock does not exist: " + unlockId);
            return false;
        }

        // Category access is checked before ownership and credits, so a locked item fails with the
        // category message even when it is also unaffordable.
        if (!profile.hasShopCategory(unlock.getCategory())) {
            System.out.println("[VelnoRen] Purchase failed. Locked shop category: " + unlock.getCategory());
            return false;
        }

        // Only ONE_TIME items consult ownership; a REPEATABLE item is never recorded, so it stays
        // buyable as long as credits allow.
        if (unlock.isOneTime() && profile.hasUnlock(unlockId)) {
            System.out.println("[VelnoRen] Purchase failed. Already owned one-time item: " + unlockId);
            return false;
        }

        // canAfford is checked first, and spendCredits's own result is still honoured below, so a
        // spend that fails after this check aborts without granting ownership.
        if (!profile.canAfford(unlock.getCost())) {
            System.out.println("[VelnoRen] Purchase failed. Insufficient credits. Cost: " + unlock.getCost());
            return false;
        }

        boolean spent = profile.spendCredits(unlock.getCost());

        if (!spent) {
            System.out.println("[VelnoRen] Purchase failed during credit spend: " + unlockId);
            return false;
        }

        // Ownership is recorded only after the credits were spent; for example, buying
        // ender_elytra from the fallback catalog records "ender_elytra", and a second attempt then
        // stops at the ownership check before credits are checked or spent.
        if (unlock.isOneTime()) {
            profile.addUnlock(unlockId);
        }

        System.out.println("[VelnoRen] Purchase successful: " + unlock.getDisplayName());
        // A true result means only that credits were spent, plus ownership for one-time items;
        // delivering the quantity of the item is left to the caller.
        System.out.println("[VelnoRen] Quantity: " + unlock.getQuantity());
        System.out.println("[VelnoRen] Purchase type: " + unlock.getPurchaseType());
        System.out.println("[VelnoRen] Remaining credits: " + profile.getTotalCredits());
        return true;
    }
}
