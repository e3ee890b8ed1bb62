/*
 * Runs a flying enemy in two kinds. Kind 1 uses the large body and three projectile slots and
 * vanishes on death; other kinds use six slots plus a falling sequence and a smoke trail. spawn
 * picks a scroll-space height, a level and a speed at the right edge, and activate arms the
 * walker. Each frame, tick moves, shifts and fires it and draw paints it. checkBulletHit counts
 * hits down and checkPlayer kills it when the streak passes; die throws coins and then either
 * disarms it or starts the fall.
 */
package com.solbelor.com.flight.enemy;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.animation.common.Updatable;
import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.audio.SoundPlayer;
import com.solbelor.com.flight.bullet.Debris;
import com.solbelor.com.flight.bullet.Sprite;
import com.solbelor.com.flight.collision.Gauge;
import com.solbelor.com.flight.collision.Player;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.effect.HazardSprite;
import com.solbelor.com.flight.effect.ObstacleSprite;
import com.solbelor.com.flight.obstacle.BonusPopup;
import com.solbelor.com.flight.particle.ParticleGroup;
import com.solbelor.com.flight.laser.ParticleEmitter;
import com.solbelor.com.flight.progress.ScoreBoard;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class Walker extends AnimationPlayer implements Updatable {
	/**
	 * Extra leftward pixels per tick on top of Hazard.scrollSpeed, also added to each projectile's
	 * launch speed.
	 */
	private int bulletSpeed;
	/**
	 * Pixels per tick added to shotY, set either for a vertical move or for the fall.
	 */
	private int verticalSpeed;
	private boolean armed;
	private int shotsLeft;
	/**
	 * Counts ticks during a vertical move. Only reset and the exit path clear it, so a walker
	 * makes at most one such move per spawn.
	 */
	private int cooldown;
	/**
	 * Top in scroll-space; the screen top is shotY - skyRect.top.
	 */
	private int shotY;
	public BonusPopup[] coins;

	private FrameSequence idleAnim = null;
	private FrameSequence fallAnim = null;

	private int type;

	private int level;

	private Gauge propeller;
	private ObstacleSprite explosion;
	private ParticleGroup spark;
	private HazardSprite flash;
	private Matrix matrix;

	/**
	 * Kind 1 uses slot i for each i below level. Other kinds use the pair 2i and 2i+1, so level 3
	 * reaches slot 5.
	 */
	public Debris[] projectiles;
	public int bulletCount;
	/**
	 * Static and rewritten by each constructor. It is the horizontal gap between successive
	 * projectile launch points.
	 */
	private static int spacing;

	public static int shotTotal;

	private ParticleEmitter smokeTrail;

	/**
	 * Kind 1 has no falling sequence or emitter, so every type-0 branch must guard smokeTrail and
	 * sequence 1.
	 */
	public Walker(final int kind) {
		spacing = (int) (30 * GameBitmaps.scaleX);
		type = kind;

		// Only kinds other than 1 register sequence 1 and create smokeTrail.
		if (type == 1) {
			idleAnim = new FrameSequence(GameBitmaps.enemyFlyLarge, 1, this);
			bulletCount = 3;
		} else {
			idleAnim = new FrameSequence(GameBitmaps.enemyFly2, 1, this);
			fallAnim = new FrameSequence(GameBitmaps.enemyFlyDestroyed, 1,
					this);

			putSequence(1, fallAnim);

			smokeTrail = new ParticleEmitter(70);

			smokeTrail.setMinLife(10);
			smokeTrail.setSpeed(7);

			bulletCount = 6;
		}

		putSequence(0, idleAnim);
		pushSequence(0);

		propeller = new Gauge(1);

		explosion = new ObstacleSprite();

		// The spark particle area is 1.5 times the first fragment bitmap in each direction.
		spark = new ParticleGroup(6,
				(int) (GameBitmaps.enemyFlyFrag[0].getWidth() * 1.5),
				(int) (GameBitmaps.enemyFlyFrag[0].getHeight() * 1.5));

		flash = new HazardSprite();

		matrix = new Matrix();

		projectiles = new Debris[bulletCount];
		for (int i = 0; i < bulletCount; i++) {
			projectiles[i] = new Debris(3);
		}
		
		coins = new BonusPopup[3];
		for (int i = 0; i < 3; i++) {
			coins[i] = new BonusPopup(6);
		}

		// The walker starts disarmed with empty bounds until spawn and activate are called.
		reset();
	}

	public void reset() {
		armed = false;

		bulletSpeed = 0;

		shotsLeft = 0;
		shotY = 0;
		verticalSpeed = 0;
		cooldown = 0;

		// Returns to the flying sequence, so a reused walker does not spawn already falling.
		pushSequence(0);

		if (type == 0) {
			smokeTrail.reset();
		}

		for (int i = 0; i < bulletCount; i++) {
			projectiles[i].reset();
		}

		bounds.setEmpty();

		level = 0;

		for (int i = 0; i < 3; i++) {
			coins[i].reset();
		}
	}

	/**
	 * Places the walker at the right screen edge with shotY in [0, scrollHeight / 2). It picks the
	 * level from distance as the turret does and sets the hits needed to level * 3 + 3; armed
	 * stays false until activate.
	 */
	public void spawn() {
		shotY = (int) (Math.random() * ScrollBackground.scrollHeight / 2.0);
		setPosition(GameBitmaps.screenWidth, shotY
				- ScrollBackground.skyRect.top);

		// Temporary mid-height placement; the next setPosition moves the propeller to a third of
		// the height.
		propeller.setLeft(bounds.left - 4);
		propeller.setTop((bounds.top + bounds.bottom) / 2);

		if (ScoreBoard.distance < 1000) {
			level = 0;
		} else if (ScoreBoard.distance >= 1000 && ScoreBoard.distance < 2000) {
			level = (int) (Math.random() * 2);
		} else if (ScoreBoard.distance >= 2000 && ScoreBoard.distance < 4000) {
			level = (int) (Math.random() * 3);
		} else {
			level = (int) (Math.random() * 4);
		}

		// Math.random() * level stays below 2 for every level up to 2. So the fast speed, three
		// times the slow one, occurs only at level 3, with a 1 in 3 chance. For scaleX 1.5, slow
		// is 3 and fast is 9.
		if (Math.random() * level < 2)
			bulletSpeed = (int) (2 * GameBitmaps.scaleX);
		else
			bulletSpeed = 3 * (int) (2 * GameBitmaps.scaleX);

		verticalSpeed = 0;
		// shotTotal is static, so the latest spawned Walker overwrites it for all.
		shotTotal = level * 3 + 3;
		shotsLeft = shotTotal;
	}

	public void checkBulletHit(final Sprite playerShot) {
		if (!playerShot.isVisible()) {
			return;
		}

		if (!armed) {
			return;
		}

		// Dying?
		if (currentId == 1) {
			return;
		}

		// Uses bounds directly, and a shot that only touches an edge does not count.
		if (playerShot.bounds.right > bounds.left
				&& playerShot.bounds.left < bounds.right
				&& playerShot.bounds.bottom > bounds.top
				&& playerShot.bounds.top < bounds.bottom) {
			playerShot.reset();

			shotsLeft--;

			// The flash keeps its old spot if it is still showing from an earlier hit.
			flash.setPosition(getLeft(), getTop());

			flash.show();
			SoundPlayer.playFlyHurt();

			// die() runs only at exactly zero remaining hits.
			if (shotsLeft == 0) {
				die();
			}
		}
	}

	/**
	 * An active streak clears every visible projectile, even while the walker is unarmed. An
	 * armed, flying walker then dies once its left edge is behind the streak X.
	 */
	public void checkPlayer(final Player player) {
		if (!player.isStreakActive()) {
			return;
		}

		for (int i = 0; i < bulletCount; i++) {
			if (projectiles[i].isVisible()) {
				projectiles[i].reset();
			}
		}

		if (!armed) {
			return;
		}

		// Dying?
		if (currentId == 1) {
			return;
		}

		if (getLeft() < player.getStreakX()) {
			die();
		}
	}

	public boolean isDying() {
		return (currentId == 1);
	}

	/**
	 * Shows the explosion and spark burst at the body and throws coins as the turret does. It then
	 * either disarms kind 1 at once or starts the fall with smoke.
	 */
	public void die() {
		explosion.setPosition(getLeft(), getTop());
		explosion.show();

		spark.setOrigin(getLeft(), getTop());
		spark.setPower(10);
		spark.burst();

		SoundPlayer.playFlyDie();
		int num = 0;
		if (this.level == 0)
			num = (int) (Math.random() * 2);
		else if (this.level == 1)
			num = (int) (Math.random() * 3);
		else if (this.level == 2)
			num = (int) (Math.random() * 2) + 1;
		else if (this.level == 3)
			num = (int) (Math.random() * 2) + 2;

		for (int i = 0; i < num; i++) {
			double strength = 4 * GameBitmaps.scaleX;
			double rand = Math.random() * Math.PI * 2;
			// Near the top of scroll-space the direction is fixed at level * π/6: level 0 throws
			// to the right, and level 3 throws at π/2, straight down on screen.
			if (shotY < 40 * GameBitmaps.scaleY) {
				rand = level * Math.PI / 6;
			}
			double xSpeed = strength * Math.cos(rand);
			double ySpeed = strength * Math.sin(rand);

			// Coins start from shotY, the scroll-space height, not from the screen top.
			coins[i].spawn(getLeft(), shotY, xSpeed, ySpeed);
		}

		if (type == 1) {
			armed = false;
			GameBitmaps.flighter1Kills++;
		} else {
			pushSequence(1);

			// The walker falls 15 * scaleY pixels per tick in scroll-space.
			verticalSpeed = (int) (15 * GameBitmaps.scaleY);

			// Equal ends fix the smoke direction at -70 degrees.
			smokeTrail.setAngleRange(-70 * Math.PI / 180, -70 * Math.PI / 180);
			smokeTrail.setStopped(false);
			GameBitmaps.flighter2Kills++;

			SoundPlayer.playFlyDown();
		}
	}

	public void activate() {
		armed = true;
	}

	public void tick() {
		if (armed) {
			switch (currentId) {
			// While flying, level 0 holds a straight line; higher levels may make one vertical
			// move back toward the screen.
			case 0:
				if (level > 0) {
					// A move starts only while the walker is still and has not moved before. Above
					// the screen it heads down at 5 * scaleY, below centerY it heads up, and in
					// between no move starts.
					if (verticalSpeed == 0 && cooldown == 0) {
						if (bounds.top < 0) {
							verticalSpeed = (int) (5 * GameBitmaps.scaleY);
						} else if (bounds.top > GameBitmaps.centerY) {
							verticalSpeed = -(int) (5 * GameBitmaps.scaleY);
						}
					} else if (verticalSpeed != 0 && (cooldown++) > 40) {
						verticalSpeed = 0;
					}
				}

				shotY += verticalSpeed;

				// Each tick moves the walker left by bulletSpeed plus the scroll speed; e.g. 3 + 5
				// gives 8 pixels.
				setPosition(bounds.left - bulletSpeed - Hazard.scrollSpeed,
						shotY - ScrollBackground.skyRect.top);

				if (type == 1) {
					// Relaunches each slot as soon as its previous projectile is gone; level 0
					// fires nothing.
					for (int i = 0; i < level; i++) {
						if (!projectiles[i].isVisible()) {
							projectiles[i].launch(bounds.left + spacing * i,
									bounds.top + bounds.height() / 2,
									Debris.cruiseSpeed + bulletSpeed, 0);

							projectiles[i].activate();
						}
					}
				} else {
					for (int i = 0; i < level; i++) {
						// Each pair fires together, the second shot a third of the way down
						// instead of halfway. The pair waits only on the even slot.
						if (!projectiles[2 * i].isVisible()) {
							projectiles[2 * i].launch(bounds.left + spacing * i,
									bounds.top + bounds.height() / 2,
									Debris.cruiseSpeed + bulletSpeed, 0);

							projectiles[2 * i].activate();

							projectiles[2 * i + 1].launch(bounds.left
									+ spacing * i, bounds.top
									+ bounds.height() / 3, Debris.cruiseSpeed
									+ bulletSpeed, 0);

							projectiles[2 * i + 1].activate();
						}
					}
				}
				break;

			case 1:
				shotY += verticalSpeed;

				setPosition(bounds.left - bulletSpeed - Hazard.scrollSpeed,
						shotY - ScrollBackground.skyRect.top);
				// Smoke leaves from the top edge, a third of the width in from the right, with the
				// body's own velocity.
				smokeTrail.setOrigin(bounds.right - bounds.width() / 3,
						bounds.top, -bulletSpeed, verticalSpeed);
				break;

			default:
				break;
			}

			// Leaving the left edge or rising above scroll-space top disarms and resets the same
			// fields as reset().
			if (bounds.right < 0 || shotY < 0) {
				armed = false;

				bulletSpeed = 0;

				shotsLeft = 0;
				shotY = 0;
				verticalSpeed = 0;
				cooldown = 0;

				pushSequence(0);

				if (type == 0) {
					// Unlike reset(), this stops the emitter instead of resetting it.
					smokeTrail.setStopped(true);
				}

				for (int i = 0; i < bulletCount; i++) {
					projectiles[i].reset();
				}

				bounds.setEmpty();

				level = 0;

				for (int i = 0; i < 3; i++) {
					coins[i].reset();
				}
			}
		}

		// Effects and projectiles keep updating after disarm, so they can finish.
		spark.update();

		if (type == 0) {
			smokeTrail.update();
		}

		for (int i = 0; i < bulletCount; i++) {
			projectiles[i].update();
		}

		for (int i = 0; i < 3; i++) {
			coins[i].tick();
		}
	}

	public boolean isArmed() {
		return armed;
	}

	/**
	 * Resizes bounds from the frame size and keeps the propeller just left of it, a third of the way
	 * down.
	 */
	private void setPosition(final int left, final int top) {
		bounds.left = left;
		bounds.top = top;

		bounds.right = bounds.left + getFrameWidth();
		bounds.bottom = bounds.top + getFrameHeight();

		propeller.setLeft(bounds.left - 4);
		propeller.setTop(bounds.top + (bounds.bottom - bounds.top) / 3);
	}

	@Override
	public void draw(final Canvas g) {
		// Smoke and projectiles paint first, so the body draws over them.
		if (type == 0) {
			smokeTrail.draw(g);
		}

		for (int i = 0; i < bulletCount; i++) {
			projectiles[i].draw(g);
		}

		if (armed) {
			switch (currentId) {
			case 0:
				super.draw(g);
				propeller.draw(g);
				break;
			case 1:
				g.save();
				matrix.reset();
				// The falling body is drawn rotated -60 degrees about its top-left corner. save
				// and restore keep the rotation out of later draws.
				matrix.setRotate(-60, bounds.left, bounds.top);
				g.setMatrix(matrix);

				super.draw(g);
				propeller.draw(g);

				g.restore();
				break;
			default:
				break;
			}

			// A warning marker at y 10 appears while the walker is wholly above the screen but
			// less than centerY above it.
			if (bounds.bottom < 0 && bounds.top > -GameBitmaps.centerY) {
				BitmapCache.drawBitmap(g, GameBitmaps.warning,
						bounds.left, 10);
			}
		}

		// The explosion paints 50 pixels above the body's current spot and moves with it.
		explosion.drawAt(g, getLeft(), getTop() - 50);

		spark.drawCycled(g, GameBitmaps.enemyFlyFrag);

		flash.draw(g);

		for (int i = 0; i < 3; i++) {
			coins[i].draw(g);
		}
	}

	/**
	 * Sequence changes come from the pushSequence calls in die, reset and tick, so nothing is done
	 * here.
	 */
	@Override
	public void update() {
	}
}
