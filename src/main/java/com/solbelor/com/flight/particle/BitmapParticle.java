/*
 * Moves one bitmap sprite as part of an explosion-style burst. spawn jitters the given angle and
 * speed, stores an integer velocity and starts a 30-frame life. Each update adds gravity to the
 * vertical speed and moves the sprite relative to ScrollBackground.skyRect.top so it follows the
 * scrolling sky. The particle resets when it leaves the screen or reaches its lifetime, and draw
 * fades it out linearly over that time.
 */
package com.solbelor.com.flight.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class BitmapParticle
{
	private int color;
	private int alpha;
	private Paint paint;

	private int age;
	private int lifetime;
	private boolean alive;

	private double angle;
	private int speed;
	private double velocityX;
	private double velocityY;

	private Rect bounds;
	private int width;
	private int height;
	private int offsetY;
	private double gravity;

	public BitmapParticle(final int width, final int height)
	{
		this.bounds = new Rect();
		this.paint = new Paint();

		this.width = width;
		this.height = height;

		reset();
	}

	public void reset()
	{
		angle = 0;
		speed = 0;
		velocityX = velocityY = 0;
		bounds.setEmpty();
		age = lifetime = 0;
		alive = false;
		color = Color.BLACK;
		alpha = 0;
		offsetY = 0;
		gravity = 0;
	}

	public void spawn(final int x, final int y, final double angle, final int speed)
	{
		// Jitters the direction by up to 0.25 radians either way.
		this.angle = (angle + Math.random() / 2) - 0.25;
		this.speed = speed + (int) (Math.random() * 10);

		// Velocities are truncated to whole pixels; speed 12 at angle 0 gives 12 and 0.
		velocityX = (int) (this.speed * Math.cos(this.angle));
		velocityY = (int) (this.speed * Math.sin(this.angle));

		setBounds(x, y);

		// Stores the vertical position relative to the sky, so scrolling does not drag the
		// particle along with the screen.
		offsetY = ScrollBackground.skyRect.top + y;

		lifetime = 30;
		age = 0;
		alive = true;

		alpha = 255;
		color = Color.argb(255, randomChannel(), randomChannel(), randomChannel());
		paint.setColor(color);

		gravity = 0.6;
	}

	private static int randomChannel()
	{
		return (int) (0 + 255 * Math.random());
	}

	private void setBounds(final int x, final int y)
	{
		bounds.left = x;
		bounds.right = bounds.left + width;
		bounds.top = y;
		bounds.bottom = bounds.top + height;
	}

	public boolean isAlive()
	{
		return alive;
	}

	public void update()
	{
		if (alive)
		{
			// Vertical speed grows by 0.6 a frame but moves the sprite only in whole pixels:
			// starting from 0, the steps are 0, 1, 1, 2.
			velocityY += gravity;
			offsetY += (int) velocityY;
			setBounds(bounds.left + (int) (velocityX), offsetY - ScrollBackground.skyRect.top);

			// Leaving any screen edge ends the particle early.
			if (bounds.right < 0 || bounds.top > GameBitmaps.screenHeight
			        || bounds.left > GameBitmaps.screenWidth || bounds.bottom < 0)
			{
				reset();
			}
			++age;
			if (age == lifetime)
			{
				reset();
			}
		}
	}

	public void draw(Canvas canvas, Bitmap bitmap)
	{
		if (alive)
		{
			// The alpha falls linearly with age; at age 15 of 30 it is 255 * 15 / 30 = 127.
			paint.setAlpha(255 * (lifetime - age) / lifetime);
			BitmapCache.drawBitmapRect(canvas, bitmap, null, bounds, paint);
		}
	}
}
