// Stand-in for Minecraft (not the game): an item type with its English name.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }
}
