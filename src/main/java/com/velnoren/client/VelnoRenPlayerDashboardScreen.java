/*
 * Draws a book-style journal over a storefront backdrop that shows a profile's steps, credits and
 * milestone tiers, and lets the player add steps, undo the last addition or reset the profile.
 * Every frame, extractRenderState recomputes the layout from the screen size, dims the backdrop,
 * scales the book in during the opening animation and then draws both pages as scaled text. init
 * uses the same layout to register label-less click widgets through addWidget, so they take input
 * but are never drawn. rebuildClickWidgets works out their rows with the same offsets that
 * drawRightPage uses, so those offsets must be changed in both places together. Every action first
 * changes the local profile and then reports it through ClientProfileActionSender.
 */
package com.velnoren.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.profile.MilestoneTier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class VelnoRenPlayerDashboardScreen extends Screen {
    private static final Identifier BOOK_TEXTURE = Identifier.parse("velnoren:textures/gui/velnoren_book.png");
    private static final Identifier STOREFRONT_TEXTURE = Identifier.parse("velnoren:textures/gui/velnoren_storefront.png");
    private static final Identifier ENTRY_FIELD_TEXTURE = Identifier.parse("velnoren:textures/gui/velnoren_entry_field.png");
    private static final int BOOK_TEXTURE_WIDTH = 512;
    private static final int BOOK_TEXTURE_HEIGHT = 512;
    private static final int STOREFRONT_TEXTURE_WIDTH = 1536;
    private static final int STOREFRONT_TEXTURE_HEIGHT = 1024;
    private static final int ENTRY_FIELD_TEXTURE_WIDTH = 1536;
    private static final int ENTRY_FIELD_TEXTURE_HEIGHT = 1024;
    
    /**
     * Upper bound applied by parseStepEntry, so typing 5000000 adds only 999999 steps.
     */
    private static final long MAX_STEP_ENTRY = 999_999L;
    /**
     * getOpenAnimationProgress reaches 1.0 once this many milliseconds have passed since
     * construction.
     */
    private static final long OPEN_ANIMATION_DURATION_MS = 300L;
    private final GlobalCreditProfile profile;
    /**
     * Holds only the digits accepted by the editBox responder. It outlives widget rebuilds because
     * each new editBox is seeded from it.
     */
    private String stepEntryText;
    /**
     * Amount the undo action subtracts. It is zeroed after an undo or reset, so a second undo in a
     * row does nothing.
     */
    private long lastAddedSteps;
    private long animationStartTime;
    private int storefrontX;
    private int storefrontY;
    private int storefrontWidth;
    private int storefrontHeight;
    
    private int bookX;
    private int bookY;
    private int bookWidth;
    private int bookHeight;
    
    private int leftPageX;
    private int rightPageX;
    private int pageY;
    private int pageWidth;
    
    private int closeButtonX;
    private int closeButtonY;
    private int closeButtonWidth;
    private int closeButtonHeight;
    
    /**
     * Set by updateLayout and clamped to the range 1.0 to 1.1. Every gap, padding and text size
     * below is multiplied by it.
     */
    private float textScale;
    private int rowGap;
    private int statGap;
    private int titleGap;
    private int buttonHeight;
    
    private int inputBoxX;
    private int inputBoxY;
    /**
     * Set from updateLayout's page rows but overwritten by drawRightPage each frame with the row
     * it actually draws the box on.
     */
    private int inputBoxWidth;
    private int inputBoxHeight;
    
    /**
     * These three rows are recorded while drawing. The click widgets do not read them; they
     * compute matching rows in rebuildClickWidgets.
     */
    private int addStepsButtonY;
    private int undoButtonY;
    private int resetButtonY;
    private EditBox editBox;
    /**
     * Makes resetting a two-click action: the first click arms it and the second wipes the
     * profile. Any other action disarms it.
     */
    private boolean resetConfirmationMode;

    public VelnoRenPlayerDashboardScreen(GlobalCreditProfile profile) {
        super(Component.translatable("gui.velnoren.journal.title"));
        this.profile = profile;
        this.stepEntryText = "";
        this.lastAddedSteps = 0;
        // Set only here, so the opening animation plays once per screen instance and a widget
        // rebuild does not replay it.
        this.animationStartTime = System.currentTimeMillis();
        this.resetConfirmationMode = false;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // Layout is recomputed every frame so drawing follows a resize. Click widget bounds change
        // only when init runs again.
        updateLayout();
        
        drawStorefrontBackground(graphics);
        drawBackgroundDarkening(graphics);
        
        float progress = getOpenAnimationProgress();
        // The book grows from 90% to 100% of its size. At 150 ms, progress is 0.5 and the scale is
        // 0.95, so a 516-pixel-wide book draws 490 wide.
        float animationScale = 0.9f + 0.1f * progress;
        int animatedBookWidth = (int) (bookWidth * animationScale);
        int animatedBookHeight = (int) (bookHeight * animationScale);
        
        // Offsets the shrunken book by half the lost size so it stays centred; in the 516 to 490
        // case it shifts right by 13 pixels.
        int animatedBookX = bookX + (bookWidth - animatedBookWidth) / 2;
        int animatedBookY = bookY + (bookHeight - animatedBookHeight) / 2;

        // Because the source region equals the full texture size, the whole texture is stretched
        // onto the animated rectangle.
        graphics.blit(RenderPipelines.GUI_TEXTURED, BOOK_TEXTURE, animatedBookX, animatedBookY, 0.0F, 0.0F,
                animatedBookWidth, animatedBookHeight, BOOK_TEXTURE_WIDTH, BOOK_TEXTURE_HEIGHT,
                BOOK_TEXTURE_WIDTH, BOOK_TEXTURE_HEIGHT);
        
        // Page text and the close label stay hidden for roughly the first 45 ms, while progress is
        // still at or below 0.15.
        if (progress > 0.15f) {
            drawLeftPage(graphics);
            drawRightPage(graphics);
            drawCloseButton(graphics, mouseX, mouseY);
        }
    }

    private void drawStorefrontBackground(GuiGraphicsExtractor graphics) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, STOREFRONT_TEXTURE, storefrontX, storefrontY, 0.0F, 0.0F,
                storefrontWidth, storefrontHeight, STOREFRONT_TEXTURE_WIDTH, STOREFRONT_TEXTURE_HEIGHT,
                STOREFRONT_TEXTURE_WIDTH, STOREFRONT_TEXTURE_HEIGHT);
    }

    private void drawBackgroundDarkening(GuiGraphicsExtractor graphics) {
        // Drawn after the storefront, so this translucent black fill dims it behind the book.
        graphics.fill(0, 0, this.width, this.height, 0x66000000);
    }

    private float getOpenAnimationProgress() {
        long elapsed = System.currentTimeMillis() - this.animationStartTime;
        return Math.min(1.0f, (float) elapsed / OPEN_ANIMATION_DURATION_MS);
    }

    private void drawLeftPage(GuiGraphicsExtractor graphics) {
        int x = leftPageX;
        int y = pageY;
        final int PROFILE_TITLE_COLOR = 0xFF1A1208;
        final int LIFETIME_STEPS_COLOR = 0xFF123A8A;
        final int CREDITS_COLOR = 0xFF9A7800;
        final int TIER_INITIAL_COLOR = 0xFF5A3FA3;
        final int STEPS_REMAINING_COLOR = 0xFF087A19;
        
        drawCenteredText(graphics, Component.translatable("gui.velnoren.journal.title"), x + pageWidth / 2, y, PROFILE_TITLE_COLOR); y += titleGap;

        drawStatLine(graphics, Component.translatable("gui.velnoren.journal.lifetime_steps"), Component.literal(String.valueOf(profile.getLifetimeSteps())), x, y, LIFETIME_STEPS_COLOR); y += statGap;
        drawStatLine(graphics, Component.translatable("gui.velnoren.journal.credits"), Component.literal(String.valueOf(profile.getTotalCredits())), x, y, CREDITS_COLOR); y += statGap;
        drawStatLine(graphics, Component.translatable("gui.velnoren.journal.current_tier"), Component.literal(String.valueOf(profile.getCurrentTier())), x, y, TIER_INITIAL_COLOR); y += statGap;

        MilestoneTier nextTier = getNextTier(profile.getCurrentTier());
        if (nextTier != null) {
            // Clamped at zero in case lifetime steps already exceed the next tier's requirement.
            long remaining = Math.max(0, nextTier.getRequiredSteps() - profile.getLifetimeSteps());
            drawStatLine(graphics, Component.translatable("gui.velnoren.journal.next_tier"), Component.literal(String.valueOf(nextTier)), x, y, TIER_INITIAL_COLOR); y += statGap;
            drawStatLine(graphics, Component.translatable("gui.velnoren.journal.steps_remaining"), Component.literal(String.valueOf(remaining)), x, y, STEPS_REMAINING_COLOR);
        } else {
            // No tier follows the current one, so a translated max label and zero remaining are
            // shown instead.
            drawStatLine(graphics, Component.translatable("gui.velnoren.journal.next_tier"), Component.translatable("gui.velnoren.journal.max"), x, y, TIER_INITIAL_COLOR); y += statGap;
            drawStatLine(graphics, Component.translatable("gui.velnoren.journal.steps_remaining"), Component.literal("0"), x, y, STEPS_REMAINING_COLOR);
        }
    }

    private void drawRightPage(GuiGraphicsExtractor graphics) {
        int x = rightPageX;
        int y = pageY;

        final int STEP_ENTRY_TITLE_COLOR = 0xFF2A1A0A;
        final int LAST_ADDED_COLOR = 0xFF2A1A0A;
        final int UNDO_BUTTON_COLOR = 0xFFB05A00;
        final int RESET_WARNING_COLOR = 0xFF8A0000;
        final int RESET_BUTTON_DEFAULT_COLOR = 0xFF5A1A1A;
        final int RESET_BUTTON_CONFIRM_COLOR = 0xFFB00000;
        final int BUTTON_TEXT_COLOR = 0xFF087A19;
        
        drawCenteredText(graphics, Component.translatable("gui.velnoren.journal.step_entry"), x + pageWidth / 2, y, STEP_ENTRY_TITLE_COLOR); y += titleGap;

        // Recorded before drawInputBox runs because that method reads inputBoxY for both the
        // texture and the text row.
        this.inputBoxY = y;
        drawInputBox(graphics); y += inputBoxHeight + (int) (8 * textScale);

        this.addStepsButtonY = y;
        // Each step after a drawn row below must match the offsets in rebuildClickWidgets, or
        // clicks land on the wrong row.
        drawCenteredText(graphics, Component.translatable("gui.velnoren.journal.add_steps"), x + pageWidth / 2, y, BUTTON_TEXT_COLOR); y += rowGap + (int) (4 * textScale);

        // lastAddedSteps is passed as a translation argument for the language file to place in the
        // text.
        drawCenteredText(graphics, Component.translatable("gui.velnoren.journal.last_added", lastAddedSteps), x + pageWidth / 2, y, LAST_ADDED_COLOR); y += rowGap + (int) (2 * textScale);

        this.undoButtonY = y;
        drawCenteredText(graphics, Component.translatable("gui.velnoren.journal.undo_last_entry"), x + pageWidth/2, y, UNDO_BUTTON_COLOR); y += rowGap + (int) (8 * textScale);

        // The warning row pushes the reset label down by one rowGap. rebuildClickWidgets applies
        // the same shift, which is why the reset action rebuilds the widgets.
        if (resetConfirmationMode) {
            drawCenteredText(graphics, Component.translatable("gui.velnoren.journal.reset_warning"), x + pageWidth/2, y, RESET_WARNING_COLOR); y += rowGap;
        }
        this.resetButtonY = y;
        Component resetText = resetConfirmationMode ? Component.translatable("gui.velnoren.journal.confirm_reset") : Component.translatable("gui.velnoren.journal.reset_profile");
        int resetColor = resetConfirmationMode ? RESET_BUTTON_CONFIRM_COLOR : RESET_BUTTON_DEFAULT_COLOR;
        drawCenteredText(graphics, resetText, x + pageWidth/2, this.resetButtonY, resetColor);
    }

    private void drawCloseButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        final int CLOSE_BUTTON_DEFAULT_COLOR = 0xFF5A1A1A;
        final int CLOSE_BUTTON_HOVER_COLOR = 0xFFB00000;

        // isInside counts the edges as inside, so the hover box spans width plus one pixel.
        boolean hovered = isInside(mouseX, mouseY, closeButtonX, closeButtonY, closeButtonWidth, closeButtonHeight);
        int color = hovered ? CLOSE_BUTTON_HOVER_COLOR : CLOSE_BUTTON_DEFAULT_COLOR;
        drawText(graphics, Component.literal("[X]"), closeButtonX, closeButtonY, color);
    }

    private void drawInputBox(GuiGraphicsExtractor graphics) {
        final int STEP_ENTRY_TITLE_COLOR = 0xFF2A1A0A;
        graphics.blit(RenderPipelines.GUI_TEXTURED, ENTRY_FIELD_TEXTURE, inputBoxX, inputBoxY, 0.0F, 0.0F,
                inputBoxWidth, inputBoxHeight, ENTRY_FIELD_TEXTURE_WIDTH, ENTRY_FIELD_TEXTURE_HEIGHT,
                ENTRY_FIELD_TEXTURE_WIDTH, ENTRY_FIELD_TEXTURE_HEIGHT);

        String displayText = stepEntryText;
        // The EditBox itself is never drawn, so this text is what the player sees. While focused,
        // a bar is appended during every other 500 ms interval, giving a blinking cursor.
        if (editBox != null && editBox.isFocused() && (System.currentTimeMillis() / 500) % 2 == 0) {
            displayText += "|";
        }

        // At textScale 1.0 the padding is 14 pixels; the 8-pixel floor matters only for smaller
        // scales.
        int textPaddingX = Math.max((int) (14 * textScale), 8);
        // Places the text near the vertical middle. With a 48-pixel box and scale 1.0, it starts
        // 19 pixels below the box top.
        int textY = inputBoxY + inputBoxHeight / 2 - (int) (5 * textScale);
        drawText(graphics, Component.literal(displayText), inputBoxX + textPaddingX, textY, STEP_ENTRY_TITLE_COLOR);
    }

    private void drawStatLine(GuiGraphicsExtractor graphics, Component label, Component value, int x, int y, int valueColor) {
        final int PROFILE_TITLE_COLOR = 0xFF1A1208;
        // Labels start 10 pixels left of the page column, and values start 30 pixels left of the
        // column's right edge.
        int labelX = x - 10;
        int valueX = x + pageWidth - 30;
        drawText(graphics, label, labelX, y, PROFILE_TITLE_COLOR);
        drawText(graphics, value, valueX, y, valueColor);
    }

    private void drawCenteredText(GuiGraphicsExtractor graphics, Component text, int centerX, int y, int color) {
        // The font width is multiplied by textScale because drawText scales the glyphs; otherwise
        // centring would drift as the scale grows.
        int scaledWidth = (int) (this.font.width(text) * textScale);
        drawText(graphics, text, centerX - scaledWidth / 2, y, color);
    }

    private void drawText(GuiGraphicsExtractor graphics, Component text, int x, int y, int color) {
        // Push and pop keep the translate and scale from leaking into later drawing.
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(textScale, textScale);
        graphics.text(this.font, text, 0, 0, color, false);
        graphics.pose().popMatrix();
    }

    private void updateLayout() {
        updateStorefrontLayout();

        // Book height is the smaller of two limits. On an 854x480 screen, (480 - 24) * 0.72 gives
        // 328 and (854 - 24) / 1.333 gives 622, so the height is 328 and the width is 437.
        int heightBasedSize = (int)((this.height - 24) * 0.72f);
        int widthBasedSize = (int)((this.width - 24) / 1.333f);
        bookHeight = Math.min(heightBasedSize, widthBasedSize);
        // The result is clamped to between 220 and 387 pixels tall, keeping roughly a 4:3 shape
        // once the width is derived.
        bookHeight = Math.min(bookHeight, 387);
        bookHeight = Math.max(bookHeight, 220);
        bookWidth = (int)(bookHeight * 1.333f);

        bookX = (this.width - bookWidth) / 2;
        bookY = (this.height - bookHeight) / 2;

        pageWidth = (int)(bookWidth * 0.30f);
        leftPageX = bookX + (int)(bookWidth * 0.12f);
        rightPageX = bookX + (int)(bookWidth * 0.55f);
        pageY = bookY + (int)(bookHeight * 0.10f);

        // Scale follows the book height relative to 387. For a 328-pixel book the ratio 0.85 is
        // raised to 1.0 by the clamp.
        textScale = bookHeight / 387.0f;
        textScale = Math.max(1.0f, Math.min(1.1f, textScale));

        rowGap = Math.max((int)(24 * textScale), 16);
        statGap = Math.max((int)(28 * textScale), 18);
        titleGap = Math.max((int)(32 * textScale), 22);
        buttonHeight = Math.max((int)(18 * textScale), 14);

        inputBoxWidth = Math.max((int)(pageWidth * 0.82f), 96);
        // The 48-pixel floor dominates at the clamped scales, since 32 * 1.1 is only 35.
        inputBoxHeight = Math.max((int)(32 * textScale), 48);
        inputBoxX = rightPageX + pageWidth / 2 - inputBoxWidth / 2;

        closeButtonWidth = Math.max((int)(16 * textScale), 12);
        closeButtonHeight = Math.max((int)(16 * textScale), 12);
        // Places the close label to the right of the right page's edge and slightly above the
        // first page row.
        closeButtonX = rightPageX + pageWidth - closeButtonWidth + (int)(32 * textScale);
        closeButtonY = pageY - (int)(10 * textScale);
    }

    private void updateStorefrontLayout() {
        // The storefront keeps its 1.5 aspect and covers 90% of the limiting dimension. On 854x480
        // the screen is wider than 1.5, so it is 432 tall, 648 wide, at x 103 and y 24.
        float textureAspect = STOREFRONT_TEXTURE_WIDTH / (float) STOREFRONT_TEXTURE_HEIGHT;
        float screenAspect = this.width / (float) this.height;

        if (screenAspect > textureAspect) {
            storefrontHeight = (int) (this.height * 0.90f);
            storefrontWidth = (int) (storefrontHeight * textureAspect);
        } else {
            storefrontWidth = (int) (this.width * 0.90f);
            storefrontHeight = (int) (storefrontWidth / textureAspect);
        }

        storefrontX = (this.width - storefrontWidth) / 2;
        storefrontY = (this.height - storefrontHeight) / 2;
    }
    
    @Override
    protected void init() {
        // Layout must be computed before the widgets because their bounds read the layout fields.
        updateLayout();
        rebuildClickWidgets();
    }

    private void rebuildClickWidgets() {
        // Repeats drawRightPage's vertical steps without drawing, so each widget sits over the
        // label it belongs to.
        int y = pageY + titleGap;
        int computedInputBoxY = y; y += inputBoxHeight + (int) (8 * textScale);
        int computedAddStepsY = y; y += rowGap + (int) (4 * textScale);
        // Skips the last-added line, which has no click target.
        y += rowGap + (int) (2 * textScale);
        int computedUndoY = y; y += rowGap + (int) (8 * textScale);
        // Matches the extra warning row drawn while a reset is armed.
        if (resetConfirmationMode) y += rowGap;
        int computedResetY = y;

        // Close Button
        addWidget(Button.builder(Component.empty(), b -> returnToStorefront())
                .bounds(closeButtonX, closeButtonY, closeButtonWidth, closeButtonHeight).build());
        
        // Input Box (using an EditBox for real text entry)
        this.editBox = new EditBox(this.font, inputBoxX, computedInputBoxY, inputBoxWidth, inputBoxHeight, Component.empty());
        // Eighteen digits always fit in a long, so Long.parseLong cannot overflow on anything the
        // box accepts.
        this.editBox.setMaxLength(18);
        this.editBox.setValue(this.stepEntryText);
        // Any text containing a non-digit is replaced with the previous value, which calls this
        // responder again with digits only. An empty string passes, so clearing the box is
        // accepted.
        this.editBox.setResponder(text -> {
            if (text.chars().allMatch(Character::isDigit)) {
                this.stepEntryText = text;
            } else {
                 this.editBox.setValue(this.stepEntryText); // Revert non-digit changes
            }
        });
        addWidget(this.editBox);

        // "Focus" button for the input box
        addWidget(Button.builder(Component.empty(), b -> {
            setFocused(this.editBox);
            this.resetConfirmationMode = false;
        }).bounds(inputBoxX, computedInputBoxY, inputBoxWidth, inputBoxHeight).build());

        // Add Steps Button
        int addW = Math.max((int)(pageWidth * 0.45f), 60);
        int addX = rightPageX + pageWidth/2 - addW/2;
        addWidget(Button.builder(Component.empty(), b -> {
            // Only positive amounts are applied, but the entry is always cleared and focus
            // dropped, even for an empty or zero entry.
            long steps = parseStepEntry();
            if (steps > 0) {
                this.lastAddedSteps = steps;
                profile.addSteps(steps);
                ClientProfileActionSender.sendAddSteps(steps);
            }
            this.resetConfirmationMode = false;
            this.stepEntryText = "";
            if (this.editBox != null) {
                this.editBox.setValue("");
            }
            setFocused(null);
        }).bounds(addX, computedAddStepsY, addW, buttonHeight).build());
        
        // Undo Button
        int undoW = Math.max((int)(pageWidth * 0.70f), 80);
        int undoX = rightPageX + pageWidth/2 - undoW/2;
        addWidget(Button.builder(Component.empty(), b -> {
            // Undo subtracts exactly the last added amount once, then zeroes it so repeated clicks
            // have no effect.
            if (lastAddedSteps > 0) {
                profile.undoSteps(lastAddedSteps);
                ClientProfileActionSender.sendUndoSteps(lastAddedSteps);
                lastAddedSteps = 0;
            }
            this.resetConfirmationMode = false;
            setFocused(null);
        }).bounds(undoX, computedUndoY, undoW, buttonHeight).build());
        
        // Reset Button
        int resetW = Math.max((int)(pageWidth * 0.78f), 96);
        int resetX = rightPageX + pageWidth/2 - resetW/2;
        addWidget(Button.builder(Component.empty(), b -> {
            // The first click only arms the reset. The second clears the profile, the undo amount
            // and the entry field.
            if (resetConfirmationMode) {
                profile.resetProgress();
                ClientProfileActionSender.sendResetProfile();
                lastAddedSteps = 0; stepEntryText = "";
                if (this.editBox != null) {
                    this.editBox.setValue("");
                }
                resetConfirmationMode = false;
            } else {
                resetConfirmationMode = true;
            }
            setFocused(null);
            // rebuildWidgets runs init again, so the reset widget moves by the warning row and the
            // editBox is recreated from the cleared or kept entry text.
            rebuildWidgets();
        }).bounds(resetX, computedResetY, resetW, buttonHeight).build());
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Escape returns to the shop counter instead of only closing the screen.
        if (event.key() == InputConstants.KEY_ESCAPE) {
            returnToStorefront();
            return true;
        }

        // Enter in the focused box does the same as clicking the add-steps widget.
        if (this.editBox != null && this.editBox.isFocused() && (event.key() == InputConstants.KEY_RETURN || event.key() == InputConstants.KEY_NUMPADENTER)) {
            long parsedSteps = parseStepEntry();
            if (parsedSteps > 0) {
                this.lastAddedSteps = parsedSteps;
                profile.addSteps(parsedSteps);
                ClientProfileActionSender.sendAddSteps(parsedSteps);
            }
            this.resetConfirmationMode = false;
            this.stepEntryText = "";
            this.editBox.setValue("");
            setFocused(null);
            return true;
        }

        return super.keyPressed(event);
    }

    @Override
    public boolean isPauseScreen() { return false; }

    private void returnToStorefront() {
        if (this.minecraft != null) {
            // The shop counter screen receives the same profile object, so changes made here carry
            // over.
            this.minecraft.setScreenAndShow(new VelnoRenShopCounterScreen(profile));
        }
    }

    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    private long parseStepEntry() {
        return parseStepEntry(this.stepEntryText);
    }

    private long parseStepEntry(String text) {
        // A null or empty entry yields 0, which every caller treats as nothing to add.
        if (text == null || text.isEmpty()) return 0;
        try {
            long value = Long.parseLong(text);
            // Leading zeros are dropped and large values are capped: "0001500" gives 1500 and
            // "2000000" gives 999999.
            return Math.max(0, Math.min(MAX_STEP_ENTRY, value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private MilestoneTier getNextTier(MilestoneTier currentTier) {
        // Returns the first tier declared after the current one, or null when the current tier is
        // the last.
        for (MilestoneTier tier : MilestoneTier.values()) {
            if (tier.ordinal() > currentTier.ordinal()) {
                return tier;
            }
        }
        return null;
    }
}
