/*
 * Shows the destroy-fire effect in one of two ways. draw places it from the stored left and the
 * scroll-space top recorded by setPosition, while drawAt puts it at given screen coordinates and
 * overwrites the stored left and top. Both paint only after show, and update hides it and clears
 * baseY.
 */
package com.solbelor.com.flight.effect;

import android.graphics.Canvas;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.animation.common.Updatable;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class ObstacleSprite extends AnimationPlayer implements
        Updatable
{
    private boolean          visible;

    private int               baseY;

    private FrameSequence      animation = null;

    public ObstacleSprite()
    {
        animation = new FrameSequence(GameBitmaps.destroyFire, 1, this);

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

        // baseY keeps the top relative to the sky, so draw can follow vertical scrolling.
        baseY = ScrollBackground.skyRect.top + y;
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
            setLeft(getLeft());
            setTop(baseY - ScrollBackground.skyRect.top);
            
            super.draw(g);
        }
    }

    public void drawAt(final Canvas g, final int x, final int y)
    {
        if (visible)
        {
            // These overwrite the values setPosition stored, so a later draw starts from these
            // coordinates.
            setLeft(x);
            setTop(y);
            super.draw(g);
        }
    }

    @Override
    public void update()
    {
        resetState();
    }
}
