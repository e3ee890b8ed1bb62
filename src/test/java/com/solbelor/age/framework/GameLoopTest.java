/*
 * Checks that a GameView passes no touches to its state before the first surface change. It also
 * checks that surface changes load resources and resume the state only once, even when they are
 * repeated with a new size.
 */
package com.solbelor.age.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.age.framework.state.GameState;
import com.solbelor.age.framework.view.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameLoopTest {

    /** Counts what the loop and the view hand to the state. */
    private static final class CountingState extends GameState {
        int loads, resumes, touches;

        CountingState() {
            super(null);
        }

        @Override public void loadResources() { loads++; }
        @Override public void onResumed() { resumes++; }
        @Override public void onTouch(MotionEvent event) { touches++; }
        @Override public void onPaused() { }
        @Override public void updateRunning() { }
        @Override public void updatePaused() { }
        @Override public void updateOver() { }
        @Override public void drawLoading(Canvas canvas) { }
        @Override public void drawRunning(Canvas canvas) { }
        @Override public void drawPaused(Canvas canvas) { }
        @Override public void drawOver(Canvas canvas) { }
    }

    @Test
    public void touchesWaitForTheFirstSurfaceChangeWhichLoadsOnce() {
        CountingState state = new CountingState();
        GameView view = new GameView(RuntimeEnvironment.getApplication());
        view.init(state);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);

        // Before loading, onTouchEvent still reports the event as consumed, while the state sees
        // none of it.
        assertTrue(view.onTouchEvent(touch));
        assertEquals(0, state.touches);

        view.surfaceChanged(view.getHolder(), 0, 854, 480);
        // The second call swaps width and height, as a rotation would; the counts staying at one
        // show that only the first change loads and resumes.
        view.surfaceChanged(view.getHolder(), 0, 480, 854);
        assertEquals(1, state.loads);
        assertEquals(1, state.resumes);

        // Once the first surface change has loaded the state, the same touch reaches it.
        view.onTouchEvent(touch);
        assertEquals(1, state.touches);
    }
}
