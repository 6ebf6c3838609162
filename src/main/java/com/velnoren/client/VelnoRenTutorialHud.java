/*
 * Draws a translated hint while a player exists and the cached profile has not marked the tutorial
 * as shown, redrawing it every frame.
 */
package com.velnoren.client;

import com.velnoren.profile.GlobalCreditProfile;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class VelnoRenTutorialHud implements HudElement {

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null) return;

        GlobalCreditProfile profile = ClientProfileCache.getProfile();
        if (profile.isTutorialShown()) return;

        // Show a brief tutorial message on the HUD
        Component message = Component.translatable("tutorial.velnoren.open_shop");
        
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();
        
        int textWidth = client.font.width(message);
        // Centres the message on the GUI-scaled width and places it 68 scaled pixels above the
        // bottom; a 480-tall scaled screen gives y 412.
        int x = (screenWidth - textWidth) / 2;
        int y = screenHeight - 68;

        graphics.text(client.font, message, x, y, 0xFFFFFFFF, true);
    }
}
