/*
 * Renders the merchant's scrollable shop list and maps clicks back onto it. drawShopList writes a
 * feedback line, then draws up to maxRows unlocks starting at shopScrollOffset, and returns the
 * row under the mouse. Each row gets a highlight, a lock overlay, an item icon, a name, a quantity
 * and a cost. getClickedUnlock walks the same row geometry, starting 24 pixels below listTopY. The
 * two line up only when a caller passes both the same list, offset, row height and position.
 */
package com.velnoren.client;

import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.shop.UnlockDefinition;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class MerchantShopListRenderer {

    private static final Identifier LOCK_TEXTURE =
            Identifier.parse("velnoren:textures/gui/merchant_lock.png");

    /**
     * Full pixel size of the lock image. It is passed as both region and texture size, so the
     * whole picture is scaled down into the 12 by 12 draw box.
     */
    private static final int LOCK_SOURCE_W = 430;
    private static final int LOCK_SOURCE_H = 448;

    private static final int LOCK_DRAW_SIZE = 12;

    /**
     * Returns the unlock whose row holds the mouse, or null when none does or the list is empty,
     * and draws everything as it goes. A row is highlighted on hover, and more strongly when it
     * matches buyConfirmUnlock by id. A grey overlay is added on top of either when its category
     * is locked.
     */
    public static UnlockDefinition drawShopList(
            GuiGraphicsExtractor graphics,
            Font font,
            GlobalCreditProfile profile,
            String feedbackMessage,
            List<UnlockDefinition> filtered,
            UnlockDefinition buyConfirmUnlock,
            int shopScrollOffset,
            int maxRows,
            int rowHeight,
            int listX,
            int listTopY,
            int listBottomY,
            int rowWidth,
            int rowFillEndX,
            int qtyX,
            int costX,
            int mouseX,
            int mouseY,
            Function<UnlockDefinition, ItemStack> displayStackProvider
    ) {
        int x = listX;
        int y = listTopY;
        UnlockDefinition hovered = null;

        graphics.text(font, Component.literal(feedbackMessage), x, y, 0xFF3B2A1A, false);
        // The first row sits 24 pixels under the feedback line, the same offset getClickedUnlock
        // uses.
        y += 24;

        // An empty tab shows only the feedback line and this notice, so nothing can be hovered.
        if (filtered.isEmpty()) {
            graphics.text(font, Component.literal("No items in this tab."), x, y, 0xFF3B2A1A, false);
            return null;
        }

        for (int i = 0; i < maxRows; i++) {
            // Rows map to filtered indices shopScrollOffset through shopScrollOffset + maxRows -
            // 1, stopping early at the end of the list.
            int unlockIndex = shopScrollOffset + i;
            if (unlockIndex >= filtered.size()) {
                break;
            }

            UnlockDefinition unlock = filtered.get(unlockIndex);
            boolean hover = isInside(mouseX, mouseY, x, y, rowWidth, rowHeight);
            boolean confirming = isSameUnlock(unlock, buyConfirmUnlock);
            boolean profileLocked = !profile.hasShopCategory(unlock.getCategory());

            if (hover) {
                hovered = unlock;
            }

            // Confirmation and hover share one band so the tints do not stack; the confirm tint
            // wins when both apply.
            if (confirming) {
                graphics.fill(
                        x - 6,
                        y - 3,
                        rowFillEndX,
                        y + rowHeight - 3,
                        0x66FFD700
                );
            } else if (hover) {
                graphics.fill(
                        x - 6,
                        y - 3,
                        rowFillEndX,
                        y + rowHeight - 3,
                        0x40FFD700
                );
            }

            // Drawn after the highlight so a locked row still looks greyed while hovered or
            // confirming.
            if (profileLocked) {
                graphics.fill(
                        x - 6,
                        y - 3,
                        rowFillEndX,
                        y + rowHeight - 3,
                        0x55333333
                );
            }

            boolean canAfford = profile.canAfford(unlock.getCost());
            int rowColor = getRowColor(canAfford, profileLocked);

            // The provider's stack has its count overwritten with the unlock quantity before
            // drawing, so the icon shows the amount sold.
            ItemStack displayStack = displayStackProvider.apply(unlock);
            displayStack.setCount(unlock.getQuantity());

            graphics.item(displayStack, x, y);

            graphics.text(
                    font,
                    Component.literal(displayStack.getHoverName().getString()),
                    x + 24,
                    y + 1,
                    rowColor,
                    false
            );

            graphics.text(
                    font,
                    Component.literal("x" + unlock.getQuantity()),
                    qtyX,
                    y + 1,
                    rowColor,
                    false
            );

            graphics.text(
                    font,
                    Component.literal(String.valueOf(unlock.getCost())),
                    costX,
                    y + 1,
                    rowColor,
                    false
            );

            // The badge sits 55 pixels right of the cost column and 2 below the row top.
            if (profileLocked) {
                drawLockIcon(graphics, costX + 55, y + 2);
            }

            y += rowHeight;

            // Stops when the next row would cross listBottomY. Example: listTopY 40, rowHeight 20
            // and listBottomY 120 put rows at 64 and 84. After the second row y is 104, and 104 +
            // 20 = 124 > 120, so no third row is drawn.
            if (y + rowHeight > listBottomY && i + 1 < maxRows) {
                break;
            }
        }

        return hovered;
    }

    /**
     * Returns the first visible row whose box holds the click, or null. Unlike drawShopList it
     * does not use listBottomY, and it returns locked or unaffordable unlocks as well.
     */
    public static UnlockDefinition getClickedUnlock(
            List<UnlockDefinition> filtered,
            int shopScrollOffset,
            int maxRows,
            int rowHeight,
            int listX,
            int listTopY,
            int rowWidth,
            double mouseX,
            double mouseY
    ) {
        int x = listX;
        int y = listTopY + 24;

        for (int i = 0; i < maxRows; i++) {
            int unlockIndex = shopScrollOffset + i;
            if (unlockIndex >= filtered.size()) {
                break;
            }

            UnlockDefinition unlock = filtered.get(unlockIndex);
            if (isInside(mouseX, mouseY, x, y, rowWidth, rowHeight)) {
                return unlock;
            }

            y += rowHeight;
        }

        return null;
    }

    /**
     * Locked beats unaffordable, which beats the normal dark colour, so a locked row always gets
     * the lightest grey.
     */
    private static int getRowColor(boolean canAfford, boolean profileLocked) {
        if (profileLocked) {
            return 0xFF666666;
        }

        if (!canAfford) {
            return 0xFF444444;
        }

        return 0xFF222222;
    }

    private static void drawLockIcon(GuiGraphicsExtractor graphics, int x, int y) {
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                LOCK_TEXTURE,
                x,
                y,
                0.0F,
                0.0F,
                LOCK_DRAW_SIZE,
                LOCK_DRAW_SIZE,
                LOCK_SOURCE_W,
                LOCK_SOURCE_H,
                LOCK_SOURCE_W,
                LOCK_SOURCE_H
        );
    }

    /**
     * Compares by id rather than by reference, so a rebuilt unlock with the same id still matches;
     * null on either side never matches.
     */
    private static boolean isSameUnlock(UnlockDefinition a, UnlockDefinition b) {
        return a != null && b != null && a.getId().equals(b.getId());
    }

    /**
     * The bottom edge is exclusive, so a y on the boundary between two rows counts as inside the
     * lower one only.
     */
    private static boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // The right edge is inclusive, so a mouse x equal to x + width still counts.
        return mouseX >= x
                && mouseX <= x + width
                && mouseY >= y
                && mouseY < y + height;
    }
}
