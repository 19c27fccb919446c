/*
 * A sprite that draws a randomly shrunken copy of its bitmap, turning one degree and falling two
 * pixels on each draw call. The constructor fixes the scale once; draw renders the rotated frame
 * at the sprite's position plus the scroll offset, then advances the state.
 */
package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

public class FloatingSprite extends BaseSprite {

    Bitmap source;
    Bitmap scaled;
    int angle;
    Matrix matrix;
    private static final Random random = new Random();

    public FloatingSprite(Bitmap b) {

        source = b;

        // The scale is uniform in [0.6, 1.0): nextFloat gives [0, 1), which is multiplied by 0.4
        // and offset by 0.6, so a 100-pixel-wide source becomes 60 to 99 pixels wide.
        float scale = random.nextFloat() * (1.0f - 0.6f) + 0.6f;
        int newWidth = (int)(source.getWidth() * scale);
        int newHeight = (int)(source.getHeight() * scale);

        scaled = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);

        // The size field holds the width; with the height it sets the pivot in advance().
        setSize(newWidth);
        setHeight(newHeight);

        matrix = new Matrix();
    }

    public void advance() {
        y += 2;

        angle++;
        // Keeps angle in 0..359 so it wraps from 359 back to 0 instead of growing.
        angle %= 360;

        matrix.reset();

        // The rotation pivots about the centre of the scaled bitmap, using width and height
        // halves.
        matrix.setRotate(angle, size / 2, height / 2);

    }

    @Override
    public void draw(Canvas c, int scrollX, int scrollY) {
        // A new rotated bitmap is created on every draw; at angles other than multiples of 90 its
        // bounding box is larger than scaled, so the drawn corner moves with the angle.
        Bitmap b = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(),
                scaled.getHeight(), matrix, true);

        if (b != null) {
            c.drawBitmap(b, x + scrollX, y + scrollY, null);
        }

        advance();
    }

}
