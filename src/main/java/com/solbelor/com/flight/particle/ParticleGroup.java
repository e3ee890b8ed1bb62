/*
 * Drives a fixed set of same-sized BitmapParticle objects as one-shot bursts. Callers set the
 * origin and power, then call burst. The next update spawns every dead particle from the origin in
 * a random direction, while live particles keep their current motion. Particles are advanced every
 * frame. They are drawn with one shared bitmap, or with drawCycled, which assigns bitmaps
 * round-robin by index.
 */
package com.solbelor.com.flight.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class ParticleGroup
{
	private BitmapParticle[] particles;
	private int count;

	private int originX;
	private int originY;
	private double angleCenter;
	private int power;
	private boolean idle;

	public ParticleGroup(final int count, final int width, final int height)
	{
		this.count = count;

		particles = new BitmapParticle[count];
		for (int i = 0; i < count; ++i)
		{
			particles[i] = new BitmapParticle(width, height);
		}

		reset();
	}

	/**
	 * Called only from the constructor, leaving the group idle with all particles dead.
	 */
	private void reset()
	{
		originX = originY = 0;
		angleCenter = 0;
		power = 0;
		idle = true;

		for (int i = 0; i < count; ++i)
		{
			particles[i].reset();
		}
	}

	public void setOrigin(final int x, final int y)
	{
		originX = x;
		originY = y;
	}

	public void setPower(final int power)
	{
		this.power = power;
	}

	public void burst()
	{
		idle = false;
	}

	/**
	 * Calling burst() arms a single burst: every dead particle is spawned in a random direction
	 * from the origin, and idle is then set back to true.
	 */
	public void update()
	{
		if (!idle)
		{
			for (int i = 0; i < count; ++i)
			{
				if (!particles[i].isAlive())
				{
					// The direction is uniform over the full circle, and the power is the base
					// speed that each particle then jitters.
					particles[i].spawn(originX, originY, Math.random() * 2 * Math.PI, power);
				}
			}
			idle = true;
		}

		for (int i = 0; i < count; ++i)
		{
			particles[i].update();
		}
	}

	public void draw(Canvas canvas, Bitmap bitmap)
	{
		for (int i = 0; i < count; ++i)
		{
			particles[i].draw(canvas, bitmap);
		}
	}

	public void drawCycled(Canvas canvas, Bitmap[] bitmaps)
	{
		for (int i = 0; i < count; ++i)
		{
			// The bitmap is chosen by index modulo the array length; with 3 bitmaps, particle 4
			// uses bitmaps[1]. An empty array makes the modulo throw ArithmeticException.
			particles[i].draw(canvas, bitmaps[i % bitmaps.length]);
		}
	}
}
