// Stand-in for Minecraft (not the game): the item registry holds the barrier and the items that the mod's
// shop catalog names, each with its English name.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    private static final String[][] ITEMS = {
            {"barrier", "Barrier"}, {"cobblestone", "Cobblestone"}, {"oak_log", "Oak Log"},
            {"spruce_log", "Spruce Log"}, {"coal", "Coal"}, {"torch", "Torch"}, {"moss_block", "Moss Block"},
            {"iron_ingot", "Iron Ingot"}, {"glass", "Glass"}, {"copper_ingot", "Copper Ingot"},
            {"lantern", "Lantern"}, {"diamond", "Diamond"}, {"emerald", "Emerald"},
            {"redstone_block", "Block of Redstone"}, {"quartz_block", "Block of Quartz"},
            {"ancient_debris", "Ancient Debris"}, {"netherite_scrap", "Netherite Scrap"},
            {"blaze_rod", "Blaze Rod"}, {"elytra", "Elytra"}, {"shulker_shell", "Shulker Shell"},
            {"chorus_fruit", "Chorus Fruit"}
    };

    static {
        for (String[] item : ITEMS) {
            ITEM.register(Identifier.parse(item[0]), new Item(item[1]));
        }
    }

    private BuiltInRegistries() {
    }
}
