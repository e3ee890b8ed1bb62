/*
 * A ground enemy that scrolls with the background, fires arcing bullets at random from a pool of
 * three and dies to one bullet, rocket or streak, dropping up to three coins. spawnAt places it
 * and picks a level from the distance travelled, and activate must follow before tick moves it or
 * any hit counts. Each tick shifts it left by the scroll speed and derives its top from topY minus
 * the current sky offset, so it stays on the ground as the sky moves. Once fully past the left
 * edge it resets itself, and update moves it from the dying sequence to the held dead frame.
 */
package com.solbelor.com.flight.enemy;

import android.graphics.Canvas;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.animation.common.Updatable;
import com.solbelor.com.flight.audio.SoundPlayer;
import com.solbelor.com.flight.bullet.Debris;
import com.solbelor.com.flight.bullet.Sprite;
import com.solbelor.com.flight.collision.Player;
import com.solbelor.com.flight.collision.Rocket;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.obstacle.BonusPopup;
import com.solbelor.com.flight.progress.ScoreBoard;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class Turret2 extends AnimationPlayer implements Updatable {

	private FrameSequence shootAnim = null;
	private FrameSequence standAnim = null;
	private FrameSequence dieAnim = null;
	private FrameSequence deadAnim = null;

	/**
	 * Static, so every constructor overwrites it with 50 times GameBitmaps.scaleX, and all
	 * instances share the last value.
	 */
	public static int spacing;

	/** top position including the sky offset */
	private int topY;

	/**
	 * Ranges 0 to 3; a higher level raises the per-tick shooting chance and the coin count on
	 * death.
	 */
	private int level;
	private boolean active;

	/**
	 * Pool slot tried by the next shot; it cycles 0, 1, 2.
	 */
	private int gunIndex;
	public Debris[] bullets;

	public BonusPopup[] coins; // dropped on death

	public Turret2() {
		spacing = (int) (50.0f * GameBitmaps.scaleX);

		shootAnim = new FrameSequence(GameBitmaps.enemyMan, 3, this);
		standAnim = new FrameSequence(GameBitmaps.enemyManStand, 1, this);
		dieAnim = new FrameSequence(GameBitmaps.enemyManDie, 3, this);
		deadAnim = new FrameSequence(GameBitmaps.enemyManDieEnd, 1, this);

		putSequence(1, shootAnim); // shooting
		putSequence(2, standAnim); // standing
		putSequence(3, dieAnim); // dying
		putSequence(4, deadAnim); // dead
		pushSequence(2); // start standing

		bullets = new Debris[3];
		for (int i = 0; i < 3; i++) {
			bullets[i] = new Debris(0);
		}

		coins = new BonusPopup[3];
		for (int i = 0; i < 3; i++) {
			coins[i] = new BonusPopup(6);
		}

		// Must run after both arrays are filled, because reset dereferences every slot.
		reset();
	}

	public final void reset() {
		for (int i = 0; i < 3; i++) {
			bullets[i].reset();
		}

		gunIndex = 0;
		active = false;

		topY = 0;
		level = 0;

		for (int i = 0; i < 3; i++) {
			coins[i].reset();
		}
	}

	public final void spawnAt(int x, int y) {
		setHitBox(x, y);
		// Stores the top in sky-independent form; tick subtracts the current sky offset again,
		// e.g. top 300 with sky offset 20 stores 320, and a later offset of 50 draws it at 270.
		topY = getTop() + ScrollBackground.skyRect.top;

		pushSequence(2);

		// level grows with distance travelled: always 0 below 1000, 0 or 1 below 2000, 0 to 2
		// below 4000, then 0 to 3.
		if (ScoreBoard.distance < 1000.0) {
			level = 0;
		} else if (ScoreBoard.distance >= 1000.0
				&& ScoreBoard.distance < 2000.0) {
			level = (int) (Math.random() * 2.0);
		} else if (ScoreBoard.distance >= 2000.0
				&& ScoreBoard.distance < 4000.0) {
			level = (int) (Math.random() * 3.0);
		} else {
			level = (int) (Math.random() * 4.0);
		}
	}

	public final void activate() {
		active = true;
	}

	/**
	 * Moves the turret by rewriting bounds directly, sized from the current frame, so bounds also
	 * serve as the collision box.
	 */
	private void setHitBox(int posX, int posY) {
		this.bounds.left = posX;
		this.bounds.top = posY;
		this.bounds.right = this.bounds.left + getFrameWidth();
		this.bounds.bottom = this.bounds.top + getFrameHeight();
	}

	public final void onBulletHit(Sprite aBullet) {
		if (aBullet.isVisible() && active && this.currentId != 3
				&& this.currentId != 4
				&& aBullet.bounds.right > this.bounds.left
				&& aBullet.bounds.left < this.bounds.right
				&& aBullet.bounds.bottom > this.bounds.top
				&& aBullet.bounds.top < this.bounds.bottom) {
			// Clearing the bullet stops it from hitting anything else later in the same frame.
			aBullet.reset();
			die();
		}
	}

	public final void onCrash(Rocket rocket) {
		if ((rocket.isTrailVisible()) && active && this.currentId != 4
				&& this.currentId != 3
				&& rocket.bounds.right > this.bounds.left
				&& rocket.bounds.left < this.bounds.right
				&& rocket.bounds.bottom > this.bounds.top
				&& rocket.bounds.top < this.bounds.bottom) {
			die();
		}
	}

	public final void onBomb(Player player) {
		if (player.isStreakActive()) {
			for (int i = 0; i < 3; i++) {
				if (this.bullets[i].isVisible()) {
					this.bullets[i].reset();
				}
			}

			if (active && this.currentId != 4 && this.currentId != 3
					&& getLeft() < player.getStreakX()) {
				die();
			}

			return;
		}
	}

	public final void die() {

		// die has no guard of its own; every caller skips states 3 and 4, so each turret counts
		// one kill.
		GameBitmaps.manKills++;
		setSequence(3);

		int coinCount = 0;

		// Number of coins depends on level: 0-1 at level 0, 0-2 at 1, 1-2 at 2, 2-3 at 3; it
		// never exceeds the 3 coin slots.
		if (level == 0) {
			coinCount = (int) (Math.random() * 2.0D);
		} else if (level == 1) {
			coinCount = (int) (Math.random() * 3.0D);
		} else if (level == 2) {
			coinCount = (int) (Math.random() * 2.0D) + 1;
		} else if (level == 3) {
			coinCount = (int) (Math.random() * 2.0D) + 2;
		}

		for (int i = 0; i < coinCount; i++) {
			double burstSpeed = 4.0F * GameBitmaps.scaleX;
			// Negative angle in [-pi, 0] sends every coin upward, since screen y grows downward.
			double burstAngle = -Math.random() * Math.PI;
			double burstDx = burstSpeed * Math.cos(burstAngle);
			double burstDy = Math.sin(burstAngle) * burstSpeed;

			this.coins[i].spawn(getLeft(), this.topY, burstDx, burstDy);
		}
		SoundPlayer.playManDie();
	}

	public final boolean isActive() {
		return this.active;
	}

	public final boolean isDying() {
		return (this.currentId == 4 || this.currentId == 3);
	}

	public final void tick() {
		if (active) {
			switch (this.currentId) {
			case 1: // shooting
				setHitBox(bounds.left - Hazard.scrollSpeed, topY
						- ScrollBackground.skyRect.top); // scrolling
				break;

			case 2: // standing
				// Chance to shoot is 1 in (100 - 15 * level) per tick, e.g. 1 in 55 when
				// level is 3.
				if ((int) (Math.random() * (100 - level * 15)) == 0) {
					// The shooting sequence starts even when the chosen slot is still busy; then
					// no bullet is fired and gunIndex stays on that slot.
					setSequence(1);

					if (bullets[gunIndex].isVisible() == false) { // shoot the
																	// bullet
						bullets[gunIndex].launch(bounds.left, bounds.top,
								Debris.arcSpeed, (Math.PI / 3.0));
						bullets[gunIndex].activate();
						gunIndex = (gunIndex + 1) % 3;
					}
				}

				setHitBox(bounds.left - Hazard.scrollSpeed, topY
						- ScrollBackground.skyRect.top); // scrolling
				break;

			case 3: // dying
				setHitBox(bounds.left - Hazard.scrollSpeed, topY
						- ScrollBackground.skyRect.top); // scrolling
				break;

			case 4: // dead
				setHitBox(bounds.left - Hazard.scrollSpeed, topY
						- ScrollBackground.skyRect.top); // scrolling
				break;

			default:
			}

			// bullets
			for (int i = 0; i < 3; i++) {
				bullets[i].update();
			}

			// Runs only after the bullet updates, and reset clears bullets and coins and sets
			// active to false, so only the coin ticks below still run.
			if (bounds.right < 0) {
				reset();
			}
		}

		// coins
		for (int i = 0; i < 3; i++) {
			// Coins tick even while inactive, so coins dropped on death keep moving until the
			// turret resets.
			coins[i].tick();
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		if (active) {
			for (int i = 0; i < 3; i++) {
				bullets[i].draw(canvas);
			}
			super.draw(canvas);
		}

		// coins
		for (int i = 0; i < 3; i++) {
			coins[i].draw(canvas);
		}
	}

	@Override
	public final void update() {
		// The dead frame replaces the dying sequence only while state 3 is current; every other
		// state is left unchanged.
		if (this.currentId == 3)
			pushSequence(4);
	}
}
