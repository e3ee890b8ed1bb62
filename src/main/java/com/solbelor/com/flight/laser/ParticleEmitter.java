/*
 * Keeps a fixed pool of CircleParticle objects that it reuses. Callers configure the origin, angle
 * range, speed and minimum life, then call setStopped(false) to begin emitting. Each update gives
 * every dead particle a chance to respawn and then advances all particles. Stopping ends emission,
 * but particles already alive still finish their lives. reset kills every particle and stops
 * emission, while leaving the origin and speed as they were.
 */
package com.solbelor.com.flight.laser;

import android.graphics.Canvas;
import android.graphics.Color;

import com.solbelor.com.flight.config.GameBitmaps;

/**
 * Fixed pool of circle particles emitted from one origin within an angle range while the emitter
 * is not stopped.
 */
public final class ParticleEmitter
{
	private CircleParticle[] particles;
	private int count;

	private int originX;
	private int originY;
	private double gravity;
	private double wind;
	private double minAngle;
	private double maxAngle;
	private int minLife;
	private int speed;
	private boolean stopped;

	public ParticleEmitter(final int count)
	{
		this.count = count;

		particles = new CircleParticle[this.count];
		for (int i = 0; i < this.count; ++i)
		{
			particles[i] = new CircleParticle();
		}

		reset();
	}

	public void reset()
	{
		gravity = wind = 0;
		minAngle = maxAngle = 0;
		minLife = 0;
		gravity = 0;
		wind = 0;

		for (int i = 0; i < count; ++i)
		{
			particles[i].kill();
		}

		stopped = true;
	}

	public void setOrigin(final int x, final int y, final double wind, final double gravity)
	{
		originX = x;
		originY = y;
		this.gravity = gravity;
		this.wind = wind;
	}

	public void setStopped(final boolean stopped)
	{
		this.stopped = stopped;
	}

	public void setAngleRange(final double minimum, final double maximum)
	{
		minAngle = minimum;
		maxAngle = maximum;
	}

	public void setMinLife(final int life)
	{
		minLife = life;
	}

	public void setSpeed(final int speed)
	{
		this.speed = speed;
	}

	/**
	 * Emission runs only while the emitter is not stopped.
	 */
	public void update()
	{
		if (!stopped)
		{
			for (int i = 0; i < count; ++i)
			{
				if (!particles[i].isAlive())
				{
					// A 1 in 3 chance per dead particle per frame spreads spawns out over time
					// instead of refilling the pool all at once.
					if (0 == (int)(Math.random() * 3))
					{
						// The angle is uniform in the set range; for example, a range of 0 to PI
						// gives a downward fan in screen coordinates. The radius scales with
						// GameBitmaps.scaleX, so a scale of 1.5 gives 12 pixels.
						particles[i].spawn(originX, originY, minAngle
								+ (Math.random() * (maxAngle - minAngle)), speed, Color.rgb(222,
								222, 222), (int) (8 * GameBitmaps.scaleX), minLife, wind,
								gravity);
					}
					particles[i].start();
				}
			}
		}

		// All particles advance even while emission is stopped, so the ones already alive drift
		// out and expire.
		for (int i = 0; i < count; ++i)
		{
			particles[i].update();
		}
	}

	public void draw(Canvas canvas)
	{
		for (int i = 0; i < count; ++i)
		{
			particles[i].draw(canvas);
		}
	}
}
