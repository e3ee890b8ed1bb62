/*
 * Checks a game Button's two touch paths on a 100 by 40 image placed at (10, 10). handleTouch
 * fires the listener only when the press began on the button, wherever the release happens.
 * handlePointerTouch records for each press whether it landed on the button and fires on release
 * only if it did, including for a second finger.
 */
package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.solbelor.com.flight.ui.Button;
import com.solbelor.com.flight.ui.TouchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonTest {

    /**
     * A one-element array, so the anonymous listener can change the count from inside.
     */
    private final int[] clicks = new int[1];

    private Button button() {
        Bitmap image = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        Button b = new Button(image, image);
        b.setPosition(10, 10);
        b.setListener(new TouchListener() {
            @Override
            public void onTouch(int x, int y) {
                clicks[0]++;
            }
        });
        return b;
    }

    private static MotionEvent event(int action, int x, int y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void pressMustStartInsideAndReleaseAnywhereFires() {
        Button b = button();
        // The press at (10, 20) is expected not to count as on the button, so the following
        // release fires nothing; (50, 20) is expected to count.
        b.handleTouch(event(MotionEvent.ACTION_DOWN, 10, 20));
        b.handleTouch(event(MotionEvent.ACTION_UP, 50, 20));
        assertEquals(0, clicks[0]);

        b.handleTouch(event(MotionEvent.ACTION_DOWN, 50, 20));
        // State 1 marks a press held on the button; the release far outside still fires and sets
        // it back to 0.
        assertEquals(1, b.state);
        b.handleTouch(event(MotionEvent.ACTION_UP, 400, 400));
        assertEquals(1, clicks[0]);
        assertEquals(0, b.state);
    }

    @Test
    public void pointerTouchRemembersWhetherThePressIsOnTheButton() {
        Button b = button();
        b.handlePointerTouch(event(MotionEvent.ACTION_DOWN, 50, 20));
        assertEquals(true, b.pointerDown);
        b.handlePointerTouch(event(MotionEvent.ACTION_UP, 50, 20));
        assertEquals(1, clicks[0]);

        // A press off the button clears pointerDown, so a later release on the button does not
        // fire.
        b.handlePointerTouch(event(MotionEvent.ACTION_DOWN, 300, 300));
        assertEquals(false, b.pointerDown);
        b.handlePointerTouch(event(MotionEvent.ACTION_UP, 50, 20));
        assertEquals(1, clicks[0]);

        // Finger 0 has lifted, so finger 1 is at index 0 and finger 2 goes down at index 1.
        int[] ids = {1, 2};
        int[] xs = {300, 50};
        int[] ys = {300, 20};
        // OR-ing 1 shifted left by 8 puts pointer index 1 into the action's index bits, so the
        // event concerns finger id 2 at (50, 20).
        b.handlePointerTouch(GameHost.event(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), ids, xs, ys));
        assertEquals(true, b.pointerDown);
        b.handlePointerTouch(GameHost.event(MotionEvent.ACTION_POINTER_UP | (1 << 8), ids, xs, ys));
        assertEquals(2, clicks[0]);
    }
}
