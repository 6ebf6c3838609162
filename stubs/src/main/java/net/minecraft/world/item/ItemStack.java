// Stand-in for Minecraft (not the game): a count of one item; stacks hold up to 64.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /**
     * Every item stacks to 64 here, unlike Minecraft, where the limit depends on the item.
     */
    public static final int MAX_STACK_SIZE = 64;

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public Component getHoverName() {
        return item.getName();
    }

    @Override
    public String toString() {
        return count + " " + getHoverName().getString();
    }
}
