/*
 * Models one scrolling ledge made of a left cap, a middle land tile and a right cap, which can
 * carry one turret and up to two drones. spawn places it just past the right edge of the screen
 * and rolls its look and its occupants from ScoreBoard.distance; activate then makes it and its
 * spawned drones live. Each advance moves the ledge left by Hazard.scrollSpeed and derives its
 * screen y from the fixed spawnY minus ScrollBackground.skyRect.top, so it follows the
 * background's vertical scroll. Once the ledge is fully off the left edge it resets itself.
 */
package com.solbelor.com.flight.screen;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.enemy.Turret2;
import com.solbelor.com.flight.enemy.Turret;
import com.solbelor.com.flight.progress.ScoreBoard;

public final class Barrier {
    // Geometry
    public static int gap;
    /**
     * These are measured from bitmaps: the cap widths from highlandLeft and highlandRight, and the
     * middle width and shared height from land1, so land2 and land3 are also drawn into a rect
     * sized by land1.
     */
    public static int leftWidth, midWidth, rightWidth, height;
    /**
     * Every spawn copies this into spawnY, so each barrier appears at the same world height.
     */
    public static int anchorY;

    /**
     * This is the ledge top in world terms; the screen top is spawnY minus skyRect.top, worked out
     * again on every layout call.
     */
    private int spawnY;
    /**
     * This flag gates advance and draw; only activate sets it and reset clears it.
     */
    private boolean active;

    // Draw rectangles
    public Rect leftRect, midRect, rightRect;

    // Sub-items
    public Turret turret;
    public Turret2[] drones;
    /**
     * Drones in use, from 0 to 2; the drone loops stop here, so slots past it are ignored.
     */
    public int count;
    public int variant; // 0-2 draw style

    public Barrier() {
        // These statics are overwritten whenever a Barrier is built. Note that anchorY uses scaleY,
        // so it is a vertical value.
        gap = (int) (20.0F * GameBitmaps.scaleY);
        leftWidth = GameBitmaps.highlandLeft.getWidth();
        rightWidth = GameBitmaps.highlandRight.getWidth();
        midWidth = GameBitmaps.land1.getWidth();
        height = GameBitmaps.land1.getHeight();
        anchorY = (int) (640.0F * GameBitmaps.scaleY);

        this.leftRect = new Rect();
        this.rightRect = new Rect();
        this.midRect = new Rect();
        this.turret = new Turret();
        this.drones = new Turret2[2];
        for (int i = 0; i < 2; i++) {
            this.drones[i] = new Turret2();
        }

        // A new barrier is left inactive with empty rects until spawn and activate are called.
        reset();
    }

    /**
     * Returns the barrier to idle: inactive, zero-sized rects, sub-items reset and count 0, so
     * activate and the drone loops do nothing until the next spawn.
     */
    public final void reset() {
        this.spawnY = 0;
        this.active = false;
        this.leftRect.setEmpty();
        this.rightRect.setEmpty();
        this.midRect.setEmpty();
        this.turret.reset();
        for (Turret2 drone : this.drones) {
            drone.reset();
        }
        this.count = 0;
    }

    public final void spawn() {
        // Picks 0, 1 or 2, which selects the middle bitmap in draw.
        this.variant = (int) (Math.random() * 3);
        this.spawnY = anchorY;
        // Starting at screenWidth puts the left cap just past the right edge, so the ledge scrolls
        // in from off screen.
        layout(GameBitmaps.screenWidth,
                this.spawnY - ScrollBackground.skyRect.top);

        // Arms the turret when floor(random × distance / 1000) is nonzero: never below distance
        // 1000, about half the time at 2000 (random ≥ 0.5), and two thirds of the time at 3000
        // (random ≥ 1/3).
        if (((int) (Math.random() * ScoreBoard.distance / 1000)) != 0) {
            this.turret.armAt(this);
        }

        // The drone count ranges from 0 to floor(distance/1500). At distance 3000 it is 0, 1 or 2,
        // and the cap of 2 matches the drones array size.
        this.count = (int) (Math.random() * (ScoreBoard.distance / 1500.0 + 1));
        if (this.count > 2) {
            this.count = 2;
        }

        for (int i = 0; i < this.count; i++) {
            // Each drone starts at a random x in the left half of the middle tile, with its bottom
            // sunk 20 scaled units below the ledge top.
            this.drones[i].spawnAt(
                    midRect.left + (int) (Math.random() * midWidth / 2),
                    (int) (midRect.top - drones[i].getFrameHeight() + 20.0F * GameBitmaps.scaleY)
            );
        }
    }

    /**
     * Only the first count drones are activated; the turret is not touched here.
     */
    public final void activate() {
        this.active = true;
        for (int i = 0; i < this.count; i++) {
            this.drones[i].activate();
        }
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * The three rects are chained left to right and share one top edge, so moving leftRect.left
     * moves the whole ledge.
     */
    private void layout(int startX, int topY) {
        this.leftRect.left = startX;
        this.leftRect.top = topY;
        this.leftRect.right = leftRect.left + leftWidth;
        this.leftRect.bottom = leftRect.top + height;

        this.midRect.left = leftRect.right;
        this.midRect.right = midRect.left + midWidth;
        this.midRect.top = topY;
        this.midRect.bottom = midRect.top + height;

        this.rightRect.left = midRect.right;
        this.rightRect.right = rightRect.left + rightWidth;
        this.rightRect.top = topY;
        this.rightRect.bottom = rightRect.top + height;
    }

    /**
     * Moves the ledge left by Hazard.scrollSpeed on each call and keeps its screen y tied to the
     * sky scroll: spawnY 640 with skyRect.top 100 puts the top at 540.
     */
    public final void advance() {
        if (!this.active) {
            return;
        }
        // Scroll barrier leftwards
        layout(leftRect.left - Hazard.scrollSpeed,
                spawnY - ScrollBackground.skyRect.top);

        // The right cap's right edge is tested, so the reset happens only after the whole ledge
        // has left the screen; the turret tick below still runs on that call, while count is now 0
        // and the drone loop is skipped.
        if (rightRect.right < 0) {
            reset();
        }

        this.turret.tick();
        for (int i = 0; i < this.count; i++) {
            this.drones[i].tick();
        }
    }

    public final void draw(Canvas canvas) {
        if (!this.active) {
            return;
        }
        // The caps are the same in every variant; only the middle tile bitmap changes.
        switch (variant) {
            case 0:
                BitmapCache.drawBitmapRect(canvas, GameBitmaps.highlandLeft,
                        null, leftRect, null);
                BitmapCache.drawBitmapRect(canvas, GameBitmaps.land1,
                        null, midRect, null);
                BitmapCache.drawBitmapRect(canvas, GameBitmaps.highlandRight,
                        null, rightRect, null);
                break;
            case 1:
                BitmapCache.drawBitmapRect(canvas, GameBitmaps.highlandLeft,
                        null, leftRect, null);
                BitmapCache.drawBitmapRect(canvas, GameBitmaps.land2,
                        null, midRect, null);
                BitmapCache.drawBitmapRect(canvas, GameBitmaps.highlandRight,
                        null, rightRect, null);
                break;
            case 2:
                BitmapCache.drawBitmapRect(canvas, GameBitmaps.highlandLeft,
                        null, leftRect, null);
                BitmapCache.drawBitmapRect(canvas, GameBitmaps.land3,
                        null, midRect, null);
                BitmapCache.drawBitmapRect(canvas, GameBitmaps.highlandRight,
                        null, rightRect, null);
                break;
        }

        // Draw attached turret and drones
        this.turret.draw(canvas);
        for (int i = 0; i < this.count; i++) {
            this.drones[i].draw(canvas);
        }
    }
}
