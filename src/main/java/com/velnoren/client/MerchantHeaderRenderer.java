/*
 * Draws the merchant screen's static text and its status line of credits and tier. Every position
 * is a fraction of the layout's image rectangle, so the text follows the background as it scales
 * with the screen. Both methods rely on MerchantLayout.update having run for the current screen
 * size.
 */
package com.velnoren.client;

import com.velnoren.profile.GlobalCreditProfile;

import java.text.NumberFormat;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class MerchantHeaderRenderer {
	public static void drawMerchantIntro(GuiGraphicsExtractor graphics, Font font, MerchantLayout layout) {
		// Fractions of the image size place the title relative to the background, whatever size
		// the screen is.
		int titleX = layout.imageX() + (int) (layout.imageWidth() * 0.13f);
		int titleY = layout.imageY() + (int) (layout.imageHeight() * 0.11f);

		// The pose is scaled by 1.25 around the title only. The coordinates are divided by 1.25 so
		// that after scaling they land back on titleX and titleY; for example, 200 becomes 160 and
		// is drawn at 200. popMatrix restores the scale for the lines below.
		graphics.pose().pushMatrix();
		graphics.pose().scale(1.25f);

		graphics.text(
				font,
				Component.translatable("gui.velnoren.merchant.title"),
				(int) (titleX / 1.25f),
				(int) (titleY / 1.25f),
				0xFF3B2A1A,
				false
		);

		graphics.pose().popMatrix();

		int descX = layout.imageX() + (int) (layout.imageWidth() * 0.075f);
		// The four lines below sit 14 px apart, with a 28 px gap between the welcome pair and the
		// info pair.
		int descY = layout.imageY() + (int) (layout.imageHeight() * 0.695f);

		graphics.text(
				font,
				Component.translatable("gui.velnoren.merchant.welcome_1"),
				descX,
				descY,
				0xFF3B2A1A,
				false
		);

		graphics.text(
				font,
				Component.translatable("gui.velnoren.merchant.welcome_2"),
				descX,
				descY + 14,
				0xFF3B2A1A,
				false
		);

		graphics.text(
				font,
				Component.translatable("gui.velnoren.merchant.info_1"),
				descX,
				descY + 42,
				0xFF3B2A1A,
				false
		);

		graphics.text(
				font,
				Component.translatable("gui.velnoren.merchant.info_2"),
				descX,
				descY + 56,
				0xFF3B2A1A,
				false
		);
	}

	public static void drawStatusText(
			GuiGraphicsExtractor graphics,
			Font font,
			MerchantLayout layout,
			GlobalCreditProfile profile
	) {
		// Locale.US fixes comma grouping whatever the client locale is; for example, 1234567
		// becomes "1,234,567".
		String creditText = NumberFormat.getInstance(Locale.US)
				.format(profile.getTotalCredits());

		// The tier's enum constant name is shown as-is, without translation.
		String tierText = profile.getCurrentTier().name();

		graphics.text(
				font,
				Component.literal(creditText),
				layout.imageX() + (int) (layout.imageWidth() * 0.795f),
				layout.imageY() + (int) (layout.imageHeight() * 0.925f),
				0xFFFFDD55,
				false
		);

		graphics.text(
				font,
				Component.literal(tierText),
				layout.imageX() + (int) (layout.imageWidth() * 0.30f),
				layout.imageY() + (int) (layout.imageHeight() * 0.925f),
				0xFFFFFFFF,
				false
		);
	}
}
