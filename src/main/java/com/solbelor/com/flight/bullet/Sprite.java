/*
 * Base for projectiles: a bounds rectangle sized by width and height, a visibility flag, and a
 * reset that each subclass defines.
 */
package com.solbelor.com.flight.bullet;

import android.graphics.Rect;

public abstract class Sprite
{
	protected boolean visible;
	public int type;
	public int width;
	public int height;
	
	public Rect bounds;

	/**
	 * Writes into bounds, so each subclass must create it before the first call.
	 */
	protected final void setPosition(int left, int top)
	{
		bounds.left = left;
		bounds.top = top;
		bounds.right = bounds.left + width;
		bounds.bottom = bounds.top + height;
	}

	public final boolean isVisible()
	{
		return visible;
	}

	public abstract void reset();
}
