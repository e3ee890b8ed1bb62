/*
 * Drives the game through GameHost and checks that the ad view is visible after start, gone once
 * the menu's top button starts play, and visible again after the scene enters the game-over state.
 */
package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.solbelor.com.flight.ui.ResultScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    @Test
    public void adHidesInPlayAndShowsAtGameOver() throws Exception {
        GameHost host = GameHost.start();
        View ad = host.activity.findViewById(R.id.ad);
        assertEquals(View.VISIBLE, ad.getVisibility());

        host.tap(ResultScreen.menuTopButton.bounds);
        GameHost.idle();
        assertEquals(View.GONE, ad.getVisibility());

        host.scene.enterOver();
        GameHost.idle();
        assertEquals(View.VISIBLE, ad.getVisibility());
    }
}
