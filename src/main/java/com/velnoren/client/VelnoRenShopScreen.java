/*
 * Runs the shop list. It shows the UnlockRegistry entries whose shop category the profile owns,
 * plus the first unowned category as a locked preview, split into tabs and scrolled one row at a
 * time. Each frame it re-reads the profile from ClientProfileCache and rebuilds the visible list.
 * It then corrects the tab, selection and scroll offset before drawing the background, header,
 * tabs, rows, tooltip and scrollbar. One invisible listener covers the whole screen and turns left
 * clicks, drags and releases into hits on the close button, tabs, scrollbar or rows, in that
 * priority. Buying takes two clicks on the same row: the first selects it and the second calls
 * MerchantPurchaseHandler.
 */
package com.velnoren.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.shop.ShopCategory;
import com.velnoren.shop.ShopTab;
import com.velnoren.shop.UnlockDefinition;
import com.velnoren.shop.UnlockRegistry;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class VelnoRenShopScreen extends Screen {

    private static final Identifier TRADE_TEXTURE =
            Identifier.parse("velnoren:textures/gui/velnoren_trade_screen.png");

    /**
     * Not final, because it is replaced from ClientProfileCache at the start of every frame so
     * changes to the cached profile appear without reopening the screen.
     */
    private GlobalCreditProfile profile;

    private final MerchantLayout layout = new MerchantLayout();
    private final MerchantScrollbar scrollbar = new MerchantScrollbar();
    private final MerchantTabState tabState = new MerchantTabState();

    /**
     * Unlocks visible across all tabs, rebuilt by refreshAvailableUnlocks; the selected tab's
     * subset comes from getFilteredUnlocks.
     */
    private List<UnlockDefinition> availableUnlocks;
    /**
     * Row waiting for a confirming second click, or null when none is pending; it is compared by
     * id, not by instance.
     */
    private UnlockDefinition selectedUnlock = null;
    /**
     * Message shown alongside the list, stored as a resolved string; tab changes, row clicks and
     * purchase results replace it.
     */
    private String feedbackMessage = Component.translatable("gui.velnoren.merchant.click_to_buy").getString();
    /**
     * Index of the first visible row in the current tab's list, kept between 0 and
     * getMaxScrollOffset by clampScrollOffset.
     */
    private int scrollOffset = 0;

    public VelnoRenShopScreen(GlobalCreditProfile profile) {
        super(Component.literal("VelnoRen Shop"));
        this.profile = profile;
        refreshAvailableUnlocks();
    }

    private void refreshAvailableUnlocks() {
        // The tab is corrected first because the selection check and the scroll limit both read
        // the selected tab's list.
        this.availableUnlocks = getVisibleUnlocksForProfile();
        tabState.ensureSelectedTabHasItems(availableUnlocks);
        clearSelectedUnlockIfMissing();
        clampScrollOffset();
    }

    /**
     * Sorts by category order, then tab order, then each unlock's own sort order, with the id as
     * the final tie-break.
     */
    private List<UnlockDefinition> getVisibleUnlocksForProfile() {
        // Example: if the profile owns the first two categories, unlocks from those two and from
        // the third are shown, and the third's rows are locked. With every category owned this is
        // null and only owned categories pass.
        ShopCategory nextLockedCategory = getNextLockedCategory();

        return UnlockRegistry.getAll().stream()
                .filter(unlock -> profile.hasShopCategory(unlock.getCategory())
                        || unlock.getCategory() == nextLockedCategory)
                .sorted(Comparator.comparingInt((UnlockDefinition unlock) -> unlock.getCategory().ordinal())
                        .thenComparing(unlock -> unlock.getShopTab().ordinal())
                        .thenComparingInt(UnlockDefinition::getSortOrder)
                        .thenComparing(UnlockDefinition::getId))
                .toList();
    }

    private ShopCategory getNextLockedCategory() {
        // Scans categories in declaration order and returns the first one the profile lacks.
        for (ShopCategory category : ShopCategory.values()) {
            if (!profile.hasShopCategory(category)) {
                return category;
            }
        }

        return null;
    }

    private boolean isLockedTierUnlock(UnlockDefinition unlock) {
        // True for rows from the preview category, which are listed but cannot be selected or
        // bought.
        return unlock != null && !profile.hasShopCategory(unlock.getCategory());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // The profile and list are refreshed every frame. The layout then follows the current
        // window size, and the scroll is clamped again because visibleRowCount can change with it.
        profile = ClientProfileCache.getProfile();
        refreshAvailableUnlocks();
        layout.update(this.width, this.height);
        clampScrollOffset();

        drawBackground(graphics);
        MerchantHeaderRenderer.drawMerchantIntro(graphics, this.font, layout);
        MerchantHeaderRenderer.drawStatusText(graphics, this.font, layout, profile);
        drawTabs(graphics, mouseX, mouseY);
        drawShopList(graphics, mouseX, mouseY);
        drawScrollbar(graphics);
    }

    private void drawBackground(GuiGraphicsExtractor graphics) {
        // The texture size is passed as both region and texture size, stretching the whole texture
        // over the layout box.
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                TRADE_TEXTURE,
                layout.imageX(),
                layout.imageY(),
                0.0F,
                0.0F,
                layout.imageWidth(),
                layout.imageHeight(),
                MerchantLayout.TEX_W,
                MerchantLayout.TEX_H,
                MerchantLayout.TEX_W,
                MerchantLayout.TEX_H
        );
    }

    private void drawTabs(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // The predicate lets the tab renderer test which tabs have items among the visible
        // unlocks; handleTabClick passes the same test to getClickedTab.
        MerchantTabRenderer.drawTabs(
                graphics,
                this.font,
                layout.imageX(),
                layout.imageY(),
                layout.imageWidth(),
                layout.imageHeight(),
                mouseX,
                mouseY,
                tabState.getSelectedTab(),
                tab -> tabState.hasItemsForTab(tab, availableUnlocks)
        );
    }

    private void drawShopList(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // The row height must match the value passed to getClickedUnlock. The tooltip is drawn
        // after the list so it appears on top.
        UnlockDefinition hoveredUnlock = MerchantShopListRenderer.drawShopList(
                graphics,
                this.font,
                profile,
                feedbackMessage,
                getFilteredUnlocks(),
                selectedUnlock,
                scrollOffset,
                layout.visibleRowCount(),
                MerchantLayout.ROW_HEIGHT,
                layout.listX(),
                layout.listTopY(),
                layout.listBottomY(),
                layout.rowHitboxWidth(),
                layout.rowHighlightRightX(),
                layout.quantityColumnX(),
                layout.costColumnX(),
                mouseX,
                mouseY,
                MerchantItemResolver::createIconStack
        );

        if (hoveredUnlock != null) {
            drawUnlockTooltip(graphics, hoveredUnlock, mouseX, mouseY);
        }
    }

    private void drawScrollbar(GuiGraphicsExtractor graphics) {
        scrollbar.draw(
                graphics,
                scrollOffset,
                getMaxScrollOffset(),
                layout.scrollbarTrackX(),
                layout.scrollbarTrackY(),
                layout.scrollbarTrackWidth(),
                layout.scrollbarTrackHeight(),
                layout.visibleRowCount(),
                getFilteredUnlocks().size()
        );
    }

    private void drawUnlockTooltip(GuiGraphicsExtractor graphics, UnlockDefinition unlock, int mouseX, int mouseY) {
        // The tooltip lines are rebuilt from the current profile each time it is drawn.
        MerchantTooltipRenderer.drawTooltip(
                graphics,
                this.font,
                MerchantTooltipLines.build(profile, unlock),
                mouseX,
                mouseY,
                this.height,
                layout.imageX(),
                layout.tooltipRightLimitX()
        );
    }

    private List<UnlockDefinition> getFilteredUnlocks() {
        return tabState.getFilteredUnlocks(availableUnlocks);
    }

    private int getMaxScrollOffset() {
        // Example: 12 rows in the tab with 5 visible gives 7, while 3 rows give 0 rather than -2.
        return Math.max(0, getFilteredUnlocks().size() - layout.visibleRowCount());
    }

    private void clampScrollOffset() {
        int maxScrollOffset = getMaxScrollOffset();
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }

        if (scrollOffset > maxScrollOffset) {
            scrollOffset = maxScrollOffset;
        }

        // When the whole tab fits there is nothing to scroll, so any active drag is ended.
        if (maxScrollOffset <= 0) {
            scrollbar.stopDragging();
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Layout is updated first because scroll events can arrive between frames and the hit
        // tests below read it.
        layout.update(this.width, this.height);
        if (getFilteredUnlocks().isEmpty()) {
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }

        boolean overList = layout.isOverList(mouseX, mouseY);
        boolean overScrollbar = scrollbar.isOverTrack(
                mouseX,
                mouseY,
                layout.scrollbarTrackX(),
                layout.scrollbarTrackY(),
                layout.scrollbarTrackWidth(),
                layout.scrollbarTrackHeight()
        );
        // Wheel input is taken only over the list or the scrollbar track; elsewhere it goes to the
        // default handling.
        if (!overList && !overScrollbar) {
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }

        // One notch moves one row, and scrolling up (positive) moves toward the top. A purely
        // horizontal scroll has scrollY 0 and is passed on.
        if (scrollY > 0) {
            scrollOffset--;
        } else if (scrollY < 0) {
            scrollOffset++;
        } else {
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }

        // Clamping keeps the offset at either end; for example, scrolling up at row 0 leaves it at
        // 0.
        clampScrollOffset();
        return true;
    }

    @Override
    protected void init() {
        // The only widget; it routes all mouse input to handleClick, handleDrag and handleRelease.
        this.addWidget(new ShopClickHandler());
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Invisible listener that claims the whole screen and forwards left-button events; it
     * contributes nothing to narration.
     */
    private class ShopClickHandler implements GuiEventListener, NarratableEntry {

        private boolean focused;

        @Override
        public boolean isMouseOver(double mouseX, double mouseY) {
            // Reporting every point as inside lets this listener receive clicks anywhere, leaving
            // hit testing to handleClick.
            return true;
        }

        @Override
        public void setFocused(boolean focused) {
            this.focused = focused;
        }

        @Override
        public boolean isFocused() {
            return focused;
        }

        @Override
        public NarratableEntry.NarrationPriority narrationPriority() {
            return NarratableEntry.NarrationPriority.NONE;
        }

        @Override
        public void updateNarration(NarrationElementOutput output) {
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            // Only the left button (0) is handled; any other button returns false and is left to
            // other listeners.
            if (event.button() == 0) {
                handleClick(event.x(), event.y());
                return true;
            }

            return false;
        }

        @Override
        public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
            // Only the vertical position matters for dragging the scrollbar thumb.
            if (event.button() == 0) {
                handleDrag(event.y());
                return true;
            }

            return false;
        }

        @Override
        public boolean mouseReleased(MouseButtonEvent event) {
            if (event.button() == 0) {
                handleRelease();
                return true;
            }

            return false;
        }
    }

    private void handleClick(double mouseX, double mouseY) {
        // Layout and scroll are refreshed before hit testing so rows map to a valid offset even if
        // the window or list changed since the last frame.
        layout.update(this.width, this.height);
        clampScrollOffset();
        // Hit tests run in priority order and the first match ends the click: close button, tabs,
        // scrollbar, then rows.
        if (layout.isOverCloseButton(mouseX, mouseY)) {
            clearPurchaseSelection();
            returnToStorefront();
            return;
        }

        if (handleTabClick(mouseX, mouseY)) {
            return;
        }

        // A press on the scrollbar starts a drag instead of reaching the rows beneath.
        if (scrollbar.tryStartDrag(
                mouseX,
                mouseY,
                scrollOffset,
                getMaxScrollOffset(),
                layout.scrollbarTrackX(),
                layout.scrollbarTrackY(),
                layout.scrollbarTrackWidth(),
                layout.scrollbarTrackHeight(),
                layout.visibleRowCount(),
                getFilteredUnlocks().size()
        )) {
            return;
        }

        handleShopListClick(mouseX, mouseY);
    }

    private boolean handleTabClick(double mouseX, double mouseY) {
        ShopTab clickedTab = MerchantTabRenderer.getClickedTab(
                mouseX,
                mouseY,
                layout.imageX(),
                layout.imageY(),
                layout.imageWidth(),
                layout.imageHeight(),
                tab -> tabState.hasItemsForTab(tab, availableUnlocks)
        );
        if (clickedTab == null) {
            return false;
        }

        // Switching tab starts at the top, ends any drag, drops the pending selection and restores
        // the default prompt, since the old row may not exist in the new tab.
        tabState.setSelectedTab(clickedTab);
        scrollOffset = 0;
        scrollbar.stopDragging();
        clearPurchaseSelection();
        feedbackMessage = Component.translatable("gui.velnoren.merchant.click_to_buy").getString();
        return true;
    }

    private boolean handleShopListClick(double mouseX, double mouseY) {
        UnlockDefinition clickedUnlock = MerchantShopListRenderer.getClickedUnlock(
                getFilteredUnlocks(),
                scrollOffset,
                layout.visibleRowCount(),
                MerchantLayout.ROW_HEIGHT,
                layout.listX(),
                layout.listTopY(),
                layout.rowHitboxWidth(),
                mouseX,
                mouseY
        );
        if (clickedUnlock == null) {
            return false;
        }

        // Preview rows only show the locked message and drop any pending selection.
        if (isLockedTierUnlock(clickedUnlock)) {
            clearPurchaseSelection();
            feedbackMessage = Component.translatable("gui.velnoren.merchant.tier_locked").getString();
            return true;
        }

        // A click on a different row, or with nothing selected, only selects and asks for
        // confirmation; a second click on the same id goes on to buy.
        if (!isSameUnlock(clickedUnlock, selectedUnlock)) {
            selectedUnlock = clickedUnlock;
            feedbackMessage = Component.translatable("gui.velnoren.merchant.confirm_purchase").getString();
            return true;
        }

        handleBuyAttempt(clickedUnlock);
        return true;
    }

    private void handleDrag(double mouseY) {
        if (scrollbar.isDragging()) {
            layout.update(this.width, this.height);
            // Maps the pointer's vertical position on the track to a row offset, then clamps it in
            // case the list changed during the drag.
            scrollOffset = scrollbar.getScrollOffsetFromDrag(
                    mouseY,
                    getMaxScrollOffset(),
                    layout.scrollbarTrackY(),
                    layout.scrollbarTrackHeight(),
                    layout.visibleRowCount(),
                    getFilteredUnlocks().size()
            );
            clampScrollOffset();
        }
    }

    private void handleRelease() {
        // A release ends any drag; releases without one are still reported as handled.
        if (scrollbar.isDragging()) {
            scrollbar.stopDragging();
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Escape returns to the storefront instead of closing the screen.
        if (event.key() == InputConstants.KEY_ESCAPE) {
            clearPurchaseSelection();
            returnToStorefront();
            return true;
        }

        // Other keys get the default handling.
        return super.keyPressed(event);
    }

    private void returnToStorefront() {
        if (this.minecraft != null) {
            // Builds a new storefront with the current profile rather than going back to an
            // earlier instance.
            this.minecraft.setScreenAndShow(new VelnoRenShopCounterScreen(profile));
        }
    }

    private void handleBuyAttempt(UnlockDefinition unlock) {
        // Selection is cleared before the attempt, so after a purchase or a failure the next click
        // on a row selects it again.
        clearPurchaseSelection();
        // tryBuy returns the message to show; the two resolver functions are handed to it for its
        // use.
        feedbackMessage = MerchantPurchaseHandler.tryBuy(
                this.minecraft,
                profile,
                unlock,
                MerchantItemResolver::createIconStack,
                MerchantItemResolver::getLocalizedUnlockName
        );
        // Recomputes the list, tab and scroll right away instead of waiting for the next frame.
        refreshAvailableUnlocks();
    }

    private void clearPurchaseSelection() {
        selectedUnlock = null;
    }

    private void clearSelectedUnlockIfMissing() {
        if (selectedUnlock == null) {
            return;
        }

        // Checks only the current tab's rows, so the selection is also cleared when its tab is
        // left or its unlock leaves the list.
        boolean stillVisible = getFilteredUnlocks().stream()
                .anyMatch(unlock -> isSameUnlock(unlock, selectedUnlock));
        if (!stillVisible) {
            clearPurchaseSelection();
        }
    }

    private boolean isSameUnlock(UnlockDefinition first, UnlockDefinition second) {
        // Null on either side counts as different, and equal ids match even across instances from
        // separate refreshes.
        return first != null && second != null && first.getId().equals(second.getId());
    }
}
