package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Animated sprite that cuts one bitmap into a grid of equal cells and draws one cell per draw
 * call, moving to the next cell each time.
 */
public class SpriteAnimation extends BaseSprite {

	/**
	 * The animation to be displayed
	 */
	Bitmap bitmap;
	/**
	 * Frame rectangles
	 */
	private Rect[] frames;
	/**
	 * The index of the current frame
	 */
	private int frameIndex;
	/**
	 * The number of frames that make up the bitmap
	 */
	private int frameCount;
	
	public SpriteAnimation(Bitmap bitmap)
	{
		//set the size of the sprite
		this.bitmap = bitmap;
		// Each cell is size pixels wide and height pixels high, so both values set the grid spacing.
		setSize(35);
		setHeight(35);
		// The grid below has 7 x 7 = 49 cells, but only the first 45 are used, in row-major order.
		this.frameCount = 45;
		this.frames = new Rect[frameCount];
		
		// Running index into frames, shared across both loops so numbering continues row after
		// row.
		int frame = 0;
		
		//loop for the number of rows
		for(int i = 0; i < 7; i++){
			//loop for the number of columns
			for(int j = 0; j < 7; j++){
				//ensure we don't exceed frame count
				if(frame >= frameCount)
					break;
				
				//create the frame based on size
				
				int leftX = j * size;
				// Example: frame 10 is row 1, column 3, giving Rect(105, 35, 140, 70) with size
				// and height at 35.
				int topY = i * height;
				int rightX = leftX + size;
				int bottomY = topY + height;
				frames[frame] = new Rect(leftX, topY, rightX, bottomY);
				++frame;
			}
		}
	}
	
	/**
	 * Moves the sprite down by one and steps to the next frame, wrapping from 44 back to 0.
	 */
	public void advanceFrame()
	{
		++y;
		frameIndex++;	
		if(frameIndex >= frameCount)
			frameIndex = 0;
	}
	
	@Override
	public void draw(Canvas canvas, int screenX, int screenY) {
		//where to draw the sprite
		int newX = getX() + screenX;
		int newY = getY() + screenY;
		// The destination has the same width and height as a source cell, so the frame is drawn
		// unscaled at the offset position.
		Rect destination = new Rect(newX, newY, newX + size, newY + height);
		//draw the sprite
		Rect src = frames[frameIndex];
		canvas.drawBitmap(bitmap, src, destination, null);
		// Advancing inside draw ties the animation speed and the downward drift to the redraw
		// rate.
		advanceFrame();
	}
}
