/*
 * Runs one play session and builds each actor once, then reuses it across runs through reset.
 * update is the per-tick step: it decides spawns from ScoreBoard.distance and random rolls,
 * advances every actor, then tests player bullets, rockets, bodies and coin pickups against the
 * other actors in a fixed order. Walls are recycled round-robin through wallIndex and walkers
 * through enemyIndex. draw paints the field back to front, and drawBanner paints the score
 * background and a health bar cropped to the player's current health.
 */
package com.solbelor.com.flight.screen;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.boss.Boss;
import com.solbelor.com.flight.collision.Player;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.enemy.Walker;
import com.solbelor.com.flight.obstacle.ObstacleSlots;
import com.solbelor.com.flight.obstacle.OscillatingSprite;
import com.solbelor.com.flight.progress.ScoreBoard;

/**
 * Owns one run's play field: the player, an 8-slot enemy pool, 3 recycled walls, one barrier,
 * the boss and six shared obstacle slots, plus the health-bar HUD.
 */
public final class Stage {
    // Sub-system handles
    public Player player;
    /**
     * Recycled round-robin through enemyIndex.
     */
    public Walker[] enemies;   // 8 enemies
    /**
     * Three tiles cycled through wallIndex; the next one is placed when the current one's left
     * edge goes below 0.
     */
    public Hazard[] walls;     // 3 walls
    public Barrier barrier;
    private Boss boss;

    // Counters & spawner state
    private int enemyIndex;
    /**
     * Index of the wall whose left edge is watched for the next handoff.
     */
    private int wallIndex;
    /**
     * Ticks since the last walker spawn, compared in update with the interval derived from
     * distance.
     */
    private int enemyTimer;

    // HUD banner placement
    private int originX, originY, offsetX, offsetY;
    private Rect bannerBounds;
    /**
     * Pixels of bar per point of health, fixed from player.health at construction, so that
     * starting health fills the whole bar.
     */
    private double bannerScale;
    private Rect bannerSource;

    public Stage() {
        this.player = new Player();

        // Build enemy pool
        this.enemies = new Walker[8];
        // Each walker gets a constructor argument of 0 or 1 chosen at random.
        for (int i = 0; i < 8; i++)
            this.enemies[i] = new Walker((int) (Math.random() * 2));

        // Walls
        this.walls = new Hazard[3];
        for (int i = 0; i < 3; i++)
            this.walls[i] = new Hazard();

        // Barrier, boss, obstacles
        this.barrier = new Barrier();
        this.boss = new Boss();

        // These are shared static slots, so building another Stage replaces the obstacles this one
        // uses.
        ObstacleSlots.obstacleA = new OscillatingSprite(0);
        ObstacleSlots.obstacleB = new OscillatingSprite(1);
        ObstacleSlots.obstacleC = new OscillatingSprite(2);
        ObstacleSlots.obstacleD = new OscillatingSprite(3);
        ObstacleSlots.obstacleE = new OscillatingSprite(4);
        ObstacleSlots.obstacleF = new OscillatingSprite(5);

        // Reset counters
        this.enemyIndex = 0;
        this.wallIndex = 0;
        this.enemyTimer = 0;

        // Initial wall placement
        this.walls[this.wallIndex].spawn(
                0,
                GameBitmaps.screenHeight - Hazard.tileHeight + ScrollBackground.scrollHeight - ScrollBackground.skyRect.bottom
        );

        // HUD banner anchors
        this.originX = (int) (0.0F * GameBitmaps.scaleX);
        this.originY = (int) (10.0F * GameBitmaps.scaleY);
        this.offsetX = (int) (20.0F * GameBitmaps.scaleX);
        this.offsetY = (int) (10.0F * GameBitmaps.scaleY);

        this.bannerBounds = new Rect(
                this.originX,
                this.originY,
                this.originX + GameBitmaps.bloodBarFull.getWidth(),
                this.originY + GameBitmaps.bloodBarFull.getHeight()
        );
        // A 200 px bar with 100 starting health gives 2.0, so 40 health later shows 80 px.
        this.bannerScale = GameBitmaps.bloodBarFull.getWidth() * 1.0 / this.player.health;
        this.bannerSource = new Rect(
                0, 0,
                (int) (this.player.health * this.bannerScale),
                GameBitmaps.bloodBarFull.getHeight()
        );
    }

    // ------------------------------------------------------------
    // Reset entire battlefield and counters
    public final void reset() {
        // Score and scroll rects are reset first because the wall spawn below reads
        // ScoreBoard.distance and ScrollBackground.skyRect.
        ScoreBoard.reset();
        ScrollBackground.resetScrollRects();

        this.player.reset();
        // Enemies and obstacles are cleared through reset rather than being rebuilt, so
        // the pools and static slots live across runs.
        for (Walker enemy : this.enemies) enemy.reset();
        for (Hazard wall : this.walls) wall.reset();

        this.enemyIndex = 0;
        this.wallIndex = 0;
        this.enemyTimer = 0;
        // Restores the base scroll step shared by every Hazard and by the Barrier.
        Hazard.scrollSpeed = Hazard.speedScale;

        // The first wall always starts at x 0 in slot 0, as in the constructor.
        this.walls[this.wallIndex].spawn(
                0,
                GameBitmaps.screenHeight - Hazard.tileHeight + ScrollBackground.scrollHeight - ScrollBackground.skyRect.bottom
        );

        this.barrier.reset();
        this.boss.reset();

        ObstacleSlots.obstacleA.reset();
        ObstacleSlots.obstacleB.reset();
        ObstacleSlots.obstacleC.reset();
        ObstacleSlots.obstacleD.reset();
        ObstacleSlots.obstacleE.reset();
        ObstacleSlots.obstacleF.reset();

        GameBitmaps.resetCounters();
        // The flags are cleared last, once every actor and counter has been reset.
        GameBitmaps.isPaused = false;
        GameBitmaps.isOver = false;
    }

    // ------------------------------------------------------------
    // Each tick: spawning logic, wall cycling, item collisions
    public final void update() {
        // 1) Determine enemy spawn interval
        int nextSpawn = (int)(100.0 - ScoreBoard.distance / 100.0);
        // Before each 1000-distance mark there is a 300-unit window where nextSpawn is 0, so
        // enemies launch back to back.
        if (ScoreBoard.distance > 700.0 && ScoreBoard.distance < 1000.0) {
            nextSpawn = 0; // No waiting in this distance range
        } else if (ScoreBoard.distance > 1700.0 && ScoreBoard.distance < 2000.0) {
            nextSpawn = 0; // No waiting in this distance range
        } else if (ScoreBoard.distance > 2700.0 &&
                ScoreBoard.distance < 3000.0) {
            nextSpawn = 0; // No waiting in this distance range
        }

        // 2) Ready new enemy if available and timer exceeded
        if (!this.enemies[this.enemyIndex].isArmed()
                && this.enemyTimer > nextSpawn) {
            // Once the slot at enemyIndex is free and the timer has passed nextSpawn, each tick
            // has a 1 in 20 chance to launch it. nextSpawn is 100 − distance/100: 100 ticks at
            // distance 0, 50 at 5000, and 0 or less from 10000 on. If that slot is still armed,
            // spawning waits for it rather than trying another slot.
            if (((int) (Math.random() * 20.0)) == 0) {
                this.enemies[this.enemyIndex].spawn();
                this.enemies[this.enemyIndex].activate();
                // Round-robin: slot 7 is followed by slot 0.
                this.enemyIndex = (this.enemyIndex + 1) % 8;
                this.enemyTimer = 0;
            }
        }

        // 3) Spawn boss if entry distance reached
        if (!this.boss.isActive()
                && (int) ScoreBoard.distance > this.boss.getThreshold()) {
            // This is checked every tick, so the boss spawns again whenever it is inactive and
            // distance is past its threshold.
            this.boss.spawn();
            this.boss.activate();
        }

        // 4) Update all enemies
        for (int i = 0; i < 8; i++) {
            this.enemies[i].tick();
        }

        // 5) Advance player
        this.player.update();

        // 6) Update walls in order
        for (Hazard wall : this.walls) {
            // All walls move before the handoff check below, so the new tile is placed against
            // this tick's position.
            wall.update();
        }

        // 7) When the current wall slides off, spawn the next
        if (this.walls[this.wallIndex].bounds.left < 0) {
            // The next slot starts 2 px left of the current tile's right edge, so the tiles
            // overlap slightly. It uses the same ground y as the first wall, built from the
            // screen, tile and scroll heights and skyRect.bottom.
            Hazard next = this.walls[(this.wallIndex + 1) % 3];
            next.spawn(
                    this.walls[this.wallIndex].bounds.right - 2,
                    GameBitmaps.screenHeight - Hazard.tileHeight + ScrollBackground.scrollHeight - ScrollBackground.skyRect.bottom
            );
            this.wallIndex = (this.wallIndex + 1) % 3;
        }

        // 8) Occasionally spawn a barrier
        if (!this.barrier.isActive() && ((int) (Math.random() * 50.0)) == 0) {
            // An idle barrier has a 1 in 50 chance per tick to be spawned and activated.
            this.barrier.spawn();
            this.barrier.activate();
        }
        // advance does nothing while the barrier is inactive.
        this.barrier.advance();

        // 9) Check projectile-player collisions / deactivation
        for (int i = 0; i < 8; i++) {
            this.enemies[i].checkPlayer(this.player);
            // The bound of 40 is used for every player-bullet loop here and needs player.bullets
            // to hold at least 40 entries.
            for (int j = 0; j < 40; j++) {
                this.enemies[i].checkBulletHit(this.player.bullets[j]);
            }
        }

        // 10) Player bullets hitting wall actors (mini-enemies, bosses)
        for (Hazard wall : this.walls) {
            // Only the drones counted by enemyCount are tested, so slots past it are skipped.
            for (int e = 0; e < wall.enemyCount; e++) {
                for (int b = 0; b < 40; b++) {
                    wall.drones[e].onBulletHit(this.player.bullets[b]);
                }
                wall.drones[e].onBomb(this.player);
            }
            for (int b = 0; b < 40; b++) {
                wall.gunship.onBulletHit(this.player.bullets[b]);
            }
            wall.gunship.onBomb(this.player);
        }

        // 11) Barrier items vs. player bullets
        for (int p = 0; p < this.barrier.count; p++) {
            for (int b = 0; b < 40; b++) {
                this.barrier.drones[p].onBulletHit(this.player.bullets[b]);
            }
            this.barrier.drones[p].onBomb(this.player);
        }
        this.barrier.turret.checkPlayer(this.player);

        // 12) Boss & barrier turret vs. player and bullets
        this.boss.checkPlayerTrigger(this.player);
        // The barrier turret and the boss are tested against the same 40 bullets in one pass.
        for (int b = 0; b < 40; b++) {
            this.barrier.turret.checkBulletHit(this.player.bullets[b]);
            this.boss.checkCollision(this.player.bullets[b]);
        }

        // 13) Rockets vs. all boss / enemies
        for (int r = 0; r < 5; r++) {
            // Five rocket slots are tested, against wall drones and gunships only.
            for (Hazard wall : this.walls) {
                for (int e = 0; e < wall.enemyCount; e++) {
                    wall.drones[e].onCrash(this.player.rockets[r]);
                }
                wall.gunship.onCrash(this.player.rockets[r]);
            }
        }

        // 14) Player vs. wall collisions
        for (Hazard wall : this.walls) {
            this.player.collideWithGunship(wall.gunship);
            for (int e = 0; e < wall.enemyCount; e++) {
                this.player.collideWithTurret2(wall.drones[e]);
                // Drone bullets and coins use fixed sizes of 3, gunship bullets 2, and boss
                // coins 16.
                for (int b = 0; b < 3; b++) {
                    this.player.collideWithSprite(wall.drones[e].bullets[b]);
                }
            }
            for (int b = 0; b < 2; b++) {
                this.player.collideWithSprite(wall.gunship.bullets[b]);
            }
        }

        // 15) Player vs. enemies and their projectiles
        for (int m = 0; m < 8; m++) {
            this.player.collideWithWalker(this.enemies[m]);
            // Walker projectiles are bounded by each walker's bulletCount field rather than a
            // fixed size.
            for (int b = 0; b < this.enemies[m].bulletCount; b++) {
                this.player.collideWithSprite(this.enemies[m].projectiles[b]);
            }
        }

        // 16) Player vs. barrier turret and drones
        this.player.collideWithTurret(this.barrier.turret);
        for (int p = 0; p < this.barrier.count; p++) {
            this.player.collideWithTurret2(this.barrier.drones[p]);
            for (int b = 0; b < 3; b++) {
                this.player.collideWithSprite(this.barrier.drones[p].bullets[b]);
            }
        }

        // 17) Boss bullets vs. player
        for (int i = 0; i < 18; i++) {
            this.player.collideWithSprite(this.boss.bullets[i]);
        }

        // 18) Obstacles vs. player
        this.player.collideWithOscillator(ObstacleSlots.obstacleA);
        this.player.collideWithOscillator(ObstacleSlots.obstacleB);
        this.player.collideWithOscillator(ObstacleSlots.obstacleC);
        this.player.collideWithOscillator(ObstacleSlots.obstacleD);
        this.player.collideWithOscillator(ObstacleSlots.obstacleE);
        this.player.collideWithOscillator(ObstacleSlots.obstacleF);

        // The barrier turret's projectiles are passed as one object, not looped.
        this.player.collideWithSprite(this.barrier.turret.projectiles);

        // 19) Player bullets vs. walls
        for (Hazard wall : this.walls) {
            for (int b = 0; b < 40; b++) {
                // Every player bullet is offered to every wall; Hazard.onHit acts only when the
                // wall is active and the bullet is visible and below the wall top.
                wall.onHit(this.player.bullets[b]);
            }
        }
        for (int m = 0; m < 8; m++) {
            for (int r = 0; r < 3; r++) {
                // Each walker is checked through three coin slots.
                this.player.collideWithCoinPickup(this.enemies[m].coins[r]);
            }
        }

        // 20) Coins vs. player
        for (int i = 0; i < 16; i++) {
            this.player.collideWithCoinPickup(this.boss.coins[i]);
        }
        for (Hazard wall : this.walls) {
            for (int r = 0; r < 3; r++) {
                this.player.collideWithCoinPickup(wall.gunship.coins[r]);
            }
            for (int e = 0; e < wall.enemyCount; e++) {
                for (int s = 0; s < 3; s++) {
                    // Drone coins are limited to the drones counted by enemyCount, while gunship
                    // coins are checked for every wall.
                    this.player.collideWithCoinPickup(wall.drones[e].coins[s]);
                }
            }
        }
        for (int p = 0; p < 3; p++) {
            this.player.collideWithCoinPickup(this.barrier.turret.coins[p]);
        }
        // Only the barrier's counted drones are checked, while its turret's three coins above are
        // always checked.
        for (int p = 0; p < this.barrier.count; p++) {
            for (int q = 0; q < 3; q++) {
                this.player.collideWithCoinPickup(this.barrier.drones[p].coins[q]);
            }
        }

        // 21) Advance enemy spawn timer
        this.enemyTimer++;

        // 22) Advance boss
        this.boss.update();

        // 23) Randomly spawn obstacles
        if (((int) (Math.random() * 400.0)) == 0) {
            // Each slot has its own odds per tick: A 1 in 400, F 1 in 300 and the others 1 in 200.
            // Every spawn starts at screenWidth, at a y of 50 scaled units plus a random share of
            // the top three fifths of scrollHeight, with a third argument truncated from a random
            // value below 5 × scaleX.
            ObstacleSlots.obstacleA.spawn(
                    GameBitmaps.screenWidth,
                    (int) (50.0F * GameBitmaps.scaleY
                            + Math.random() * 3.0 * ScrollBackground.scrollHeight / 5.0),
                    (int) (Math.random() * 5.0 * GameBitmaps.scaleX)
            );
        }
        if (((int) (Math.random() * 300.0)) == 0) {
            ObstacleSlots.obstacleF.spawn(
                    GameBitmaps.screenWidth,
                    (int) (50.0F * GameBitmaps.scaleY
                            + Math.random() * 3.0 * ScrollBackground.scrollHeight / 5.0),
                    (int) (Math.random() * 5.0 * GameBitmaps.scaleX)
            );
        }
        if (((int) (Math.random() * 200.0)) == 0) {
            ObstacleSlots.obstacleC.spawn(
                    GameBitmaps.screenWidth,
                    (int) (50.0F * GameBitmaps.scaleY
                            + Math.random() * 3.0 * ScrollBackground.scrollHeight / 5.0),
                    (int) (Math.random() * 5.0 * GameBitmaps.scaleX)
            );
        }
        if (((int) (Math.random() * 200.0)) == 0) {
            ObstacleSlots.obstacleD.spawn(
                    GameBitmaps.screenWidth,
                    (int) (50.0F * GameBitmaps.scaleY
                            + Math.random() * 3.0 * ScrollBackground.scrollHeight / 5.0),
                    (int) (Math.random() * 5.0 * GameBitmaps.scaleX)
            );
        }
        if (((int) (Math.random() * 200.0)) == 0) {
            ObstacleSlots.obstacleE.spawn(
                    GameBitmaps.screenWidth,
                    (int) (50.0F * GameBitmaps.scaleY
                            + Math.random() * 3.0 * ScrollBackground.scrollHeight / 5.0),
                    (int) (Math.random() * 5.0 * GameBitmaps.scaleX)
            );
        }
        if (((int) (Math.random() * 200.0)) == 0) {
            ObstacleSlots.obstacleB.spawn(
                    GameBitmaps.screenWidth,
                    (int) (50.0F * GameBitmaps.scaleY
                            + Math.random() * 3.0 * ScrollBackground.scrollHeight / 5.0),
                    (int) (Math.random() * 5.0 * GameBitmaps.scaleX)
            );
        }

        // 24) Advance obstacles
        ObstacleSlots.obstacleA.move();
        ObstacleSlots.obstacleB.move();
        ObstacleSlots.obstacleC.move();
        ObstacleSlots.obstacleD.move();
        ObstacleSlots.obstacleE.move();
        ObstacleSlots.obstacleF.move();
    }

    // ------------------------------------------------------------
    // Draw everything in z-order
    public final void draw(Canvas canvas) {
        // Barrier & walls first (background)
        this.barrier.draw(canvas);
        // The barrier draws its own turret and drones, so they sit beneath the wall tiles and
        // everything painted after.
        for (Hazard wall : this.walls) {
            wall.draw(canvas);
        }

        // Enemy planes above walls
        for (Walker enemy : this.enemies) {
            enemy.draw(canvas);
        }

        // Mid-layer: wall gunships and mini enemies
        for (Hazard wall : this.walls) {
            wall.gunship.draw(canvas);
            for (int e = 0; e < wall.enemyCount; e++) {
                wall.drones[e].draw(canvas);
            }
        }

        // Player on top of all above
        this.player.draw(canvas);

        // Boss and obstacles
        this.boss.draw(canvas);
        ObstacleSlots.obstacleA.draw(canvas);
        ObstacleSlots.obstacleB.draw(canvas);
        ObstacleSlots.obstacleC.draw(canvas);
        ObstacleSlots.obstacleD.draw(canvas);
        ObstacleSlots.obstacleE.draw(canvas);
        ObstacleSlots.obstacleF.draw(canvas);
    }

    // ------------------------------------------------------------
    // HUD banner: health bar + scoreboard
    public final void drawBanner(Canvas canvas) {
        // The source and destination widths are both health × bannerScale, so the full bar is
        // cropped from the left at 1:1 rather than squeezed: at scale 2.0 and 40 health both rects
        // are 80 px wide.
        this.bannerSource.set(0, 0,
                (int) (this.player.health * this.bannerScale),
                GameBitmaps.bloodBarFull.getHeight());
        this.bannerBounds.set(
                this.originX, this.originY,
                this.originX + (int) (this.player.health * this.bannerScale),
                this.originY + GameBitmaps.bloodBarFull.getHeight()
        );

        // Score background
        BitmapCache.drawBitmap(canvas, GameBitmaps.scoreBoard,
                this.offsetX, this.offsetY);

        // Health bar layers
        BitmapCache.drawBitmap(canvas, GameBitmaps.bloodBarMid,
                this.originX, this.originY);
        // The bar layers paint mid, empty, the cropped full bar, then bloodBarP on top, all at the
        // same origin.
        BitmapCache.drawBitmap(canvas, GameBitmaps.bloodBarEmpty,
                this.originX, this.originY);
        BitmapCache.drawBitmapRect(canvas, GameBitmaps.bloodBarFull,
                this.bannerSource, this.bannerBounds, null);
        BitmapCache.drawBitmap(canvas, GameBitmaps.bloodBarP,
                this.originX, this.originY);
    }
}
