/*
 * Boss projectile that moves left along an angle and is drawn rotated to match. Its vertical
 * position is kept in sky coordinates, so it stays with the scrolling sky. fire sets the path and
 * activate shows it; update then moves it until its right edge leaves the screen.
 */
package com.solbelor.com.flight.bullet;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class Bullet extends Sprite
{
	/**
	 * Static and reassigned by every constructor from scaleX, so all bullets share the most recent
	 * value.
	 */
	public static int speed;

	private double dx;
	private double drop;

	private double baseY;

	private Matrix matrix;

	private double angle;

	public Bullet()
	{
		width = GameBitmaps.bulletBoss.getWidth();
		height = GameBitmaps.bulletBoss.getHeight();
		speed = (int) (6 * GameBitmaps.scaleX);
		bounds = new Rect();

		matrix = new Matrix();
	}

	@Override
	public final void reset()
	{
		visible = false;
		dx = 0;
		drop = 0;
		baseY = 0;
	}

	public final void fire(int x, int y, double angle)
	{
		dx = speed;

		// With speed 6 and angle π/6, drop is about 3.46 per frame; since update subtracts it, a
		// positive angle moves the bullet up and angle 0 keeps it level.
		drop = speed * Math.tan(angle);

		this.angle = angle;

		setPosition(x, y);
		// Kept as a double so that fractional drops add up over frames.
		baseY = ScrollBackground.skyRect.top + y;
	}

	public final void activate()
	{
		visible = true;
	}

	public final void draw(Canvas c)
	{
		if (visible)
		{
			c.save();
			matrix.reset();
			// Rotates about the midpoint of the left edge, by the firing angle in degrees.
			matrix.setRotate((float) (angle * 180 / Math.PI), bounds.left, (bounds.top + bounds.bottom) * 1.0f / 2);
			c.setMatrix(matrix);
			BitmapCache.drawBitmapRect(c, GameBitmaps.bulletBoss, null, bounds, null);
			c.restore();
		}
	}

	public final void update()
	{
		if (visible)
		{
			baseY -= drop;
			// Moves left by the scroll speed plus its own speed.
			setPosition(bounds.left - Hazard.scrollSpeed - (int) dx, (int) baseY - ScrollBackground.skyRect.top);

			if (bounds.right < 0)
			{
				reset();
			}
		}

	}
}
