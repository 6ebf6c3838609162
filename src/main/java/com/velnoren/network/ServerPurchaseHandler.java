/*
 * Server side of buying an unlock. It checks the id against UnlockRegistry, passes the player's
 * profile to the registry's purchase call, then builds the item stack that the unlock names and
 * gives it to the player. The profile is saved only when the purchase call returned true and a
 * non-empty stack was built.
 */
package com.velnoren.network;

import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.profile.PlayerCreditProfileManager;
import com.velnoren.shop.UnlockDefinition;
import com.velnoren.shop.UnlockRegistry;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ServerPurchaseHandler {

    private ServerPurchaseHandler() {
    }

    public static void handleBuyUnlock(ServerPlayer player, String unlockId) {
        if (player == null || unlockId == null || unlockId.isBlank()) {
            return;
        }

        UnlockDefinition unlock = UnlockRegistry.get(unlockId);

        if (unlock == null) {
            System.out.println("[VelnoRen] Server purchase failed. Unknown unlock: " + unlockId);
            return;
        }

        GlobalCreditProfile profile = PlayerCreditProfileManager.getProfile(player);

        boolean purchased = UnlockRegistry.purchaseAvailableUnlock(profile, unlockId);

        // A false result returns before any item is created or the profile is saved.
        if (!purchased) {
            return;
        }

        ItemStack stack = createPurchasedStack(unlock);

        if (stack.isEmpty()) {
            System.out.println("[VelnoRen] Server purchase failed. Empty item stack: " + unlock.getItemId());
            return;
        }

        boolean added = player.getInventory().add(stack);

        // When the inventory cannot take the stack, the player drops it instead, so the item still
        // reaches the world.
        if (!added) {
            player.drop(stack, false, Prediction.SERVER_ONLY);
        }

        PlayerCreditProfileManager.saveProfile(player);
    }

    /**
     * Resolves the unlock's item id through the built-in item registry and sizes the stack with
     * the unlock's quantity. An id that fails to parse, or that names no registered item, yields
     * ItemStack.EMPTY, which the caller logs as a failed purchase.
     */
    private static ItemStack createPurchasedStack(UnlockDefinition unlock) {
        try {
            Identifier id = Identifier.parse(unlock.getItemId());
            Optional<Holder.Reference<Item>> itemHolder = BuiltInRegistries.ITEM.get(id);

            if (itemHolder.isPresent()) {
                Item item = itemHolder.get().value();
                return new ItemStack(item, unlock.getQuantity());
            }
        } catch (Exception e) {
            System.out.println("[VelnoRen] Failed to resolve purchased item: " + unlock.getItemId());
            e.printStackTrace();
        }

        return ItemStack.EMPTY;
    }
}
