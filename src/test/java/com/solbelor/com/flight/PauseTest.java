package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solbelor.com.flight.audio.SoundPlayer;
import com.solbelor.com.flight.ui.ResultScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    @Test
    public void pauseButtonOpensThePanelThatResumesSwitchesSoundAndQuits() throws Exception {
        GameHost host = GameHost.start();
        View ad = host.activity.findViewById(R.id.ad);
        host.play();
        host.frames(1);

        host.tap(ResultScreen.cornerButton.bounds);
        GameHost.idle();
        assertEquals(3, host.stage());
        assertEquals(View.VISIBLE, ad.getVisibility());
        host.frames(10);

        host.tap(ResultScreen.slideButtonBottom.bounds);
        assertFalse(SoundPlayer.enabled);
        host.tap(ResultScreen.slideButtonBottom.bounds);
        assertTrue(SoundPlayer.enabled);

        // Resume slides the panel out first, then play goes on without the ad.
        host.tap(ResultScreen.slideButtonTop.bounds);
        assertEquals(3, host.stage());
        host.frames(10);
        assertEquals(2, host.stage());
        assertEquals(View.GONE, ad.getVisibility());

        host.tap(ResultScreen.cornerButton.bounds);
        host.frames(10);
        host.tap(ResultScreen.slideButtonMiddle.bounds);
        assertEquals(1, host.stage());
    }
}
