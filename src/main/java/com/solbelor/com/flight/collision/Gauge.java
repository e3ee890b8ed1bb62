/*
 * Plays one frame sequence picked by type: 0 takes the propeller frames, 1 the enemyFlyPropeller
 * frames, and any other value the boss frames. The sequence is stored under key 0 and pushed at
 * once, with the game's screen scale applied first, so drawing starts on it with no further setup.
 */
package com.solbelor.com.flight.collision;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.animation.common.Updatable;
import com.solbelor.com.flight.config.GameBitmaps;

public final class Gauge extends AnimationPlayer implements Updatable {

    private FrameSequence animation = null;

    public Gauge(int type) {

        setScale(GameBitmaps.scaleX, GameBitmaps.scaleY);

        if (type == 0) {
            animation = new FrameSequence(GameBitmaps.propeller, 1, this);
        } else if (type == 1) {
            animation = new FrameSequence(GameBitmaps.enemyFlyPropeller, 1,
                    this);
        } else {
            animation = new FrameSequence(GameBitmaps.bossPropeller, 1, this);
        }
        this.putSequence(0, animation);
        this.pushSequence(0);
    }

    /**
     * Empty body; the Updatable contract is met without any per-frame work here.
     */
    @Override
    public final void update() {

    }

}
