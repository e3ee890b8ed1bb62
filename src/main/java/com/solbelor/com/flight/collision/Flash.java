/*
 * A one-shot flash image: show arms it, setPosition places a rectangle the size of the fire
 * bitmap, and draw paints it once and then hides it, so show must be called again for every frame
 * it should appear.
 */
package com.solbelor.com.flight.collision;

import android.graphics.Canvas;
import android.graphics.Rect;
import com.solbelor.com.flight.config.GameBitmaps;

public final class Flash {

    /**
     * Static, so every Flash shares one size, which each constructor sets again from the fire
     * bitmap.
     */
    public static int width;
    public static int height;

    private boolean visible;
    public Rect bounds;

    public Flash() {
        width = GameBitmaps.fire.getWidth();
        height = GameBitmaps.fire.getHeight();
        bounds = new Rect();
    }

    public final void show() {
        visible = true;
    }

    public final void setPosition(int x, int y) {
        bounds.left = x;
        bounds.top = y;
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;
    }

    public final void draw(Canvas canvas) {
        if (visible) {
            canvas.drawBitmap(GameBitmaps.fire, null, bounds, null);
            visible = false;
        }
    }
}
