// Stand-in for Minecraft (not the game): the items the mod names in code.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item BARRIER = BuiltInRegistries.ITEM.get(Identifier.parse("barrier")).orElseThrow().value();

    private Items() {
    }
}
