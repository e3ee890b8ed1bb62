/*
 * Animates one short-lived coloured circle for smoke or exhaust effects. spawn sets its velocity
 * from an angle and speed, pads its lifetime and places it. It does not set the alive flag, so
 * start must follow before update or draw have any effect. Vertical position is tracked against
 * ScrollBackground.skyRect.top so the particle stays fixed to the scrolling sky, and each frame it
 * also shifts left by Hazard.scrollSpeed.
 */
package com.solbelor.com.flight.laser;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class CircleParticle
{
	private static int[] COLORS = new int[3];
	static
	{
		COLORS[0] = Color.rgb(255, 153, 18);
		COLORS[1] = Color.rgb(255, 97, 0);
		COLORS[2] = Color.rgb(0, 0, 0);
	}

	private Paint paint;

	private int age;
	private int life;
	private boolean alive;

	private double windX;
	private double gravity;
	private double velocityX;
	private double velocityY;
	private int radius;

	private Rect bounds;
	/**
	 * Vertical position relative to the sky, held as a double so fractional motion accumulates
	 * across frames.
	 */
	private double y;

	public CircleParticle()
	{
		bounds = new Rect();
		paint = new Paint();

		paint.setAlpha(100);
		paint.setColor(Color.rgb(220, 220, 220));
	}

	public void kill()
	{
		alive = false;
	}

	public void spawn(final int x, final int y, final double angle, final double speed,
			final int color, final int radius, final int life, final double wind,
			final double gravity)
	{
		this.radius = radius;
		this.velocityX = Math.cos(angle) * speed;
		this.velocityY = Math.sin(angle) * speed;
		// Adds 0 to 19 random frames, so particles spawned together die at staggered times.
		this.life = life + (int) (Math.random() * 20);
		this.age = 0;
		this.setPosition(x, y);
		this.y = bounds.top + ScrollBackground.skyRect.top;
		paint.setColor(color);
		paint.setAlpha(100);
		this.windX = wind;
		this.gravity = gravity;
	}

	private void setPosition(final int x, final int y)
	{
		bounds.left = x;
		bounds.top = y;
		bounds.right = bounds.left + radius;
		bounds.bottom = bounds.top + radius;
	}

	public void start()
	{
		alive = true;
	}

	public boolean isAlive()
	{
		return alive;
	}

	public void update()
	{
		if (alive)
		{
			// Random jitter of up to 2 pixels either way is added to gravity and velocity each
			// frame.
			y = y + velocityY + gravity + (Math.random() * 4) - 2;
			setPosition(
					(int) ((bounds.left) + (Math.random() * 4) - 2 - Hazard.scrollSpeed + windX + velocityX),
					(int) (y - ScrollBackground.skyRect.top));

			// The age is compared before it is incremented, so with life 10 the particle dies on
			// its 12th update.
			if (age++ > life)
			{
				alive = false;
			}
		}
	}

	public void draw(Canvas canvas)
	{
		if (alive)
		{
			// The top-left corner of the bounds serves as the circle centre.
			canvas.drawCircle(bounds.left, bounds.top, radius, paint);
		}
	}
}
