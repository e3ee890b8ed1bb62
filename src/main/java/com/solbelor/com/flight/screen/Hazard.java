/*
 * Models one ground tile that scrolls left with the stage and can carry up to three drones and one
 * gunship, plus a decorative label sprite and a particle emitter for missile impacts. spawn picks
 * a land bitmap, places the tile, rolls its occupants from ScoreBoard.distance and marks it
 * active; update moves it by the shared scrollSpeed and resets it once it is fully off the left
 * edge. The tile's screen y is recomputed on each update from a stored baseY minus
 * ScrollBackground.skyRect.top, so it follows the background's vertical scroll. The emitter keeps
 * updating and drawing while the tile is inactive.
 */
package com.solbelor.com.flight.screen;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.bullet.Missile;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.enemy.Turret2;
import com.solbelor.com.flight.enemy.Gunship;
import com.solbelor.com.flight.particle.ParticleGroup;
import com.solbelor.com.flight.progress.ScoreBoard;

import java.util.Random;

public final class Hazard {
    // Tile metrics
    public static int tileWidth;
    public static int tileHeight;
    public static int spawnLimit;
    /**
     * Sets how far the label's bottom sits below the tile top.
     */
    public static int labelOffset;
    /**
     * The per-tick scroll step, 10 × scaleX, assigned at the end of the constructor.
     */
    public static int speedScale;

    // Runtime speed
    public static int scrollSpeed = speedScale;

    public int kind; // land variant (0-2)
    /**
     * The tile's world y: bounds.top plus skyRect.top at spawn time.
     */
    private int baseY;
    private boolean active;
    /**
     * The label's screen x; update moves it by the same scrollSpeed as the tile, so the label
     * stays fixed on the tile.
     */
    private int labelX;
    /**
     * An index from 0 to 4 into GameBitmaps.dreFrames.
     */
    private int labelFrame;

    public Rect bounds;
    public Turret2[] drones;  // small drones
    public Gunship gunship;   // attached gunship
    /**
     * Drones in use, from 0 to 3; the loops in update and in Stage stop here.
     */
    public int enemyCount;

    /**
     * Bursts at missile impacts in onHit and is drawn with the grass bitmap.
     */
    private ParticleGroup emitter;

    public Hazard() {
        tileWidth = GameBitmaps.land1.getWidth();
        tileHeight = GameBitmaps.land1.getHeight();
        spawnLimit = (int) (326.0F * GameBitmaps.scaleY + GameBitmaps.screenHeight);
        labelOffset = (int) (10.0F * GameBitmaps.scaleY);
        this.bounds = new Rect();

        this.drones = new Turret2[3];
        for (int i = 0; i < 3; i++) {
            this.drones[i] = new Turret2();
        }
        this.gunship = new Gunship();
        this.emitter = new ParticleGroup(
                20,
                GameBitmaps.grass.getWidth(),
                GameBitmaps.grass.getHeight()
        );
        // Stage.reset copies this value into scrollSpeed for each new run.
        speedScale = (int) (10.0F * GameBitmaps.scaleX);
    }

    public final void reset() {
        this.baseY = 0;
        this.active = false;
        this.enemyCount = 0;
        this.bounds.setEmpty();
        // The label x is random, from -100 scaled px up to tileWidth - 100 scaled px, relative to
        // the tile.
        this.labelX = (int) (Math.random() * tileWidth
                - 100.0F * GameBitmaps.scaleX);
        this.labelFrame = (int) (Math.random() * 5);

        for (int i = 0; i < 3; i++) {
            this.drones[i].reset();
        }
        this.gunship.reset();
    }

    public final void spawn(int x, int y) {
        // A new Random picks the land bitmap 0, 1 or 2 used in draw.
        this.kind = new Random().nextInt(3);
        layout(x, y);

        this.labelX = this.bounds.left + (int) (Math.random() * tileWidth
                - 100.0F * GameBitmaps.scaleX);
        // Adding skyRect.top here cancels the subtraction in update: a spawn at top 500 with
        // skyRect.top 40 stores 540, and if skyRect.top later becomes 60 the tile is drawn at 480.
        this.baseY = this.bounds.top + ScrollBackground.skyRect.top;

        // The drone count ranges from 0 to floor(distance/1500), capped at 3, which is the drones
        // array size.
        this.enemyCount = (int) (Math.random()
                * (ScoreBoard.distance / 1500.0 + 1));
        if (this.enemyCount > 3) this.enemyCount = 3;

        for (int i = 0; i < this.enemyCount; i++) {
            this.drones[i].spawnAt(
                    this.bounds.left + (int) (Math.random() * tileWidth / 2),
                    (int) (this.bounds.top
                            - this.drones[i].getFrameHeight()
                            + 25.0F * GameBitmaps.scaleY)
            );
            // Unlike Barrier, Hazard activates its drones as soon as they spawn.
            this.drones[i].activate();
        }

        // This is the same roll as the barrier turret: no gunship below distance 1000, and about
        // half the time at 2000.
        if (((int) (Math.random() * ScoreBoard.distance / 1000)) != 0) {
            this.gunship.spawnAt(
                    this.bounds.left + (int) (Math.random()
                            * (tileWidth - 100.0F * GameBitmaps.scaleX)),
                    (int) (this.bounds.top
                            - this.gunship.getFrameHeight()
                            + 25.0F * GameBitmaps.scaleY)
            );
            this.gunship.activate();
        }

        this.active = true;
    }

    private void layout(int xPos, int yPos) {
        this.bounds.left = xPos;
        this.bounds.right = bounds.left + tileWidth;
        this.bounds.top = yPos;
        this.bounds.bottom = bounds.top + tileHeight;
    }

    /**
     * Stops a visible missile whose top is below the tile's top edge, bursts particles at the
     * missile's top-left corner and resets the missile; an inactive tile lets missiles pass.
     */
    public final void onHit(Missile other) {
        if (!this.active) return;
        if (other.isVisible() && other.bounds.top > this.bounds.top) {
            emitter.setOrigin(other.bounds.left, other.bounds.top);
            emitter.setPower(0);
            emitter.burst();
            other.reset();
        }
    }

    public final void update() {
        if (this.active) {
            layout(this.bounds.left - scrollSpeed,
                    this.baseY - ScrollBackground.skyRect.top);
            this.labelX -= scrollSpeed;
            // The reset comes only after the right edge passes 0; the drone loop then sees
            // enemyCount 0, while the gunship still ticks on this call.
            if (this.bounds.right < 0) {
                reset();
            }
            for (int i = 0; i < this.enemyCount; i++) {
                this.drones[i].tick();
            }
            this.gunship.tick();
        }
        // This sits outside the active check, so particles keep animating after the tile resets.
        this.emitter.update();
    }

    public final void draw(Canvas canvas) {
        if (this.active) {
            switch (this.kind) {
                case 0:
                    BitmapCache.drawBitmapRect(canvas,
                            GameBitmaps.land1, null, this.bounds, null);
                    break;
                case 1:
                    BitmapCache.drawBitmapRect(canvas,
                            GameBitmaps.land2, null, this.bounds, null);
                    break;
                case 2:
                    BitmapCache.drawBitmapRect(canvas,
                            GameBitmaps.land3, null, this.bounds, null);
                    break;
            }
            // The label's bottom is placed labelOffset below the tile top, so it overlaps the
            // ground edge.
            BitmapCache.drawBitmap(canvas,
                    GameBitmaps.dreFrames[this.labelFrame],
                    this.labelX,
                    this.bounds.top
                            - GameBitmaps.dreFrames[this.labelFrame].getHeight()
                            + labelOffset);
        }
        this.emitter.draw(canvas, GameBitmaps.grass);
    }
}
