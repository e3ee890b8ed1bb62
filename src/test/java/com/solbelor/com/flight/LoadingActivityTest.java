package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.screen.ScrollBackground;
import com.solbelor.com.flight.ui.ResultScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void showsTheSkyLoadsOnItsTaskThenStartsTheGame() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(854, ScreenConfig.realWidth);
        assertEquals(480, ScreenConfig.realHeight);
        assertSame(ScrollBackground.skyTile,
                ((BitmapDrawable) loading.findViewById(R.id.bg).getBackground()).getBitmap());

        Intent game = null;
        for (int i = 0; game == null && i < 1500; i++) {
            GameHost.idle();
            game = shadowOf(loading).getNextStartedActivity();
        }
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // At the design size the bitmaps are kept at scale 1.0, not recycled with their decode.
        assertEquals(854, GameBitmaps.startBg.getWidth());
        assertFalse(GameBitmaps.playUp.isRecycled());
        assertNotNull(ResultScreen.menuTopButton);
        assertNull(shadowOf(loading).getNextStartedActivity());
    }
}
