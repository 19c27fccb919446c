package com.quanotra.naginoasukara;

import android.graphics.Canvas;

/**
 * A sprite at a position with a size and a rotation, drawn with a scroll offset.
 */
public abstract class BaseSprite {
	int x;
	int y;
	int size;
	int rotation;

	public void setSize(int size) {
		this.size = size;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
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

	public abstract void draw(Canvas canvas, int scrollX, int scrollY);
}
