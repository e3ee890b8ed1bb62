/*
 * Runs one boss enemy. Each update moves it, fires from a pool of 18 bullets indexed as a ring,
 * and marks it broken below half charge. Each draw paints the bullets, a health line, the boss
 * image and propeller, then the coins and death effects. Hits come from checkCollision with a
 * sprite or checkPlayerTrigger with a player streak, and both go through takeHit; at zero charge
 * the boss goes inactive, explodes and scatters coins. spawn places it past the right edge and
 * scales its charge by level, but it only moves and takes hits after activate. State 1 glides it
 * onto the screen, and state 0 hovers and attacks.
 */
package com.solbelor.com.flight.boss;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.audio.SoundPlayer;
import com.solbelor.com.flight.bullet.Bullet;
import com.solbelor.com.flight.bullet.Sprite;
import com.solbelor.com.flight.collision.Gauge;
import com.solbelor.com.flight.collision.Player;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.effect.HazardSprite;
import com.solbelor.com.flight.effect.ObstacleSprite;
import com.solbelor.com.flight.obstacle.BonusPopup;
import com.solbelor.com.flight.particle.ParticleGroup;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class Boss
{
	public int speedY;
	public int offsetX;
	/**
	 * Static, so every Boss shares it; spawn sets it from the level, and draw divides by it to
	 * size the health line.
	 */
	public static int maxCharge;

	private int charge;

	private int shotCount;
	private int shotLimit;
	private int attackTimer;
	private int attackType;
	private int frameCounter;
	private boolean attacking;

	private int bulletIndex;
	private int level;

	/**
	 * Returned by getThreshold; it starts at 2000 and spawn sets it to 3000 per level plus 2000,
	 * so it is 5000 after the first spawn.
	 */
	private int nextThreshold;

	private Gauge propeller;

	/**
	 * Vertical position in sky coordinates (screen top plus skyRect.top), so the boss stays with
	 * the scrolling sky; each move converts it back to a screen top.
	 */
	private int posY;

	private int attackInterval;

	private boolean active;

	private int state;

	private boolean flashing;
	private int flashCounter;

	private HazardSprite flash;

	private ObstacleSprite explosion;
	private ParticleGroup blast;
	private boolean broken;

	private Paint paint;

	private int width;
	private int height;

	private double angleStep;

	public Bullet[] bullets;

	public BonusPopup[] coins;

	private Rect bounds;

	////////////////////////////////////////////////////////////

	public Boss()
	{
		propeller = new Gauge(2);
		explosion = new ObstacleSprite();
		blast = new ParticleGroup(6, GameBitmaps.enemyFlyFrag[0].getWidth(), GameBitmaps.enemyFlyFrag[0].getHeight());
		flash = new HazardSprite();

		bullets = new Bullet[18];
		for (int i = 0; i < 18; i++)
		{
			bullets[i] = new Bullet();
		}

		bounds = new Rect();

		width = GameBitmaps.boss0.getWidth();
		height = GameBitmaps.boss0.getHeight();

		paint = new Paint();

		coins = new BonusPopup[16];
		for (int i = 0; i < 16; i++)
		{
			coins[i] = new BonusPopup(7);
		}
		reset();
	}

	////////////////////////////////////////////////////////////

	public final void reset()
	{
		active = false;
		offsetX = 0;
		speedY = 0;
		charge = 0;

		posY = 0;

		attackTimer = 0;
		frameCounter = 0;
		bulletIndex = 0;
		shotCount = 0;
		attacking = false;

		level = 0;
		nextThreshold = 2000;

		angleStep = Math.PI / 6;

		bounds.setEmpty();

		state = 1;

		flashing = false;
		broken = false;
		flashCounter = 0;

		maxCharge = 100;

		for (int i = 0; i < 18; i++)
		{
			bullets[i].reset();
		}

		for (int i = 0; i < 16; i++)
		{
			coins[i].reset();
		}
	}

	public final void spawn()
	{
		offsetX = 1;
		speedY = 0;
		// Starts just beyond the right edge of the screen, at a quarter of the screen height.
		setPosition(GameBitmaps.screenWidth, GameBitmaps.screenHeight / 4);
		posY = bounds.top + ScrollBackground.skyRect.top;
		propeller.setLeft(bounds.left - 4);
		propeller.setTop((bounds.top + bounds.bottom) / 2);
		state = 1;

		// The first spawn uses level 0, giving 100 charge, and then raises the level to 1; the
		// second spawn gives 150.
		maxCharge = 50 * level + 100;
		charge = maxCharge;

		level++;
		nextThreshold = 3000 * level + 2000;
	}

	public final void activate()
	{
		active = true;
	}

	public final boolean isActive()
	{
		return active;
	}

	////////////////////////////////////////////////////////////

	private void setPosition(int left, int top)
	{
		bounds.left = left;
		bounds.right = bounds.left + width;
		bounds.top = top;
		bounds.bottom = bounds.top + height;

		propeller.setLeft(bounds.left - 4);
		propeller.setTop(bounds.top + (bounds.bottom - bounds.top) / 3);
	}

	public final int getThreshold()
	{
		return nextThreshold;
	}

	public final void checkCollision(Sprite s)
	{
		// Overlap test with strict inequalities, so rectangles that only share an edge do not
		// count as a hit.
		if (s.isVisible() && active && s.bounds.right > bounds.left && s.bounds.left < bounds.right
				&& s.bounds.bottom > bounds.top && s.bounds.top < bounds.bottom)
		{
			takeHit();
			// The sprite is reset so that one projectile deals only one hit.
			s.reset();
		}
	}

	public final void checkPlayerTrigger(Player p)
	{
		// While the streak reaches past the boss's left edge, each call costs 3 charge and clears
		// every visible boss bullet.
		if (active && p.isStreakActive() && bounds.left < p.getStreakX())
		{
			for(int i=0;i<3;i++)
			{
				takeHit();
			}

			for (int i = 0; i < 18; i++)
			{
				if (bullets[i].isVisible())
				{
					bullets[i].reset();
				}
			}
		}
	}

	private void takeHit()
	{
		charge--;
		flashing = true;
		flashCounter = 0;
		flash.setPosition(bounds.left, bounds.top);
		flash.show();
		SoundPlayer.playFlyHurt();
		// Only the hit that lands exactly on zero triggers death. Within checkPlayerTrigger's
		// three hits, charge can pass below zero, yet the explosion and coins still happen once.
		if (charge == 0)
		{
			explosion.setPosition(bounds.left, bounds.top);
			explosion.show();
			blast.setOrigin(bounds.left, bounds.top);
			blast.setPower(10);
			blast.burst();

			active = false;
			GameBitmaps.bossKills++;

			// Four coins per level, capped at the 16 in the pool; level 2 gives 8.
			int numCoins = 4 * level > 16 ? 16 : 4 * level;

			for (int i = 0; i < numCoins; i++)
			{
				// Every coin gets the same scaled speed but a random direction, so they scatter in
				// a circle.
				double speed = 4 * GameBitmaps.scaleX;
				double angle = Math.random() * Math.PI * 2;
				double vx = speed * Math.cos(angle);
				double vy = speed * Math.sin(angle);

				coins[i].spawn(bounds.left, posY, vx, vy);
			}
		}
	}

	public final void draw(Canvas c)
	{
		for (int i = 0; i < 18; i++)
		{
			bullets[i].draw(c);
		}

		if (active)
		{
			// health bar along the top edge
			paint.setColor(Color.RED);
			// Integer math multiplies before dividing: a 200-pixel-wide boss with charge 75 of 150
			// gets a 100-pixel line.
			c.drawLine(bounds.left, bounds.top, bounds.left + (bounds.right - bounds.left) * charge / maxCharge,
					bounds.top, paint);

			if (broken)
			{
				if (flashing)
				{
					BitmapCache.drawBitmapRect(c, GameBitmaps.bossBrokenHurt, null, bounds, null);
					// takeHit resets the counter to 0, so the hurt image shows on two draws
					// (counter 0 and 1) before flashing clears.
					if (flashCounter++ == 1)
					{
						flashing = false;
					}
				}
				else
				{
					BitmapCache.drawBitmapRect(c, GameBitmaps.bossBroken, null, bounds, null);
				}
			}
			else
			{
				if (flashing)
				{
					BitmapCache.drawBitmapRect(c, GameBitmaps.bossHurt, null, bounds, null);
					if (flashCounter++ == 1)
					{
						flashing = false;
					}
				}
				else
				{
					BitmapCache.drawBitmapRect(c, GameBitmaps.boss0, null, bounds, null);
				}
			}
			propeller.draw(c);
		}

		for (int i = 0; i < 16; i++)
		{
			coins[i].draw(c);
		}

		// The explosion, blast and flash are drawn even when the boss is inactive, so they keep
		// playing after its death.
		explosion.draw(c);
		blast.drawCycled(c, GameBitmaps.enemyFlyFrag);
		flash.draw(c);
	}

	public final void update()
	{

		if (active)
		{

			switch (state)
			{
				case 0:
					// Movement is recomputed only between attacks; while attacking, the last
					// speeds are kept, so the boss drifts at a fixed rate as it fires.
					if (!attacking)
					{
						// Pulls the boss's bottom toward mid-screen. With a screen height of 720,
						// scaleY 1 and bottom at 460, (460-360)*20/720 is about 2.8, which
						// truncates to 2, giving speedY -2.
						speedY = -(int) ((bounds.top + height - GameBitmaps.screenHeight / 2) * 20 * GameBitmaps.scaleY / GameBitmaps.screenHeight);
						// With scroll speed 5, scaleX 1 and left at 820, offsetX is 5+10=15, so
						// the boss moves 15 pixels left this frame.
						offsetX = (int) (Hazard.scrollSpeed + (bounds.left - GameBitmaps.scaleX * 720) * 0.10);
					}

					posY += speedY;

					setPosition(bounds.left - offsetX, posY - ScrollBackground.skyRect.top);

					// Once every 30 frames an attack may start, with a 1 in (4 - level) chance:
					// level 1 gives 1 in 3, and level 3 always passes.
					if (frameCounter == 29)
					{
						if ((int) (Math.random() * (4 - level)) == 0 && !attacking)
						{
							attacking = true;

							// attackRand is 0, 1 or 2. The attacks are 3 fans of three bullets
							// every 10 frames, 6 straight shots every 10 frames, or 9 shots every
							// 5 frames.
							int attackRand = (int) (Math.random() * 3);

							if (attackRand <= 0)
							{
								attackType = 1;
								shotLimit = 3;
								attackInterval = 10;

							}
							else if (attackRand > 0 && attackRand < 2)
							{
								attackType = 2;
								shotLimit = 6;
								attackInterval = 10;
							}
							else
							{
								attackType = 3;
								shotLimit = 9;
								attackInterval = 5;
							}
						}
					}

					// attackTimer stays at 0 after an attack ends, so a newly chosen attack fires
					// its first shot in the same update.
					if (attackTimer == 0)
					{
						if (attacking)
						{
							switch (attackType)
							{
								case 1:
									for (int n = 0; n < 3; n++)
									{
										// With angleStep of π/6, the fan goes out at -30, 0 and
										// +30 degrees.
										bullets[bulletIndex].fire(bounds.left + width / 3, bounds.top + height / 2, -Math.PI
												/ 6 + n * angleStep);
										bullets[bulletIndex].activate();
										// The index wraps at 18, so a slot is reused even if its
										// bullet is still visible.
										bulletIndex = (bulletIndex + 1) % 18;
									}
									break;
								case 2:
									bullets[bulletIndex].fire(bounds.left + width / 3, bounds.top + height / 2, 0);
									bullets[bulletIndex].activate();
									bulletIndex = (bulletIndex + 1) % 18;
									break;
								case 3:
									// The angle rises by 7 degrees per shot, from 0 to 56 degrees
									// over the 9 shots.
									bullets[bulletIndex].fire(bounds.left + width / 3, bounds.top + height / 2, shotCount
											* 7 * Math.PI / 180);
									bullets[bulletIndex].activate();
									bulletIndex = (bulletIndex + 1) % 18;
									break;
							}
							shotCount++;
							if (shotCount == shotLimit)
							{
								attacking = false;
								shotCount = 0;
							}
						}
					}

					if (attacking)
					{
						// The timer cycles from 0 to attackInterval-1, so with an interval of 10 a
						// shot fires every 10th frame.
						attackTimer = (attackTimer + 1) % attackInterval;
					}

					frameCounter = (frameCounter + 1) % 30;
					break;
				case 1:

					speedY = -(int) ((bounds.top + height - GameBitmaps.screenHeight / 2) * 20 * GameBitmaps.scaleY / GameBitmaps.screenHeight);
					offsetX = (int) (Hazard.scrollSpeed + (bounds.left - GameBitmaps.scaleX * 720) * 0.10);

					setPosition(bounds.left - offsetX, posY - ScrollBackground.skyRect.top);

					// Once the right edge is inside the screen, the boss switches to the hovering
					// and attacking state.
					if (bounds.right < GameBitmaps.screenWidth)
					{
						state = 0;
					}
					break;
			}

			// With integer division, maxCharge 150 makes the boss broken below 75 charge.
			if (charge < maxCharge / 2)
			{
				broken = true;
			}
			else
			{
				broken = false;
			}
		}

		// The blast, bullets and coins keep updating while the boss is inactive, so shots and
		// coins go on moving after its death.
		blast.update();

		for (int i = 0; i < 18; i++)
		{
			bullets[i].update();
		}

		for (int i = 0; i < 16; i++)
		{
			coins[i].tick();
		}
	}
}
