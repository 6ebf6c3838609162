/*
 * Fits the merchant background, a TEX_W by TEX_H texture, into 90% of the screen while keeping its
 * aspect ratio, and centres it. Every other position is a fraction of that image rectangle. update
 * must run before any getter; until then every field is 0. The list, scrollbar and hit areas all
 * start 24 px below listTopY.
 */
package com.velnoren.client;

public class MerchantLayout {
	public static final int TEX_W = 1658;
	public static final int TEX_H = 949;
	public static final int ROW_HEIGHT = 34;

	private int screenWidth;
	private int screenHeight;

	private int imageX;
	private int imageY;

	private int imageWidth;
	private int imageHeight;

	public void update(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		// On 1920x1080 the screen aspect of 1.778 is wider than the texture's 1.747, so height is
		// the limit. Height becomes 972, width becomes 1698, and the image is placed at x 111, y
		// 54.
		float texAspect = (float) TEX_W / TEX_H;
		float screenAspect = (float) screenWidth / screenHeight;

		if (screenAspect > texAspect) {
			imageHeight = (int) (screenHeight * 0.90f);
			imageWidth = (int) (imageHeight * texAspect);
		} else {
			imageWidth = (int) (screenWidth * 0.90f);
			imageHeight = (int) (imageWidth / texAspect);
		}

		imageX = (screenWidth - imageWidth) / 2;
		imageY = (screenHeight - imageHeight) / 2;
	}

	public int imageX() {
		return imageX;
	}

	public int imageY() {
		return imageY;
	}

	public int imageWidth() {
		return imageWidth;
	}

	public int imageHeight() {
		return imageHeight;
	}

	public int screenWidth() {
		return screenWidth;
	}

	public int screenHeight() {
		return screenHeight;
	}

	public int listX() {
		return imageX + (int) (imageWidth * 0.365f);
	}

	public int listTopY() {
		return imageY + (int) (imageHeight * 0.115f);
	}

	public int listBottomY() {
		return imageY + (int) (imageHeight * 0.86f);
	}

	public int quantityColumnX() {
		return imageX + (int) (imageWidth * 0.600f);
	}

	public int costColumnX() {
		return imageX + (int) (imageWidth * 0.735f);
	}

	public int rowHighlightRightX() {
		return imageX + (int) (imageWidth * 0.90f);
	}

	public int rowHitboxWidth() {
		return rowHighlightRightX() - listX();
	}

	public int tooltipRightLimitX() {
		return imageX + (int) (imageWidth * 0.82f);
	}

	public int visibleRowCount() {
		// The first row starts 24 px below the list top. That offset is repeated in
		// scrollbarTrackY and isOverList, so all three must change together. With an image height
		// of 972, (835 - 135) / 34 gives 20 rows.
		int firstRowY = listTopY() + 24;
		int bottomLimit = listBottomY();

		// Clamped at 0 so that a very short image does not give a negative row count.
		return Math.max(0, (bottomLimit - firstRowY) / ROW_HEIGHT);
	}

	public int scrollbarTrackX() {
		return imageX + (int) (imageWidth * 0.875f);
	}

	public int scrollbarTrackY() {
		return listTopY() + 24;
	}

	public int scrollbarTrackWidth() {
		// At least 4 px wide, so the track stays grabbable on small screens.
		return Math.max(4, (int) (imageWidth * 0.008f));
	}

	public int scrollbarTrackHeight() {
		return visibleRowCount() * ROW_HEIGHT;
	}

	public boolean isOverCloseButton(double mouseX, double mouseY) {
		int x = imageX + (int) (imageWidth * 0.925f);
		int y = imageY + (int) (imageHeight * 0.025f);
		// The close button's hitbox is a square whose side comes from the image width only.
		int size = (int) (imageWidth * 0.045f);

		return isInside(mouseX, mouseY, x, y, size, size);
	}

	public boolean isOverList(double mouseX, double mouseY) {
		return isInside(
				mouseX,
				mouseY,
				listX(),
				listTopY() + 24,
				rowHitboxWidth(),
				visibleRowCount() * ROW_HEIGHT
		);
	}

	private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
		// Both bounds are inclusive, so the hit area is one pixel wider and taller than width and
		// height.
		return mouseX >= x && mouseX <= x + width
				&& mouseY >= y && mouseY <= y + height;
	}
}
