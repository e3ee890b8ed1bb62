/*
 * Runs the player's plane each frame. update moves it sideways within the screen and up or down
 * within topLimit..bottomLimit, scrolling the background when it pushes past them. It also fires
 * from a 40-slot bullet ring, drops bombs from a 5-slot rocket ring while the bomb power-up lasts,
 * and counts down the power-up timers. The collideWith methods test rectangle overlap with bounds,
 * then apply a pickup or call onHit, which ends the game when health reaches 0. draw paints the
 * plane, tilted by rotationMatrix only after game over, then the pools, effects, streaks and
 * blinking power-up icons.
 */
package com.solbelor.com.flight.collision;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.audio.SoundPlayer;
import com.solbelor.com.flight.bullet.Missile;
import com.solbelor.com.flight.bullet.Sprite;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.effect.HazardSprite;
import com.solbelor.com.flight.effect.PickupSprite;
import com.solbelor.com.flight.enemy.Gunship;
import com.solbelor.com.flight.enemy.Turret;
import com.solbelor.com.flight.enemy.Turret2;
import com.solbelor.com.flight.enemy.Walker;
import com.solbelor.com.flight.obstacle.BonusPopup;
import com.solbelor.com.flight.obstacle.OscillatingSprite;
import com.solbelor.com.flight.progress.ScoreBoard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class Player {

    private Gauge propeller;
    private Flash muzzleFlash;

    /**
     * Frames since the last shot; update fires only when this is above 3.
     */
    private int fireCounter;
    /**
     * Frames since the last full burst of three, compared against fireInterval.
     */
    private int fireTimer;
    /**
     * 20 normally and 0 while fast fire runs.
     */
    private int fireInterval;
    private int burstCount;
    /**
     * Next bullet slot, taken in order and wrapped modulo 40.
     */
    private int bulletIndex;
    private boolean firing;
    /**
     * Degrees: 0 in play and 30 after death, used both to rotate the plane and as the bullet
     * launch angle.
     */
    private int angle;
    public Missile[] bullets;
    private Matrix rotationMatrix;
    /**
     * Starts at 20; the heal pickup caps it at 20.
     */
    public int health;
    public static int width;
    /**
     * Static, so shared by all instances; the plane moves itself only between these tops and
     * scrolls the background beyond them.
     */
    public static int height, topLimit, bottomLimit;
    public Rect bounds;
    private HazardSprite hitEffect;
    private PickupSprite healEffect;
    /**
     * 1 while health is below 10, which makes draw pick the broken bitmaps.
     */
    private int lowHealth;
    public Rocket[] rockets;
    private int rocketIndex;
    /**
     * Counts 0 to 24 and wraps, and a rocket drops when it reads 24, so one drop per 25 updates.
     */
    private int rocketTimer;
    private int bombTimer;
    private boolean bombActive;
    private boolean fastFire;
    private int fastFireTimer;
    private boolean multiShot;
    /**
     * Bullets per normal shot, 1 to 3.
     */
    private int shotCount;
    private int multiShotTimer;
    private boolean tripleShot;
    private int tripleTimer;
    private int speedX, speedY;
    private boolean hitFlash;
    /**
     * Frames the hurt bitmap has shown since the last hit.
     */
    private int flashFrame;
    private static int fastFireX, fastFireY;
    private static int multiShotX, multiShotY;
    private static int tripleX, tripleY;
    private static int bombX, bombY;
    /**
     * Six streaks that launchStreaks always starts together, so streak 0 stands for the group.
     */
    private Streak streaks[];
    /**
     * Charges for launchStreaks, 3 after reset.
     */
    private int bombs;

    public Player() {
        // Limits are fixed at 50 and 220 unscaled pixels, e.g. scaleY 2 gives 100 and 440.
        topLimit = (int) (50 * GameBitmaps.scaleY);
        bottomLimit = (int) (220 * GameBitmaps.scaleY);
        width = GameBitmaps.flighter.getWidth();
        height = GameBitmaps.flighter.getHeight();
        multiShotX = (int) (60.0f * GameBitmaps.scaleX);
        multiShotY = (int) (50.0f * GameBitmaps.scaleY);
        fastFireX = (int) (90.0f * GameBitmaps.scaleX);
        fastFireY = (int) (50.0f * GameBitmaps.scaleY);
        tripleX = (int) (120.0f * GameBitmaps.scaleX);
        tripleY = multiShotY;
        bombX = (int) (150.0f * GameBitmaps.scaleX);
        bombY = multiShotY;
        propeller = new Gauge(0);
        muzzleFlash = new Flash();
        bounds = new Rect();
        bullets = new Missile[40];
        for (int i = 0; i < 40; i++) {
            bullets[i] = new Missile();
        }
        rotationMatrix = new Matrix();
        hitEffect = new HazardSprite();
        healEffect = new PickupSprite();
        rockets = new Rocket[5];
        for (int i = 0; i < 5; i++) {
            rockets[i] = new Rocket();
        }
        streaks = new Streak[6];
        for (int i = 0; i < 6; i++) {
            streaks[i] = new Streak();
        }
        // reset uses propeller, muzzleFlash, bounds, the pools and rotationMatrix, so all of them
        // must exist before this call.
        reset();
    }

    /**
     * Puts the plane back at its start: all bullets and rockets reset, health 20, power-ups off,
     * three bomb charges and no tilt.
     */
    public final void reset() {
        topLimit = (int) (50 * GameBitmaps.scaleY);
        bottomLimit = (int) (220 * GameBitmaps.scaleY);
        for (int i = 0; i < 40; i++) {
            bullets[i].reset();
        }
        for (int i = 0; i < 5; i++) {
            rockets[i].reset();
        }
        bounds.left = (int) (80 * GameBitmaps.scaleX);
        bounds.right = bounds.left + width;
        // Half the screen height minus 100 unscaled pixels, e.g. screenHeight 480 puts the top at
        // 140.
        bounds.top = (GameBitmaps.screenHeight / 2) - 100;
        bounds.bottom = bounds.top + height;
        // The propeller sits 2 px inside the right edge, a third of the way down; the muzzle flash
        // sits a third of the width back from the right edge.
        propeller.setLeft(bounds.right - 2);
        propeller.setTop(bounds.top + (bounds.bottom - bounds.top) / 3);
        muzzleFlash.setPosition(bounds.right - (bounds.right - bounds.left)
                / 3 - 3, bounds.top + 3);
        fireCounter = 0;
        fireTimer = 0;
        fireInterval = 20;
        burstCount = 0;
        bulletIndex = 0;
        firing = false;
        angle = 0;
        health = 20;
        rotationMatrix.reset();
        // Rotation is taken about the plane's centre; at angle 0 it changes nothing.
        rotationMatrix.setRotate(angle, (bounds.left + bounds.right) / 2,
                (bounds.top + bounds.bottom) / 2);
        rocketIndex = 0;
        rocketTimer = 0;
        bombTimer = 0;
        bombActive = false;
        lowHealth = 0;
        fastFire = false;
        fastFireTimer = 0;
        multiShot = false;
        shotCount = 1;
        multiShotTimer = 0;
        tripleShot = false;
        tripleTimer = 0;
        speedX = 0;
        speedY = 0;
        hitFlash = false;
        flashFrame = 0;
        bombs = 3;
    }

    public final void startFiring() {
        firing = true;
    }

    public final void stopFiring() {
        firing = false;
    }

    /**
     * Every move goes through here so the propeller and muzzle flash stay fixed relative to the
     * plane.
     */
    private void setPosition(int x, int y) {

        bounds.left = x;
        bounds.top = y;
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;
        propeller.setLeft(bounds.right - 2);
        propeller.setTop(bounds.top + (bounds.bottom - bounds.top) / 3);
        muzzleFlash.setPosition(bounds.right - (bounds.right - bounds.left)
                / 3 - 3, bounds.top + 3);
    }

    /**
     * Clamps to ±60 scaled px per frame, e.g. scaleX 1.5 turns 120 into 90. While any edge is off
     * screen the speed becomes 0 instead.
     */
    public final void setSpeedX(int speed) {
        if (bounds.left >= 0 && bounds.right <= GameBitmaps.screenWidth) {
            if (speed > 60.0f * GameBitmaps.scaleX) {
                speed = (int) (60.0f * GameBitmaps.scaleX);
            } else if (speed < -60.0f * GameBitmaps.scaleX) {
                speed = (int) (-60.0f * GameBitmaps.scaleX);
            }
        } else {
            speed = 0;
        }

        speedX = speed;
    }

    /**
     * Clamps to ±20 scaled px with no on-screen check, e.g. scaleY 2 turns 50 into 40 and -50 into
     * -40.
     */
    public final void setSpeedY(int speed) {
        speedY = speed;
        speedY = (speedY > 20.0f * GameBitmaps.scaleY) ? (int) (20.0f * GameBitmaps.scaleY)
                : ((speedY < -20.0f * GameBitmaps.scaleY) ? -(int) (20.0f * GameBitmaps.scaleY)
                        : speedY);
    }

    /**
     * The overlap tests are strict, so rectangles that only touch edges do not collide.
     */
    public final void collideWithCoinPickup(BonusPopup coinPickup) {
        if (coinPickup.isActive()
                && coinPickup.getBounds().right > bounds.left
                && coinPickup.getBounds().left < bounds.right
                && coinPickup.getBounds().bottom > bounds.top
                && coinPickup.getBounds().top < bounds.bottom) {

            // Type 6 adds 20 points and type 7 adds 100; any other type is ignored and the pickup
            // stays active.
            if (coinPickup.getType() == 6) {
                ScoreBoard.score += 20.0;
                coinPickup.pop();
                SoundPlayer.playGold();
            } else if (coinPickup.getType() == 7) {
                ScoreBoard.score += 100.0;
                coinPickup.pop();
                SoundPlayer.playGold();
            }

        }
    }

    /**
     * A dying enemy is skipped, so one crash costs one health point and kills the enemy.
     */
    public final void collideWithTurret2(Turret2 groundTurret) {
        if (groundTurret.isActive()
                && !groundTurret.isDying()
                && groundTurret.getBounds().right > bounds.left
                && groundTurret.getBounds().left < bounds.right
                && groundTurret.getBounds().bottom > bounds.top
                && groundTurret.getBounds().top < bounds.bottom) {
            onHit();
            groundTurret.die();
        }
    }

    public final void collideWithGunship(Gunship gunship) {
        if (gunship.isActive()
                && !gunship.isDying()
                && gunship.getBounds().right > bounds.left
                && gunship.getBounds().left < bounds.right
                && gunship.getBounds().bottom > bounds.top
                && gunship.getBounds().top < bounds.bottom) {
            onHit();
            gunship.die();
        }
    }

    /**
     * Turret and Walker are gated by isArmed, unlike Turret2 and Gunship, which use isActive.
     */
    public final void collideWithTurret(Turret groundTurret) {
        if (groundTurret.isArmed()
                && !groundTurret.isDying()
                && groundTurret.getBounds().right > bounds.left
                && groundTurret.getBounds().left < bounds.right
                && groundTurret.getBounds().bottom > bounds.top
                && groundTurret.getBounds().top < bounds.bottom) {
            onHit();
            groundTurret.die();
        }
    }

    public final void collideWithWalker(Walker walker) {
        if (walker.isArmed()
                && !walker.isDying()
                && walker.getBounds().right > bounds.left
                && walker.getBounds().left < bounds.right
                && walker.getBounds().bottom > bounds.top
                && walker.getBounds().top < bounds.bottom) {
            onHit();
            walker.die();
        }
    }

    public final void collideWithSprite(Sprite enemyBullet) {
        if (enemyBullet.isVisible() && enemyBullet.bounds.right > bounds.left
                && enemyBullet.bounds.left < bounds.right
                && enemyBullet.bounds.bottom > bounds.top
                && enemyBullet.bounds.top < bounds.bottom) {
            // The bullet is reset before onHit, so each overlapping visible bullet costs one
            // health point.
            enemyBullet.reset();
            onHit();
        }
    }

    public final void collideWithOscillator(OscillatingSprite oscillator) {
        if (oscillator.isActive()
                && oscillator.getBounds().right > bounds.left
                && oscillator.getBounds().left < bounds.right
                && oscillator.getBounds().bottom > bounds.top
                && oscillator.getBounds().top < bounds.bottom) {

            // Types: 0 heals, 1 fast fire, 2 one more bullet per shot, 3 two angled side bullets,
            // 4 bomb drops, 5 one more streak charge. Any other type is used up with no effect,
            // but the sound still plays.
            switch (oscillator.getType()) {

                case 0:
                    // Heals 5 up to the cap, e.g. 18 becomes 20.
                    health += 5;
                    if (health > 20) {
                        health = 20;
                    }
                    healEffect.setPosition(bounds.left, bounds.top);
                    healEffect.show();
                    break;
                case 1:
                    fastFire = true;
                    fastFireTimer = 0;
                    break;
                case 2:
                    // Repeated pickups stack up to three bullets, and each one restarts the timer.
                    shotCount++;
                    final int maxShots = 3;
                    shotCount = shotCount > maxShots ? maxShots : shotCount;
                    multiShotTimer = 0;
                    multiShot = true;
                    break;
                case 3:
                    tripleShot = true;
                    tripleTimer = 0;
                    break;
                case 4:
                    bombActive = true;
                    bombTimer = 0;
                    // Zeroing rocketTimer makes the first bomb drop on the 25th update after
                    // pickup.
                    rocketTimer = 0;
                    break;
                case 5:
                    bombs++;
                    break;
                default:
                    break;

            }

            oscillator.reset();
            SoundPlayer.playReblood();
        }

    }

    /**
     * Each call costs one point. The death branch runs only on the hit that makes health exactly
     * 0; later hits push it below 0 without running it again.
     */
    private void onHit() {
        health--;
        hitEffect.setPosition(bounds.left, bounds.top);
        hitEffect.show();
        hitFlash = true;
        flashFrame = 0;
        // out of health: the plane tilts and drifts down until the game ends
        if (health == 0) {
            angle = 30;
            // The drift of 6 scaled px per axis is set directly, bypassing the clamps in setSpeedX
            // and setSpeedY.
            speedX = (int) (6.0f * GameBitmaps.scaleX);
            speedY = (int) (6.0f * GameBitmaps.scaleY);
            GameBitmaps.isOver = true;
            firing = false;
            bombActive = false;
        }
    }

    public final void draw(Canvas canvas) {
        // save and restore bracket the plane, propeller and flash, so the death tilt does not
        // rotate bullets, effects or icons.
        canvas.save();
        if (GameBitmaps.isOver) {
            canvas.setMatrix(rotationMatrix);
        }
        if (lowHealth == 0) {
            if (hitFlash) {
                BitmapCache.drawBitmapRect(canvas,
                        GameBitmaps.flighterHurt, null, bounds, null);
                // Post-increment shows the hurt bitmap while flashFrame goes 0 to 6, which is 7
                // draws per hit.
                if (flashFrame++ == 6) {
                    hitFlash = false;
                }
            } else {
                BitmapCache.drawBitmapRect(canvas,
                        GameBitmaps.flighter, null, bounds, null);
            }
        } else {
            if (hitFlash) {
                BitmapCache.drawBitmapRect(canvas,
                        GameBitmaps.flighterBrokenHurt, null, bounds, null);
                if (flashFrame++ == 6) {
                    hitFlash = false;
                }
            } else {
                BitmapCache.drawBitmapRect(canvas,
                        GameBitmaps.flighterBroken, null, bounds, null);
            }
        }

        propeller.draw(canvas);

        // Flash.draw hides the flash again, so it shows once per shot.
        muzzleFlash.draw(canvas);

        canvas.restore();

        for (int i = 0; i < 40; i++) {
            bullets[i].draw(canvas);
        }

        for (int i = 0; i < 5; i++) {
            rockets[i].draw(canvas);
        }

        hitEffect.draw(canvas);
        healEffect.drawAt(canvas, bounds.left, bounds.top);

        for (int i = 0; i < 6; i++) {
            streaks[i].draw(canvas);
        }

        // Each icon is steady while its timer is under 300, then visible 3 out of every 6 frames,
        // e.g. 301 mod 6 is 1 and shown, 304 mod 6 is 4 and hidden.
        if (fastFire) {
            if (fastFireTimer < 300) {
                BitmapCache.drawBitmap(canvas, GameBitmaps.iconAcc,
                        fastFireX, fastFireY);
            } else if (fastFireTimer % 6 < 3) {
                BitmapCache.drawBitmap(canvas, GameBitmaps.iconAcc,
                        fastFireX, fastFireY);
            }
        }
        if (multiShot) {
            if (multiShotTimer < 300) {
                BitmapCache.drawBitmap(canvas, GameBitmaps.iconEnergy,
                        multiShotX, multiShotY);
            } else if (multiShotTimer % 6 < 3) {
                BitmapCache.drawBitmap(canvas, GameBitmaps.iconEnergy,
                        multiShotX, multiShotY);
            }
        }
        if (tripleShot) {
            if (tripleTimer < 300) {
                BitmapCache.drawBitmap(canvas, GameBitmaps.iconSan,
                        tripleX, tripleY);
            } else if (tripleTimer % 6 < 3) {
                BitmapCache.drawBitmap(canvas, GameBitmaps.iconSan,
                        tripleX, tripleY);
            }
        }
        if (bombActive) {
            if (bombTimer < 300) {
                BitmapCache.drawBitmap(canvas, GameBitmaps.iconBomb,
                        bombX, bombY);
            } else if (bombTimer % 6 < 3) {
                BitmapCache.drawBitmap(canvas, GameBitmaps.iconBomb,
                        bombX, bombY);
            }
        }
    }

    public final void update() {
        // Moves sideways, then clamps the plane back inside 0..screenWidth - width.
        setPosition(bounds.left + speedX, bounds.top);
        if (bounds.left < 0) {
            setPosition(0, bounds.top);
        } else if (bounds.right > GameBitmaps.screenWidth) {
            setPosition(GameBitmaps.screenWidth - width, bounds.top);
        }
        // The limit is checked before moving, so the plane can overshoot by one step, e.g.
        // bottomLimit 220, top 215, speedY 20 gives 235, then the background scrolls. With speedY
        // 0 nothing moves.
        if (speedY > 0) {
            if (bounds.top > bottomLimit) {
                ScrollBackground.scrollVertically(speedY);
            } else {
                setPosition(bounds.left, bounds.top + speedY);
            }
        } else {
            if (bounds.top < topLimit) {
                ScrollBackground.scrollVertically(speedY);
            } else {
                setPosition(bounds.left, bounds.top + speedY);
            }
        }
        // A shot needs more than 3 frames since the last one, the fire button held, and fireTimer
        // past fireInterval. After 3 shots fireTimer is zeroed, giving bursts of three with a
        // pause; fast fire sets the interval to 0, which shortens the pause.
        if (fireCounter > 3 && firing && fireTimer > fireInterval) {
            SoundPlayer.playAttack();
            // Bullet 0 starts at the top edge, bullet 1 ten px above it and bullet 2 ten px below
            // it.
            for (int i = 0; i < shotCount; i++) {
                if (i == 2) {
                    bullets[bulletIndex].moveTo(bounds.right - 5,
                            bounds.top + 2 * 5);
                } else {
                    bullets[bulletIndex].moveTo(bounds.right - 5,
                            bounds.top - i * 5 * 2);
                }
                bullets[bulletIndex].launch(angle);
                // Pre-increment then modulo, e.g. slot 39 goes to 40 and wraps to 0.
                bulletIndex = (++bulletIndex) % 40;
            }
            // Two extra bullets at ±15 degrees, so one shot can take up to 5 slots.
            if (tripleShot) {
                bullets[bulletIndex].moveTo(bounds.right - 5, bounds.top);
                bullets[bulletIndex].launch(angle + 15);
                bulletIndex = (++bulletIndex) % 40;
                bullets[bulletIndex].moveTo(bounds.right - 5, bounds.top);
                bullets[bulletIndex].launch(angle - 15);
                bulletIndex = (++bulletIndex) % 40;
            }
            muzzleFlash.show();
            burstCount++;
            if (burstCount == 3) {
                burstCount = 0;
                fireTimer = 0;
            }
            fireCounter = 0;
        }

        // Both counters grow every frame, firing or not, so holding the button after a pause fires
        // at once.
        fireCounter++;
        fireTimer++;
        for (int i = 0; i < 40; i++) {
            bullets[i].update();
        }

        for (int i = 0; i < 5; i++) {
            rockets[i].update();
        }

        if (health < 10) {
            lowHealth = 1;
        } else {
            lowHealth = 0;
        }

        if (fastFire) {
            fireInterval = 0;
            // Post-increment ends fast fire on the 502nd update after pickup; the multi, triple
            // and bomb timers below work the same way.
            if (fastFireTimer++ > 500) {
                fastFire = false;
                fireInterval = 20;
            }
        }

        if (multiShot) {
            if (multiShotTimer++ > 500) {
                multiShot = false;
                shotCount = 1;
            }
        }

        if (tripleShot) {
            if (tripleTimer++ > 500) {
                tripleShot = false;
            }
        }

        if (bombActive) {
            if (rocketTimer == 24) {
                // A busy slot skips this drop without advancing rocketIndex, so the same slot is
                // tried 25 updates later.
                if (!rockets[rocketIndex].isActive()) {

                    // Drops from the horizontal centre of the plane's bottom edge.
                    rockets[rocketIndex].launch(
                            bounds.left + bounds.width() / 2, bounds.bottom);
                    rockets[rocketIndex].activate();
                    rocketIndex = (rocketIndex + 1) % 5;
                }
            }
            rocketTimer = (rocketTimer + 1) % 25;
            if (bombTimer++ > 500) {
                bombActive = false;
            }
        }

        for (int i = 0; i < 6; i++) {
            streaks[i].update();
        }

        // After death the tilt is recomputed about the moving centre each frame. The game pauses
        // once the plane is at bottomLimit and skyRect.bottom equals scrollHeight.
        if (GameBitmaps.isOver) {
            rotationMatrix.reset();
            rotationMatrix.setRotate(angle,
                    (bounds.left + bounds.right) / 2,
                    (bounds.top + bounds.bottom) / 2);
            if (bounds.top >= bottomLimit
                    && ScrollBackground.skyRect.bottom == ScrollBackground.scrollHeight) {
                GameBitmaps.isPaused = true;
            }
        }
    }

    public final void launchStreaks() {
        // Needs a charge and an idle group; streak 0 stands for all six because they always launch
        // together.
        if (bombs != 0 && !streaks[0].isActive()) {
            bombs--;
            for (int i = 0; i < 6; i++) {
                // Starting x forms a V behind the left edge, e.g. scaleX 1 gives -75, -45, -15,
                // -15, -45, -75. Rows are evenly spaced, e.g. screenHeight 480 gives 0, 80, …,
                // 400.
                streaks[i].launch(
                        -(int) Math.abs((i - 2.5) * 30.0 * GameBitmaps.scaleX),
                        GameBitmaps.screenHeight * i / 6);
            }
        }
    }

    public final int getStreakX() {
        return streaks[0].getX();
    }

    public final boolean isStreakActive() {
        return streaks[0].isActive();
    }

    public final int getBombs() {
        return bombs;
    }
}
