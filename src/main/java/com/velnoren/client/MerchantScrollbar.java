/*
 * Draws and drags a vertical scrollbar for the merchant list. The instance keeps only drag state;
 * all geometry is passed in on each call, so draw, tryStartDrag and getScrollOffsetFromDrag must
 * get the same values. Thumb height is the visible share of rows, at least 18 px. Its position
 * maps the scroll offset linearly onto the travel distance, and a drag does the reverse.
 */
package com.velnoren.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public class MerchantScrollbar {
	/**
	 * Set by tryStartDrag and cleared only by stopDragging, so the caller must call stopDragging
	 * when the mouse is released.
	 */
	private boolean dragging = false;
	/**
	 * Distance from the thumb's top to the grab point, which keeps the thumb from jumping to the
	 * cursor when a drag starts.
	 */
	private int dragOffsetY = 0;

	public void draw(
			GuiGraphicsExtractor graphics,
			int scrollOffset,
			int maxScrollOffset,
			int trackX,
			int trackY,
			int trackWidth,
			int trackHeight,
			int visibleRows,
			int totalRows
	) {
		// Nothing is drawn when every row already fits.
		if (!shouldShow(maxScrollOffset)) {
			return;
		}

		// Each fill is followed by a second fill inset by 1 px, which leaves a one-pixel border in
		// the first colour.
		graphics.fill(
				trackX,
				trackY,
				trackX + trackWidth,
				trackY + trackHeight,
				0x703B2A1A
		);

		graphics.fill(
				trackX + 1,
				trackY + 1,
				trackX + trackWidth - 1,
				trackY + trackHeight - 1,
				0x40F3E0B8
		);

		int thumbY = getThumbY(scrollOffset, maxScrollOffset, trackY, trackHeight, visibleRows, totalRows);
		int thumbHeight = getThumbHeight(trackHeight, visibleRows, totalRows);

		graphics.fill(
				trackX,
				thumbY,
				trackX + trackWidth,
				thumbY + thumbHeight,
				0xFF7A4A24
		);

		graphics.fill(
				trackX + 1,
				thumbY + 1,
				trackX + trackWidth - 1,
				thumbY + thumbHeight - 1,
				0xFFC28A3A
		);
	}

	public boolean shouldShow(int maxScrollOffset) {
		return maxScrollOffset > 0;
	}

	public boolean isDragging() {
		return dragging;
	}

	public void stopDragging() {
		dragging = false;
	}

	public boolean tryStartDrag(
			double mouseX,
			double mouseY,
			int scrollOffset,
			int maxScrollOffset,
			int trackX,
			int trackY,
			int trackWidth,
			int trackHeight,
			int visibleRows,
			int totalRows
	) {
		if (!isOverThumb(
				mouseX,
				mouseY,
				scrollOffset,
				maxScrollOffset,
				trackX,
				trackY,
				trackWidth,
				trackHeight,
				visibleRows,
				totalRows
		)) {
			return false;
		}

		dragging = true;
		// The grab offset is measured against the thumb's current top; the cast truncates mouseY
		// to a whole pixel.
		dragOffsetY = (int) mouseY - getThumbY(
				scrollOffset,
				maxScrollOffset,
				trackY,
				trackHeight,
				visibleRows,
				totalRows
		);

		return true;
	}

	public int getScrollOffsetFromDrag(
			double mouseY,
			int maxScrollOffset,
			int trackY,
			int trackHeight,
			int visibleRows,
			int totalRows
	) {
		int thumbHeight = getThumbHeight(trackHeight, visibleRows, totalRows);
		int travelHeight = trackHeight - thumbHeight;

		// With no room to travel or nothing to scroll, the offset stays at 0, which also avoids
		// dividing by zero below.
		if (travelHeight <= 0 || maxScrollOffset <= 0) {
			return 0;
		}

		// Subtracting the grab offset makes the thumb's top follow the mouse rather than snapping
		// to it.
		int desiredThumbY = (int) mouseY - dragOffsetY;

		int minThumbY = trackY;
		int maxThumbY = trackY + travelHeight;

		if (desiredThumbY < minThumbY) {
			desiredThumbY = minThumbY;
		}

		if (desiredThumbY > maxThumbY) {
			desiredThumbY = maxThumbY;
		}

		// With trackY 100, trackHeight 340 and a thumb of 85, travel is 255. Mouse 300 minus an
		// offset of 20 gives 280, and (280 - 100) / 255 ≈ 0.706, so a max offset of 10 rounds to
		// 7.
		float scrollRatio = (float) (desiredThumbY - trackY) / travelHeight;

		return Math.round(scrollRatio * maxScrollOffset);
	}

	public boolean isOverTrack(
			double mouseX,
			double mouseY,
			int trackX,
			int trackY,
			int trackWidth,
			int trackHeight
	) {
		// The track's hit area reaches 4 px past each side of the drawn track.
		return isInside(
				mouseX,
				mouseY,
				trackX - 4,
				trackY,
				trackWidth + 8,
				trackHeight
		);
	}

	private boolean isOverThumb(
			double mouseX,
			double mouseY,
			int scrollOffset,
			int maxScrollOffset,
			int trackX,
			int trackY,
			int trackWidth,
			int trackHeight,
			int visibleRows,
			int totalRows
	) {
		if (!shouldShow(maxScrollOffset)) {
			return false;
		}

		int thumbY = getThumbY(scrollOffset, maxScrollOffset, trackY, trackHeight, visibleRows, totalRows);
		int thumbHeight = getThumbHeight(trackHeight, visibleRows, totalRows);

		// The thumb's hit area reaches 2 px past each side, so a near-miss still starts a drag.
		return isInside(
				mouseX,
				mouseY,
				trackX - 2,
				thumbY,
				trackWidth + 4,
				thumbHeight
		);
	}

	private int getThumbHeight(int trackHeight, int visibleRows, int totalRows) {
		// With no rows the thumb fills the whole track.
		if (totalRows <= 0) {
			return trackHeight;
		}

		float visibleRatio = (float) visibleRows / totalRows;

		int thumbHeight = (int) (trackHeight * visibleRatio);

		// When the track is shorter than 18 px the thumb is still 18 px, travel goes negative, and
		// getThumbY keeps it at the top. For 5 visible rows out of 20 on a 340 px track, the thumb
		// is 85 px.
		return Math.max(18, Math.min(trackHeight, thumbHeight));
	}

	private int getThumbY(
			int scrollOffset,
			int maxScrollOffset,
			int trackY,
			int trackHeight,
			int visibleRows,
			int totalRows
	) {
		int thumbHeight = getThumbHeight(trackHeight, visibleRows, totalRows);
		int travelHeight = trackHeight - thumbHeight;

		if (travelHeight <= 0 || maxScrollOffset <= 0) {
			return trackY;
		}

		// An offset of 7 out of 10 with 255 px of travel gives 100 + 178 = 278. The truncation
		// here can put the thumb a pixel or two away from where a drag left it.
		return trackY + (int) (((float) scrollOffset / maxScrollOffset) * travelHeight);
	}

	private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
		return mouseX >= x && mouseX <= x + width
				&& mouseY >= y && mouseY <= y + height;
	}
}
