package com.solbelor.com.flight.enemy;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.animation.common.Updatable;
import com.solbelor.com.flight.audio.SoundPlayer;
import com.solbelor.com.flight.bullet.Debris;
import com.solbelor.com.flight.bullet.Sprite;
import com.solbelor.com.flight.collision.Player;
import com.solbelor.com.flight.collision.Rocket;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.effect.HazardSprite;
import com.solbelor.com.flight.laser.ParticleEmitter;
import com.solbelor.com.flight.obstacle.BonusPopup;
import com.solbelor.com.flight.progress.ScoreBoard;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

/**
 * Armoured ground enemy that takes several hits, flashes when hurt and leaves a burning wreck
 * behind.
 */
public final class Gunship extends AnimationPlayer implements Updatable {

	private FrameSequence shootAnim = null;
	private FrameSequence standAnim = null;
	private FrameSequence destroyedAnim = null;
	private FrameSequence wreckAnim = null;

	private int shotLevel;
	private int hitsLeft; // hits left before being destroyed
	private int topY; // top position including the sky offset
	private boolean active;
	private int gunIndex;
	private HazardSprite flash;
	private ParticleEmitter wreckSmoke;
	private Rect hitBox;

	public BonusPopup[] coins; // dropped on death

	public Gunship() {
		shootAnim = new FrameSequence(GameBitmaps.tank, 3, this);
		standAnim = new FrameSequence(GameBitmaps.tankStand, 1, this);
		destroyedAnim = new FrameSequence(GameBitmaps.tankDestroyed, 3, this);
		wreckAnim = new FrameSequence(GameBitmaps.tankDestroyedEnd, 1, this);

		putSequence(1, shootAnim); // shooting
		putSequence(2, standAnim); // standing
		putSequence(3, destroyedAnim); // destroyed
		putSequence(4, wreckAnim); // wreck
		pushSequence(2); // start standing

		// create bullets
		bullets = new Debris[2];
		for (int i = 0; i < 2; i++) {
			bullets[i] = new Debris(1);
		}

		flash = new HazardSprite();
		hitBox = new Rect();
		wreckSmoke = new ParticleEmitter(50);
		wreckSmoke.setMinLife(20);
		wreckSmoke.setSpeed(4);

		coins = new BonusPopup[3];
		for (int i = 0; i < 3; i++) {
			coins[i] = new BonusPopup(6);
		}

		reset();
	}

	public final void reset() {
		shotLevel = 0;
		hitsLeft = 0;
		active = false;
		topY = 0;

		for (int i = 0; i < 2; i++) {
			bullets[i].reset();
		}

		wreckSmoke.reset();

		gunIndex = 0;

		for (int i = 0; i < 3; i++) {
			coins[i].reset();
		}
	}

	public final void spawnAt(int x, int y) {
		setLeft(x);
		setTop(y);
		topY = getTop() + ScrollBackground.skyRect.top;
		hitBox.set(bounds);

		pushSequence(2);

		if (ScoreBoard.distance < 1000.0) {
			shotLevel = 0;
		} else if (ScoreBoard.distance >= 1000.0
				&& ScoreBoard.distance < 2000.0) {
			shotLevel = (int) (Math.random() * 2.0);
		} else if (ScoreBoard.distance >= 2000.0
				&& ScoreBoard.distance < 4000.0) {
			shotLevel = (int) (Math.random() * 3.0);
		} else {
			shotLevel = (int) (Math.random() * 4.0);
		}

		// Hits needed scale with shotLevel: 3, 6, 9 or 12.
		hitsLeft = 3 + 3 * shotLevel;
	}

	public final void activate() {
		this.active = true;
	}

	public final void onBulletHit(Sprite aBullet) {
		// Only state 3 is excluded here, so bullets can still hit the wreck in state 4; hitsLeft
		// is then negative and never equals 0 again, so die() does not repeat.
		if (aBullet.isVisible() && active && this.currentId != 3
				&& aBullet.bounds.right > this.hitBox.left
				&& aBullet.bounds.left < this.hitBox.right
				&& aBullet.bounds.bottom > this.hitBox.top
				&& aBullet.bounds.top < this.hitBox.bottom) {
			hitsLeft--;
			showHurt();
			aBullet.reset();

			// Death happens exactly when the counter reaches 0, not below it.
			if (hitsLeft == 0) {
				die();
			}
		}
	}

	public final void die() {
		setSequence(3);
		GameBitmaps.tankKills++;
		int coinCount = 0;

		if (shotLevel == 0) {
			coinCount = (int) (Math.random() * 2.0D);
		} else if (shotLevel == 1) {
			coinCount = (int) (Math.random() * 3.0D);
		} else if (shotLevel == 2) {
			coinCount = (int) (Math.random() * 2.0D) + 1;
		} else if (shotLevel == 3) {
			coinCount = (int) (Math.random() * 2.0D) + 2;
		}

		for (int i = 0; i < coinCount; i++) {
			double burstSpeed = 4.0F * GameBitmaps.scaleX;
			double burstAngle = Math.random() * Math.PI * 2.0D; // any
																			// angle
			if (topY < 40.0F * GameBitmaps.scaleY)
				burstAngle = shotLevel * Math.PI / 6.0D;

			double burstDx = burstSpeed * Math.cos(burstAngle);
			double burstDy = burstSpeed * Math.sin(burstAngle);

			this.coins[i].spawn(getLeft(), this.topY, burstDx, burstDy);
		}
		SoundPlayer.playFlyDie();
	}

	public final void onCrash(Rocket rocket) {
		if ((rocket.isTrailVisible()) && active && this.currentId != 3
				&& this.currentId != 4
				&& rocket.bounds.right > this.hitBox.left
				&& rocket.bounds.left < this.hitBox.right
				&& rocket.bounds.bottom > this.hitBox.top
				&& rocket.bounds.top < this.hitBox.bottom) {
			// A rocket kills outright regardless of remaining hits.
			this.hitsLeft = 0;
			this.showHurt();
			die();
		}
	}

	private void showHurt() {
		this.flash.setPosition(getLeft(), getTop() + getFrameHeight() / 2);
		this.flash.show();

		SoundPlayer.playFlyHurt();
	}

	public final void onBomb(Player player) {
		if (player.isStreakActive()) {
			for (int i = 0; i < 2; i++) {
				if (bullets[i].isVisible()) {
					bullets[i].reset();
				}
			}

			if (active && this.currentId != 3 && this.currentId != 4
					&& getLeft() < player.getStreakX()) {
				// Like a rocket, the streak kills outright, so later hits on the wreck never count
				// down to 0 again.
				this.hitsLeft = 0;
				die();
			}

			return;
		}
	}

	public final boolean isActive() {
		return this.active;
	}

	public final boolean isDying() {
		return (this.currentId == 3 || this.currentId == 4);
	}

	public final void tick() {
		if (active) {
			switch (this.currentId) {
			case 1: // shooting
				setLeft(getLeft() - Hazard.scrollSpeed); // scrolling
				setTop(topY - ScrollBackground.skyRect.top); // scrolling
				hitBox.set(bounds);
				break;

			case 2: // standing
				setLeft(getLeft() - Hazard.scrollSpeed); // scrolling
				setTop(topY - ScrollBackground.skyRect.top); // scrolling
				hitBox.set(bounds);
				// Same odds as the shooting chance of the lighter enemy, but the shooting
				// animation and sound only start if a bullet slot is free.
				if ((int) (Math.random() * (100 - shotLevel * 15)) == 0) {
					if (this.bullets[gunIndex].isVisible() == false) { // shoot
																		// the
																		// bullet
						setSequence(1);
						SoundPlayer.playTankAttack();
						bullets[gunIndex].launch(bounds.left, bounds.top,
								Debris.straightSpeed, (Math.PI / 3.0));
						bullets[gunIndex].activate();
						// Two bullet slots are used in turn.
						gunIndex = (gunIndex + 1) % 2;
					}
				}
				break;

			case 3: // destroyed
				setLeft(getLeft() - Hazard.scrollSpeed); // scrolling
				setTop(topY - ScrollBackground.skyRect.top); // scrolling
				// Once destroyed the hit box shrinks to the lower half of the frame.
				syncHitBox();
				break;

			case 4: // wreck
				setLeft(getLeft() - Hazard.scrollSpeed); // scrolling
				setTop(topY - ScrollBackground.skyRect.top); // scrolling
				syncHitBox();

				// wreck smoke
				wreckSmoke.setOrigin(bounds.left + bounds.width() * 2 / 3, bounds.bottom - 10, 0.0, 0.0); // wreck smoke
																							// position
				break;

			default:
			}

			// bullets
			for (int i = 0; i < 2; i++) {
				bullets[i].update();
			}

			// Off-screen reset repeats reset() but only stops the emitter instead of
			// clearing it.
			if (bounds.right < 0) {
				shotLevel = 0;
				hitsLeft = 0;
				active = false;
				topY = 0;

				for (int i = 0; i < 2; i++) {
					bullets[i].reset();
				}

				wreckSmoke.setStopped(true);

				gunIndex = 0;

				for (int i = 0; i < 3; i++) {
					coins[i].reset();
				}
			}
		}

		// wreck smoke
		wreckSmoke.update();

		// coins
		for (int i = 0; i < 3; i++) {
			coins[i].tick();
		}
	}

	// hit box covers only the lower half of the frame
	private void syncHitBox() {
		hitBox.bottom = bounds.bottom;
		hitBox.left = bounds.left;
		hitBox.right = bounds.right;
		hitBox.top = bounds.bottom - bounds.height() / 2;
	}

	@Override
	public final void draw(Canvas canvas) {

		// Particles are drawn first so the wreck and bullets appear on top of them.
		this.wreckSmoke.draw(canvas);

		if (active) {
			for (int i = 0; i < 2; i++) {
				bullets[i].draw(canvas);
			}
			super.draw(canvas);
		}

		this.flash.draw(canvas); // hurt effect

		// coins
		for (int i = 0; i < 3; i++) {
			coins[i].draw(canvas);
		}

	}

	public Debris[] bullets;

	/**
	 * When the destroyed animation ends, the wreck frame is held and the emitter starts smoking
	 * straight up (it emits while it is not stopped).
	 */
	@Override
	public final void update() {
		if (this.currentId == 3) {
			pushSequence(4);
			this.wreckSmoke.setStopped(false);
			this.wreckSmoke.setAngleRange(-Math.PI / 2.0, -Math.PI / 2.0);
		}
	}
}
