/*
 * Turns an unlock's item id string into an ItemStack for its icon and a display name. A barrier
 * stack is the fallback when the id fails to parse or the item registry has no entry. The name is
 * the item's hover name, or the unlock id when the fallback was used.
 */
package com.velnoren.client;

import com.velnoren.shop.UnlockDefinition;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class MerchantItemResolver {
	public static ItemStack createIconStack(UnlockDefinition unlock) {
		try {
			Identifier id = Identifier.parse(unlock.getItemId());

			Optional<Holder.Reference<Item>> itemOptional =
					BuiltInRegistries.ITEM.get(id);

			if (itemOptional.isPresent()) {
				return new ItemStack(itemOptional.get().value());
			}
		} catch (Exception ignored) {
		}

		return Items.BARRIER.getDefaultInstance();
	}

	public static String getLocalizedUnlockName(UnlockDefinition unlock) {
		ItemStack itemStack = createIconStack(unlock);

		// The barrier also serves as the failure marker, so an unlock whose item really is a
		// barrier shows its id instead of a name.
		if (itemStack.isEmpty() || itemStack.is(Items.BARRIER)) {
			return unlock.getId();
		}

		return itemStack.getHoverName().getString();
	}
}
