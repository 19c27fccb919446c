package com.quanotra.naginoasukara;

import android.graphics.Canvas;

/**
 * A sprite at a position with a size (its width) and a height, drawn with a scroll offset.
 */
public abstract class BaseSprite {
	/**
	 * Positions are surface pixels before the scroll offset is added.
	 */
	int x;
	int y;
	int size;
	int height;

	public void setSize(int size) {
		this.size = size;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getSize() {
		return size;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Draws at the position plus the offsets; a scrollX of -100 moves a sprite at x 150 to 50.
	 */
	public abstract void draw(Canvas canvas, int scrollX, int scrollY);
}
