/*
 * A bang effect that stays fixed to the scrolling sky. setPosition records the vertical place in
 * scroll-space, and draw drifts the sprite left by Hazard.scrollSpeed on each call and recomputes
 * its screen top. update hides it again, and show must follow setPosition before anything is
 * painted.
 */
package com.solbelor.com.flight.effect;

import android.graphics.Canvas;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.animation.common.Updatable;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

/**
 * Background Sprite
 * 
 */
public final class BackgroundSprite extends AnimationPlayer implements Updatable
{
    private boolean          visible;

    /**
     * Top in scroll-space. For y 50 with skyRect.top 100 this is 150; when skyRect.top later reads
     * 120, draw puts the screen top at 30.
     */
    private int               baseY;

    private FrameSequence      animation = null;

    public BackgroundSprite()
    {
        animation = new FrameSequence(GameBitmaps.bombBang, 1, this);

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
        setLeft(x);
        setTop(y);

        baseY = ScrollBackground.skyRect.top + y;
    }

    public void show()
    {
        visible = true;
    }

    public boolean isVisible()
    {
        return visible;
    }

    @Override
    public void draw(final Canvas g)
    {
        if (visible)
        {
            // The drift is applied per draw call, so it builds up only while the sprite is
            // visible.
            setLeft(getLeft() - Hazard.scrollSpeed);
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
