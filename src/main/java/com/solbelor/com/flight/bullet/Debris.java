/*
 * Enemy projectile of four kinds, fixed by the constructor's type. Types 0 to 2 travel along a
 * launch angle and speed, scrolling with the ground, while type 3 flies straight left at scroll
 * speed plus cruiseSpeed. The vertical position is kept in sky coordinates. Type 0 also falls
 * under gravity, and types 1 and 2 are drawn rotated to the launch angle. launch sets the path and
 * activate shows it; update moves it until its right edge leaves the screen.
 */
package com.solbelor.com.flight.bullet;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class Debris extends Sprite
{
	/**
	 * All three are static and reassigned by every constructor from scaleX.
	 */
	public static double straightSpeed;
	public static double arcSpeed;
	public static double cruiseSpeed;

	private double dx;
	private double dy;

	private double angle;

	private int posY;

	private Matrix matrix;

	public Debris(int typeArg)
	{
		// A type outside 0 to 3 leaves the size at 0, and launch, draw and update do nothing for
		// it.
		type = typeArg;

		switch (type)
		{
			case 0:
				width = GameBitmaps.bulletEnemyMan.getWidth();
				height = GameBitmaps.bulletEnemyMan.getHeight();

				break;
			case 1:
				width = GameBitmaps.bulletTank.getWidth();
				height = GameBitmaps.bulletTank.getHeight();
				break;
			case 2:
				width = GameBitmaps.bulletCannon.getWidth();
				height = GameBitmaps.bulletCannon.getHeight();
				break;
			case 3:
				width = GameBitmaps.enemyFlyBullet.getWidth();
				height = GameBitmaps.enemyFlyBullet.getHeight();
				break;
		}

		straightSpeed = 12 * GameBitmaps.scaleX;
		arcSpeed = 15 * GameBitmaps.scaleX;
		cruiseSpeed = 8 * GameBitmaps.scaleX;

		bounds = new Rect();

		matrix = new Matrix();
		reset();
	}

	@Override
	public final void reset()
	{
		visible = false;
		dx = 0;
		dy = 0;
	}

	public final void launch(int x, int y, double speed, double angleArg)
	{

		switch (type)
		{
			case 0:
				angle = angleArg;
				// With speed 10 and angle π/4, dx and dy are both about 7.07; since update
				// subtracts dy from posY, a positive dy moves the projectile up.
				dx = Math.cos(angle) * speed;
				dy = Math.sin(angle) * speed;
				setPosition(x, y);

				posY = ScrollBackground.skyRect.top + y;
				break;
			case 1: 
				angle = angleArg;
				dx = Math.cos(angle) * speed;
				dy = Math.sin(angle) * speed;

				setPosition(x, y);
				posY = ScrollBackground.skyRect.top + y;
				break;
			case 2:
				angle = angleArg;
				dx = Math.cos(angle) * speed;
				dy = Math.sin(angle) * speed;

				setPosition(x, y);
				posY = ScrollBackground.skyRect.top + y;
				break;
			case 3:
				// Speed and angle are ignored for this type.
				dx = Hazard.scrollSpeed + cruiseSpeed;
				dy = 0;

				setPosition(x, y);
				posY = ScrollBackground.skyRect.top + y;
				break;
		}
	}

	public final void activate()
	{
		visible = true;
	}

	public final void draw(Canvas c)
	{
		if (visible)
		{
			switch (type)
			{
				case 0:
					BitmapCache.drawBitmapRect(c, GameBitmaps.bulletEnemyMan, null, bounds, null);
					break;
				case 1:
					c.save();
					matrix.reset();
					// Rotates about the top-left corner, 90 degrees back from the launch angle.
					matrix.setRotate((float) (angle * 180 / Math.PI - 90), bounds.left, bounds.top);
					c.setMatrix(matrix);
					BitmapCache.drawBitmapRect(c, GameBitmaps.bulletTank, null, bounds, null);
					c.restore();
					break;
				case 2:
					c.save();
					matrix.reset();
					matrix.setRotate((float) (angle * 180 / Math.PI - 90), bounds.left, bounds.top);
					c.setMatrix(matrix);
					BitmapCache.drawBitmapRect(c, GameBitmaps.bulletCannon, null, bounds, null);
					c.restore();
					break;
				case 3:
					BitmapCache.drawBitmapRect(c, GameBitmaps.enemyFlyBullet, null, bounds, null);
					break;
			}
		}
	}

	public final void update()
	{
		if (visible)
		{
			switch (type)
			{
				case 0:
					// posY is an int, so each subtraction drops the fractional part of the result.
					posY -= dy;
					setPosition(bounds.left - (int) dx - Hazard.scrollSpeed, posY - ScrollBackground.skyRect.top);

					// Gravity: dy shrinks by 0.3 per frame while it stays above 0.3, then is
					// floored, so 0.5 goes to 0.2, then -1, -2, -3, falling 1 faster each frame.
					if (dy - 0.3 > 0)
					{
						dy -= 0.3;
					}
					else
					{
						dy = Math.floor(dy - 0.3);
					}

					// Only leaving past the left edge ends the flight; going off the top or bottom
					// does not.
					if (bounds.right < 0)
					{
						reset();
					}
					break;
				case 1:
				
					posY -= dy;
					setPosition(bounds.left - (int) dx - Hazard.scrollSpeed, posY - ScrollBackground.skyRect.top);

					if (bounds.right < 0)
					{
						reset();
					}
					break;
				case 2:
					posY -= dy;
					setPosition(bounds.left - (int) dx - Hazard.scrollSpeed, posY - ScrollBackground.skyRect.top);

					if (bounds.right < 0)
					{
						reset();
					}
					break;
				case 3:
					// Recomputed every frame so a change in scroll speed applies mid-flight;
					// scroll speed is already inside dx, so it is not subtracted again.
					dx = Hazard.scrollSpeed + cruiseSpeed;
					setPosition(bounds.left - (int) dx, posY - ScrollBackground.skyRect.top);

					if (bounds.right < 0)
					{
						reset();
					}
					break;
			}
		}
	}
}
