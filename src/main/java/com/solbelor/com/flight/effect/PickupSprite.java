/*
 * Draws the recover animation at caller-chosen screen positions between show and update, with no
 * scroll tracking.
 */
package com.solbelor.com.flight.effect;

import android.graphics.Canvas;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.animation.common.Updatable;
import com.solbelor.com.flight.config.GameBitmaps;

/**
 * Recycle Sprite
 * 
 */
public final class PickupSprite extends AnimationPlayer implements Updatable
{
	private FrameSequence animation = null;
	private boolean visible;

	public PickupSprite()
	{
		animation = new FrameSequence(GameBitmaps.recover, 3, this);
		putSequence(0, animation);
		pushSequence(0);

		visible = false;
	}

	public void setPosition(final int x, final int y)
	{
		// While visible, position changes come only through drawAt, and this call is ignored.
		if (!visible)
		{
			setLeft(x);
			setTop(y);
		}
	}

	public void show()
	{
		visible =  true;
	}

	public void drawAt(final Canvas g, final int x, final int y)
	{
		if (visible)
		{
			setLeft(x);
			setTop(y);
			super.draw(g);
		}
	}

	@Override
	public void update()
	{
		// Hides the sprite; show must be called again before drawAt paints it.
		visible = false;
	}
}
