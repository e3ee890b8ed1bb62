/*
 * One streak crossing the screen left to right up to three times. launch sets its start and plays
 * a sound; update moves it 80 scaled px a frame and, past the right edge, shifts it back by the
 * screen width. It deactivates when the third pass ends, and draw paints it only while active.
 */
package com.solbelor.com.flight.collision;

import android.graphics.Canvas;
import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.audio.SoundPlayer;
import com.solbelor.com.flight.config.GameBitmaps;

public final class Streak {

    private boolean active;
    private int posX, posY;
    private int remainingLoops;

    public Streak() {
        active = false;
    }

    public final void launch(int x, int y) {
        posX = x;
        posY = y;
        remainingLoops = 3;
        active = true;
        SoundPlayer.playMissile();
    }

    public final int getX() {
        return posX;
    }

    public final boolean isActive() {
        return active;
    }

    public final void update() {
        if (active) {
            // The compound assignment truncates the float step to int, e.g. scaleX 1.25 gives 100
            // px.
            posX += 80.0f * GameBitmaps.scaleX;
            // wraps back to the left edge until all passes are used
            if (posX > GameBitmaps.screenWidth) {
                remainingLoops--;
                if (remainingLoops > 0) {
                    // Subtracting rather than zeroing keeps the overshoot, e.g. 830 on an 800 px
                    // screen restarts at 30.
                    posX -= GameBitmaps.screenWidth;
                    SoundPlayer.playMissile();
                } else {
                    active = false;
                }
            }
        }
    }

    public final void draw(Canvas canvas) {
        if (active) {
            BitmapCache.drawBitmap(canvas, GameBitmaps.missile, posX, posY);
        }
    }
}
