/*
 * Projectile placed with moveTo and then sent by launch along an angle in degrees, with
 * whole-pixel steps per frame. It is drawn rotated by that angle and reset once its left edge
 * passes the screen's right edge.
 */
package com.solbelor.com.flight.bullet;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.config.GameBitmaps;

public final class Missile extends Sprite
{
	public static int speed;
	public static int lift;

	private int dx;
	private int dy;

	private int angle;

	private Matrix matrix;

	public Missile()
	{
		speed = (int) (20 * GameBitmaps.scaleX);
		type = 1;
		width = GameBitmaps.bulletA.getWidth();
		height = GameBitmaps.bulletA.getHeight();
		lift = (int) (5 * GameBitmaps.scaleY);

		bounds = new Rect();
		matrix = new Matrix();
		reset();
	}

	@Override
	public final void reset()
	{
		bounds.setEmpty();
		dx = 0;
		dy = 0;
		visible = false;

		angle = 0;
		matrix.reset();
	}

	public final void moveTo(int x, int y)
	{
		setPosition(x, y);
	}

	public final void launch(int ang)
	{
		this.angle = ang;

		// Both components are truncated to ints: speed 20 at 30 degrees gives dx 17 and dy 10. A
		// positive dy moves the missile down, because it is added to the top.
		dx = (int) (speed * Math.cos(this.angle * Math.PI / 180));
		dy = (int) (speed * Math.sin(this.angle * Math.PI / 180));

		visible = true;
	}

	public final void update()
	{
		if (visible)
		{
			setPosition(bounds.left + dx, bounds.top + dy);

			// Only passing the right edge ends the flight.
			if (bounds.left > GameBitmaps.screenWidth)
			{
				reset();
			}
		}
	}

	public final void draw(Canvas c)
	{
		if (visible)
		{
			c.save();
			matrix.reset();
			// angle is already in degrees, so it is passed without conversion.
			matrix.setRotate(angle, bounds.left, bounds.top);
			c.setMatrix(matrix);
			BitmapCache.drawBitmapRect(c, GameBitmaps.bulletA, null, bounds, null);
			c.restore();
		}
	}
}
