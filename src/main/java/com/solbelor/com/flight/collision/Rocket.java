/*
 * A falling bomb. launch places it and stores its height relative to the sky's top offset, and
 * activate starts it; the player calls them in that order. update adds speed each frame and
 * converts back to screen space. Once the bottom passes Hazard.spawnLimit, it shows the trail
 * sprite, sets bounds to a blast area, plays a sound and resets.
 */
package com.solbelor.com.flight.collision;

import android.graphics.Canvas;
import android.graphics.Rect;
import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.audio.SoundPlayer;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.effect.BackgroundSprite;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class Rocket {

    private int x;
    private int y;
    private int speed;
    /**
     * Static, so shared by every Rocket and set again by each constructor.
     */
    public static int width;
    public static int height;
    private boolean active;
    private int worldY;
    public Rect bounds;
    private BackgroundSprite trail;

    public Rocket() {
        trail = new BackgroundSprite();
        width = GameBitmaps.bomb.getWidth();
        height = GameBitmaps.bomb.getHeight();
        bounds = new Rect();
        reset();
    }

    public final void reset() {
        this.x = 0;
        this.y = 0;
        this.active = false;
        this.speed = 0;
        this.worldY = 0;
    }

    private void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void launch(int x, int y) {
        setPosition(x, y);
        // worldY is y shifted by the sky's top offset; update converts back, so the bomb falls in
        // screen space while the background scrolls.
        worldY = this.y + ScrollBackground.skyRect.top;
        // Falls 20 scaled px per update, e.g. scaleY 1.5 gives 30.
        speed = (int) (20 * GameBitmaps.scaleY);
    }

    public final void activate() {
        this.active = true;
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean isTrailVisible() {
        return trail.isVisible();
    }

    public final void update() {
        if (active) {
            worldY += speed;
            setPosition(x, worldY - ScrollBackground.skyRect.top);
            // explodes once it falls past the limit, leaving a blast area in bounds
            if ((worldY + height) > Hazard.spawnLimit) {
                trail.setPosition(x - (int) (50 * GameBitmaps.scaleX),
                        y - (int) (210 * GameBitmaps.scaleY));
                trail.show();

                // The blast is 200 scaled px wide, centred on x, and as tall as the bitmap's
                // width. reset leaves bounds alone, so it stays until the next blast.
                bounds.set(x - (int) (100 * GameBitmaps.scaleX), y, x
                        + (int) (100 * GameBitmaps.scaleX), y + width);

                SoundPlayer.playBombBang();

                reset();
            }
        }
    }

    public final void draw(Canvas canvas) {
        if (active) {
            BitmapCache.drawBitmap(canvas, GameBitmaps.bomb, x, y);
        }

        trail.draw(canvas);
    }
}
