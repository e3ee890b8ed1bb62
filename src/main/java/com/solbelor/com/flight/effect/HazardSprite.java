/*
 * Shows the hurt flash, pinned to the scrolling sky vertically but not horizontally. While it is
 * visible, setPosition is ignored, so repeated hits keep the first position until update hides it.
 * draw converts the stored scroll-space top into a screen top each time.
 */
package com.solbelor.com.flight.effect;

import android.graphics.Canvas;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.animation.common.Updatable;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.screen.ScrollBackground;

/**
 * Hurt Effect
 * 
 */
public final class HazardSprite extends AnimationPlayer implements Updatable
{
    private boolean          visible;

    private int               baseY;

    private FrameSequence      animation = null;

    public HazardSprite()
    {
        animation = new FrameSequence(GameBitmaps.hurtEffect, 1, this);

        putSequence(0, animation);
        pushSequence(0);

        resetState();
    }

    // Restore to initial state
    private void resetState()
    {
        visible = false;
        baseY = 0;
    }

    public void setPosition(final int x, final int y)
    {
        // Ignoring moves while visible keeps the flash from jumping when several hits land before
        // it is hidden.
        if (!visible)
        {
            setLeft(x);
            setTop(y);

            baseY = ScrollBackground.skyRect.top + y;
        }
    }

    public void show()
    {
        visible = true;
    }

    @Override
    public void draw(final Canvas g)
    {
        if (visible)
        {
            // Left is written back unchanged, so unlike the bang effect this one does not drift
            // with the scroll speed.
            setLeft(getLeft());
            setTop(baseY - ScrollBackground.skyRect.top);
            
            super.draw(g);
        }
    }

    @Override
    public void update()
    {
        resetState();
    }
}
