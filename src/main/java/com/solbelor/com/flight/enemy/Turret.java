/*
 * Runs a ground cannon that sits on a Barrier, fires one projectile at a time and can be shot
 * down. armAt picks a level from ScoreBoard.distance and places the cannon. tick then scrolls it,
 * may start the shooting sequence and keeps hitRect matched to the sprite. checkBulletHit counts
 * hits down and checkPlayer forces death, and die switches to the destroy sequence and throws
 * coins. update advances the destroy sequence to the wreck, and tick calls reset once the cannon
 * leaves the screen.
 */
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
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.effect.HazardSprite;
import com.solbelor.com.flight.obstacle.BonusPopup;
import com.solbelor.com.flight.progress.ScoreBoard;
import com.solbelor.com.flight.screen.Barrier;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class Turret extends AnimationPlayer implements Updatable {
	private boolean armed;
	private HazardSprite flash;

	/**
	 * Collision box for player shots. It follows bounds, except in the wreck sequence, where only
	 * the lower half counts.
	 */
	private Rect hitRect;
	/**
	 * Ranges 0 to 3 and scales the hits needed, the firing chance per tick and the coins dropped.
	 */
	private int level;
	private int shotsLeft;
	public BonusPopup[] coins;
	/**
	 * Static and rewritten by every constructor, so all turrets share one horizontal offset from
	 * the barrier.
	 */
	public static int offsetX;
	private int topY;

	private FrameSequence idleAnim = null;
	private FrameSequence shootAnim = null;
	private FrameSequence destroyAnim = null;
	private FrameSequence deadAnim = null;

	public Debris projectiles;

	public Turret() {
		idleAnim = new FrameSequence(GameBitmaps.cannonStand, 1, this);
		shootAnim = new FrameSequence(GameBitmaps.cannon, 3, this);
		destroyAnim = new FrameSequence(GameBitmaps.cannonDestroyed, 3, this);
		deadAnim = new FrameSequence(GameBitmaps.cannonDestroyedEnd, 1, this);

		// Sequence ids: 0 idle, 1 shooting, 2 destroying, 3 wreck. currentId is compared against
		// these throughout.
		putSequence(0, idleAnim);
		putSequence(1, shootAnim);
		putSequence(2, destroyAnim);
		putSequence(3, deadAnim);

		// For scaleX 1.5 this gives 600 pixels.
		offsetX = (int) (400 * GameBitmaps.scaleX);

		pushSequence(0);

		flash = new HazardSprite();

		hitRect = new Rect();

		projectiles = new Debris(2);
		
		coins = new BonusPopup[3];
		// Three popups are created, which caps num in die() at 3.
		for (int i = 0; i < 3; i++) {
			coins[i] = new BonusPopup(6);
		}
		
		// Coins start reset, so none show until die spawns them.
		for (int i = 0; i < 3; i++) {
			coins[i].reset();
		}
	}

	/**
	 * Leaves shotsLeft and the coins alone; armAt sets a new count before the next hit can
	 * register.
	 */
	public void reset() {
		pushSequence(0);
		projectiles.reset();
		level = 0;
		armed = false;
	}

	/**
	 * Does nothing while armed, so an armed turret stays where it was first placed.
	 */
	public void armAt(final Barrier b) {
		if (armed) {
			return;
		}

		// (int)(Math.random() * n) yields 0 to n-1. So level is 0 below 1000, 0–1 below 2000, 0–2
		// below 4000, and 0–3 beyond that.
		if (ScoreBoard.distance < 1000) {
			level = 0;
		} else if (ScoreBoard.distance >= 1000 && ScoreBoard.distance < 2000) {
			level = (int) (Math.random() * 2);
		} else if (ScoreBoard.distance >= 2000 && ScoreBoard.distance < 4000) {
			level = (int) (Math.random() * 3);
		} else {
			level = (int) (Math.random() * 4);
		}

		setLeft(b.midRect.left + offsetX);
		// Puts the frame's bottom Barrier.gap below the top of the barrier's middle rect.
		setTop(b.midRect.top + Barrier.gap - getFrameHeight());

		// topY holds the top in scroll-space so tick can re-place the turret as the sky scrolls.
		topY = bounds.top + ScrollBackground.skyRect.top;

		// Hits needed run from 3 at level 0 to 12 at level 3.
		shotsLeft = level * 3 + 3;
		armed = true;

		hitRect.set(bounds);
	}

	public void checkBulletHit(final Sprite playerShot) {
		if (!playerShot.isVisible()) {
			return;
		}

		if (!armed) {
			return;
		}

		// Already being destroyed?
		// Hits are ignored while the destroy sequence plays.
		if (currentId == 2) {
			return;
		}

		if (playerShot.bounds.right > hitRect.left
				&& playerShot.bounds.left < hitRect.right
				&& playerShot.bounds.bottom > hitRect.top
				&& playerShot.bounds.top < hitRect.bottom) {
			playerShot.reset();

			shotsLeft--;

			// The flash goes a quarter of the width in and half the height down from the sprite's
			// top-left corner.
			flash.setPosition(getLeft() + getFrameWidth() / 4, getTop()
					+ getFrameHeight() / 2);
			flash.show();

			// die() runs only when the count reaches exactly zero.
			if (shotsLeft == 0) {
				die();
			}

			SoundPlayer.playFlyHurt();
		}
	}

	/**
	 * With the streak active, the turret's shot is cleared even when the turret is unarmed. An
	 * armed, intact turret then dies once its left edge is behind the streak X.
	 */
	public void checkPlayer(final Player p) {
		if (!p.isStreakActive()) {
			return;
		}

		if (projectiles.isVisible()) {
			projectiles.reset();
		}

		if (!armed) {
			return;
		}

		final int seqId = currentId;

		if (seqId == 2 || seqId == 3) {
			return;
		}

		if (getLeft() < p.getStreakX()) {
			// Killed outright, so later hits on the wreck never count down to 0 again.
			shotsLeft = 0;
			die();
		}
	}

	public boolean isArmed() {
		return armed;
	}

	public boolean isDying() {
		final int seqId = currentId;

		return (seqId == 2) || (seqId == 3);
	}

	/**
	 * Switches to the destroy sequence, lowers the coin origin by 25 * scaleY, and throws coins by
	 * level: 0–1 at level 0, 0–2 at level 1, 1–2 at level 2 and 2–3 at level 3. The count never
	 * exceeds the three popups.
	 */
	public void die() {
		setSequence(2);

		topY += 25 * GameBitmaps.scaleY;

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
			// Each coin gets speed 4 * scaleX in a random direction. For an angle of π/2, xSpeed
			// is about 0 and ySpeed is the full 4 * scaleX.
			double strength = 4 * GameBitmaps.scaleX;
			double rand = Math.random() * Math.PI * 2;
			double xSpeed = strength * Math.cos(rand);
			double ySpeed = strength * Math.sin(rand);

			coins[i].spawn(getLeft(), topY, xSpeed, ySpeed);
		}

		GameBitmaps.cannonKills++;
		SoundPlayer.playFlyDie();
	}

	/**
	 * Moves left by the scroll speed, re-derives the screen top from topY, then may fire and
	 * refreshes hitRect according to the sequence. Coins tick even when unarmed, so coins already
	 * thrown keep moving.
	 */
	public void tick() {
		if (armed) {
			setLeft(getLeft() - Hazard.scrollSpeed);
			setTop(topY - ScrollBackground.skyRect.top);
			switch (currentId) {
			case 0:
				// odds runs 0–9, so the firing chance per tick is (level + 1) in 10, e.g. 4 in 10
				// at level 3. It fires only once the previous shot is gone.
				final int odds = (int) (Math.random() * 10);
				if (odds <= level && !projectiles.isVisible()) {
					setSequence(1);
					SoundPlayer.playTankAttack();

					// The angle 0.5 * π / 1.8 is π/3.6 radians, which is 50 degrees.
					projectiles.launch(bounds.left, bounds.top,
							Debris.straightSpeed, 0.5 * Math.PI / 1.8);
					projectiles.activate();
				}

				hitRect.set(bounds);
				break;
			case 1:
				hitRect.set(bounds);
				break;
			case 2:
				hitRect.set(bounds);
				break;
			case 3:
				// Only the lower half of the sprite is hit
				hitRect.left = bounds.left;
				hitRect.right = bounds.right;
				hitRect.bottom = bounds.bottom;
				hitRect.top = bounds.bottom - bounds.height() / 2;
				break;

			default:
				break;
			}

			projectiles.update();

			// Once fully past the left edge the turret disarms, so armAt can place it again.
			if (bounds.right < 0) {
				reset();
			}
		}

		for (int i = 0; i < 3; i++) {
			coins[i].tick();
		}
	}

	/**
	 * The flash and coins draw even when unarmed, so effects outlast the turret.
	 */
	@Override
	public void draw(final Canvas g) {
		if (armed) {
			super.draw(g);
			projectiles.draw(g);
		}

		flash.draw(g);
		
		for (int i = 0; i < 3; i++) {
			coins[i].draw(g);
		}
	}

	@Override
	public void update() {
		// When the destroy sequence is current, pushes the wreck sequence; the wreck and other
		// sequences are left as they are.
		switch (currentId) {
		case 2:
			pushSequence(3);

			break;

		case 3:
			break;

		default:
			break;
		}
	}

}
