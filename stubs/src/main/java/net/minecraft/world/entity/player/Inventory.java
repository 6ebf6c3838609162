// Stand-in for Minecraft (not the game): a player's 36 inventory slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public int getContainerSize() {
        return items.size();
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    /**
     * Tops up stacks of the same item, then fills empty slots; what fits is taken out of the given stack.
     * False when some of it did not fit.
     */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
            ItemStack held = getItem(slot);
            if (!held.isEmpty() && held.is(stack.getItem())) {
                int moved = Math.min(stack.getCount(), ItemStack.MAX_STACK_SIZE - held.getCount());
                held.setCount(held.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }

        for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
            if (getItem(slot).isEmpty()) {
                int moved = Math.min(stack.getCount(), ItemStack.MAX_STACK_SIZE);
                items.set(slot, new ItemStack(stack.getItem(), moved));
                stack.setCount(stack.getCount() - moved);
            }
        }

        return stack.isEmpty();
    }
}
