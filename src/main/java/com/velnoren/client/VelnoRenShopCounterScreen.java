/*
 * Shows a non-pausing storefront screen with a 3:2 backdrop scaled to fit the window, two plaques
 * showing the profile's tier and credit total, a tip line, and three click areas. updateLayout
 * sets the image rectangle, and every other method places things as fractions of it. It runs in
 * init before the invisible buttons are built and again at the start of each frame. The librarian
 * area replaces this screen with the shop, the journal area with the player dashboard, and the
 * close area closes it. The same rectangles are computed once for the buttons and again for the
 * hover, cursor and hint checks, so their fractions must change together.
 */
package com.velnoren.client;

import com.mojang.blaze3d.platform.cursor.CursorType;
import com.mojang.blaze3d.platform.cursor.CursorTypes;
import com.velnoren.profile.GlobalCreditProfile;

import java.text.NumberFormat;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class VelnoRenShopCounterScreen extends Screen {

    private static final Identifier STOREFRONT_TEXTURE =
            Identifier.parse("velnoren:textures/gui/velnoren_storefront.png");
    private static final Identifier CLOSE_NORMAL =
            Identifier.parse("velnoren:textures/gui/velnoren_close_button_normal.png");
    private static final Identifier CLOSE_HOVER =
            Identifier.parse("velnoren:textures/gui/velnoren_close_button_hover.png");
    private static final Identifier CLOSE_PRESSED =
            Identifier.parse("velnoren:textures/gui/velnoren_close_button_pressed.png");

    /**
     * Pixel size of the storefront texture. Its 1536:1024 ratio (1.5) is the aspect updateLayout
     * keeps, and both values go to blit as region and texture size so the whole image is stretched
     * over the image rectangle.
     */
    private static final int TEX_W = 1536;
    private static final int TEX_H = 1024;

    /**
     * Profile whose tier and credits are shown; it is handed on to the shop and dashboard screens.
     */
    private final GlobalCreditProfile profile;

    /**
     * Image rectangle in GUI coordinates, written only by updateLayout; every hit box and drawing
     * position is derived from it.
     */
    private int imageX;
    private int imageY;
    private int imageWidth;
    private int imageHeight;

    public VelnoRenShopCounterScreen(GlobalCreditProfile profile) {
        super(Component.literal("VelnoRen Storefront"));
        this.profile = profile;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // Layout is recomputed each frame before the cursor check and drawing, so both use the
        // current screen size.
        updateLayout();
        updateCursor(mouseX, mouseY);

        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                STOREFRONT_TEXTURE,
                imageX,
                imageY,
                0.0F,
                0.0F,
                imageWidth,
                imageHeight,
                TEX_W,
                TEX_H,
                TEX_W,
                TEX_H
        );

        // Drawing order sets layering: plates over the backdrop, text over the plates, and the
        // close button last.
        drawPlates(graphics);
        drawText(graphics);
        drawTipText(graphics);
        drawHoverText(graphics, mouseX, mouseY);
        drawCloseButton(graphics, mouseX, mouseY);
    }

    @Override
    protected void init() {
        updateLayout();
        rebuildClickWidgets();
    }

    private void rebuildClickWidgets() {
        // Librarian click area starts 18% across and 28% down the image and is 17% wide and 34%
        // tall, the same fractions as isOverLibrarian. At a 1458x972 image it sits 262,272 from
        // the image corner and measures 247 by 330.
        int x = imageX + (int) (imageWidth * 0.18F);
        int y = imageY + (int) (imageHeight * 0.28F);
        int w = (int) (imageWidth * 0.17F);
        int h = (int) (imageHeight * 0.34F);
        // addWidget registers the button for input without drawing it, so the backdrop itself
        // shows the target and the empty label is never displayed.
        this.addWidget(Button.builder(Component.empty(), button -> openShopScreen())
                .bounds(x, y, w, h)
                .build());

        // Journal click area starts 71% across and 39% down and is 17% wide and 29% tall, matching
        // isOverJournal.
        int x2 = imageX + (int) (imageWidth * 0.71F);
        int y2 = imageY + (int) (imageHeight * 0.39F);
        int w2 = (int) (imageWidth * 0.17F);
        int h2 = (int) (imageHeight * 0.29F);
        this.addWidget(Button.builder(Component.empty(), button -> openJournalScreen())
                .bounds(x2, y2, w2, h2)
                .build());

        // Close area is a 22-pixel square inset 1 from the image's right edge and 3 from its top,
        // matching drawCloseButton and isOverCloseButton.
        int size = 22;
        int closeX = imageX + imageWidth - size - 1;
        int closeY = imageY + 3;
        this.addWidget(Button.builder(Component.empty(), button -> onClose())
                .bounds(closeX, closeY, size, size)
                .build());
    }

    @Override
    public void removed() {
        // updateCursor only runs while this screen renders, so the default cursor is restored here
        // or the hand cursor would stay selected after leaving.
        resetCursor();
        super.removed();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running behind the screen.
        return false;
    }

    private void openShopScreen() {
        // Replaces this screen with the shop for the same profile; nothing happens if no client is
        // attached.
        if (this.minecraft != null) {
            this.minecraft.setScreenAndShow(new VelnoRenShopScreen(this.profile));
        }
    }

    private void openJournalScreen() {
        if (this.minecraft != null) {
            this.minecraft.setScreenAndShow(new VelnoRenPlayerDashboardScreen(this.profile));
        }
    }

    private void updateCursor(double mouseX, double mouseY) {
        // Runs every frame, selecting the hand cursor over any of the three click areas and the
        // default cursor everywhere else.
        if (isOverLibrarian(mouseX, mouseY) || isOverJournal(mouseX, mouseY) || isOverCloseButton(mouseX, mouseY)) {
            setHandCursor();
        } else {
            resetCursor();
        }
    }

    private void setHandCursor() {
        // Any exception from selecting the cursor is swallowed, so the frame still renders with
        // whatever cursor was active.
        try {
            CursorTypes.POINTING_HAND.select();
        } catch (Exception ignored) {
        }
    }

    private void resetCursor() {
        try {
            CursorType.DEFAULT.select();
        } catch (Exception ignored) {
        }
    }

    private void drawTipText(GuiGraphicsExtractor graphics) {
        Component tipText = Component.translatable("gui.velnoren.storefront.tip");
        // The tip sits 6% in from the left, the same inset as the left plaque, and 90% down the
        // image.
        int x = imageX + (int) (imageWidth * 0.06F);
        int y = imageY + (int) (imageHeight * 0.90F);
        graphics.text(this.font, tipText, x, y, 0xFFE6C56A, true);
    }

    private void drawHoverText(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Only the librarian and journal areas have hint text; the close button shows its state
        // through its texture instead.
        Component hoverText = null;
        if (isOverLibrarian(mouseX, mouseY)) {
            hoverText = Component.translatable("gui.velnoren.storefront.open_shop");
        } else if (isOverJournal(mouseX, mouseY)) {
            hoverText = Component.translatable("gui.velnoren.storefront.open_journal");
        }

        if (hoverText == null) {
            return;
        }

        // Places the hint 12 pixels below and right of the pointer, flipping it left or up when it
        // would come within 8 pixels of the screen edge. Example: pointer x 300, text width 100
        // and screen width 400 give x 312; 312 + 100 exceeds 392, so x becomes 300 - 100 - 12 =
        // 188.
        int textWidth = this.font.width(hoverText);
        int x = mouseX + 12;
        int y = mouseY + 12;
        if (x + textWidth > this.width - 8) {
            x = mouseX - textWidth - 12;
        }
        // The bottom-edge check treats the hint as 10 pixels tall.
        if (y + 10 > this.height - 8) {
            y = mouseY - 12;
        }

        graphics.text(this.font, hoverText, x, y, 0xFFFFFFFF, true);
    }

    private void drawCloseButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int size = 22;
        int x = imageX + imageWidth - size - 1;
        int y = imageY + 3;
        boolean hovered = isOverCloseButton(mouseX, mouseY);
        // The pressed texture is used only while the area is hovered and the left button is held,
        // the hover texture while it is merely hovered, and the normal one otherwise.
        Identifier texture = CLOSE_NORMAL;
        if (hovered && Minecraft.getInstance().mouseHandler.isLeftPressed()) {
            texture = CLOSE_PRESSED;
        } else if (hovered) {
            texture = CLOSE_HOVER;
        }

        // The 22-pixel textures are drawn at their own size, so width, region and texture size are
        // all the same value.
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                texture,
                x,
                y,
                0.0F,
                0.0F,
                size,
                size,
                size,
                size,
                size,
                size
        );
    }

    private boolean isOverCloseButton(double mouseX, double mouseY) {
        int size = 22;
        int x = imageX + imageWidth - size - 1;
        int y = imageY + 3;
        // Bounds are inclusive on both edges, like isInside.
        return mouseX >= x && mouseX <= x + size && mouseY >= y && mouseY <= y + size;
    }

    private boolean isOverLibrarian(double mouseX, double mouseY) {
        int x = imageX + (int) (imageWidth * 0.18F);
        int y = imageY + (int) (imageHeight * 0.28F);
        int width = (int) (imageWidth * 0.17F);
        int height = (int) (imageHeight * 0.34F);
        return isInside(mouseX, mouseY, x, y, width, height);
    }

    private boolean isOverJournal(double mouseX, double mouseY) {
        int x = imageX + (int) (imageWidth * 0.71F);
        int y = imageY + (int) (imageHeight * 0.39F);
        int width = (int) (imageWidth * 0.17F);
        int height = (int) (imageHeight * 0.29F);
        return isInside(mouseX, mouseY, x, y, width, height);
    }

    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // All four edges are inclusive, and the double mouse coordinates compare directly against
        // the integer box.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    private void drawPlates(GuiGraphicsExtractor graphics) {
        // Two plaques, each 24% of the image's width and height and 2% down from the top, one
        // inset 6% from the left edge and the other mirrored 6% from the right. At a 1458x972
        // image each is 349x233, at x offsets 87 and 1022 and y offset 19.
        int plaqueWidth = (int) (imageWidth * 0.24F);
        int plaqueHeight = (int) (imageHeight * 0.24F);
        int leftX = imageX + (int) (imageWidth * 0.06F);
        int rightX = imageX + imageWidth - plaqueWidth - (int) (imageWidth * 0.06F);
        int y = imageY + (int) (imageHeight * 0.02F);

        // A region and texture size of 1 make blit stretch the whole plaque texture over the
        // plaque box, whatever the texture's real pixel size.
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                Identifier.parse("velnoren:textures/gui/velnoren_status_plaque.png"),
                leftX,
                y,
                0.0F,
                0.0F,
                plaqueWidth,
                plaqueHeight,
                1,
                1,
                1,
                1
        );

        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                Identifier.parse("velnoren:textures/gui/velnoren_status_plaque.png"),
                rightX,
                y,
                0.0F,
                0.0F,
                plaqueWidth,
                plaqueHeight,
                1,
                1,
                1,
                1
        );
    }

    private void drawText(GuiGraphicsExtractor graphics) {
        // Repeats drawPlates' geometry so the labels centre inside the same plaques; the two must
        // change together.
        int plaqueWidth = (int) (imageWidth * 0.24F);
        int plaqueHeight = (int) (imageHeight * 0.24F);
        int leftX = imageX + (int) (imageWidth * 0.06F);
        int rightX = imageX + imageWidth - plaqueWidth - (int) (imageWidth * 0.06F);
        int y = imageY + (int) (imageHeight * 0.02F);
        // The header sits 22% down the plaque, and the value sits at its midpoint raised by 6
        // pixels. A 233-tall plaque puts them 51 and 110 below its top.
        int headerY = y + (int) (plaqueHeight * 0.22F);
        int textY = y + (int) (plaqueHeight * 0.50F) - 6;

        String tierText = profile.getCurrentTier().name();
        // Credits use US digit grouping plus a CR suffix whatever the client locale, so 12345
        // becomes "12,345 CR".
        String creditText = NumberFormat.getInstance(Locale.US).format(profile.getTotalCredits()) + " CR";

        // Each string is centred by subtracting half its font width from the plaque's horizontal
        // centre; headers share the tip's colour and values use a darker one.
        graphics.text(this.font, Component.literal("Store Tier"), leftX + plaqueWidth / 2 - this.font.width("Store Tier") / 2, headerY, 0xFFE6C56A, false);
        graphics.text(this.font, Component.literal(tierText), leftX + plaqueWidth / 2 - this.font.width(tierText) / 2, textY, 0xFF3B2A1A, false);

        graphics.text(this.font, Component.literal("Available Credits"), rightX + plaqueWidth / 2 - this.font.width("Available Credits") / 2, headerY, 0xFFE6C56A, false);
        graphics.text(this.font, Component.literal(creditText), rightX + plaqueWidth / 2 - this.font.width(creditText) / 2, textY, 0xFF3B2A1A, false);
    }

    private void updateLayout() {
        // Fits the 3:2 image to 90% of the limiting side. Example: 1920x1080 has aspect 1.78 >
        // 1.5, so height is 972, width 1458, imageX 231 and imageY 54.
        float textureAspect = (float) TEX_W / TEX_H;
        float screenAspect = (float) this.width / this.height;

        if (screenAspect > textureAspect) {
            this.imageHeight = (int) (this.height * 0.90F);
            this.imageWidth = (int) (this.imageHeight * textureAspect);
        } else {
            // Screens narrower than 3:2 are limited by width instead. Example: 800x600 has aspect
            // 1.33, so width is 720, height 480, imageX 40 and imageY 60.
            this.imageWidth = (int) (this.width * 0.90F);
            this.imageHeight = (int) (this.imageWidth / textureAspect);
        }

        this.imageX = (this.width - this.imageWidth) / 2;
        this.imageY = (this.height - this.imageHeight) / 2;
    }
}
