/*
 * Client entry point. It registers the profile sync receiver, a shop key bound to 7 by default,
 * and a tutorial hint HUD layer drawn after the hotbar. At the end of every client tick it clears
 * the client profile cache while there is no player. Otherwise it handles shop key presses by
 * opening the shop counter screen with the cached profile.
 */
package com.velnoren.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.velnoren.profile.GlobalCreditProfile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class VelnoRenClient implements ClientModInitializer {

    private static final Identifier TUTORIAL_HUD_ID =
            Identifier.parse("velnoren:tutorial_hint");

    private static KeyMapping openShopKey;

    @Override
    public void onInitializeClient() {
        System.out.println("[VelnoRen] Client initialized!");

        ClientProfileSyncReceiver.register();

        openShopKey = KeyMappingHelper.registerKeyMapping(
                new KeyMapping(
                        "key.velnoren.open_shop",
                        InputConstants.KEY_7,
                        KeyMapping.Category.MISC
                )
        );

        HudElementRegistry.attachElementAfter(
                VanillaHudElements.HOTBAR,
                TUTORIAL_HUD_ID,
                new VelnoRenTutorialHud()
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.player == null) {
                ClientProfileCache.clear();
                return;
            }

            // Looping on consumeClick drains every press buffered since the last tick, opening the
            // screen once per press.
            while (openShopKey.consumeClick()) {
                System.out.println("[VelnoRen] Open Shop key pressed");

                GlobalCreditProfile profile = ClientProfileCache.getProfile();

                // The first open marks the tutorial as shown locally at once and notifies the
                // server. Later presses then skip this branch without waiting for a reply.
                if (!profile.isTutorialShown()) {
                    profile.setTutorialShown(true);
                    ClientProfileActionSender.sendCompleteTutorial();
                    System.out.println("[VelnoRen] Tutorial completed.");
                }

                client.setScreenAndShow(
                        new VelnoRenShopCounterScreen(profile)
                );
            }
        });
    }
}
