package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solbelor.com.flight.ui.ResultScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    @Test
    public void menuButtonsLeadToTheirScreensAndPlay() throws Exception {
        GameHost host = GameHost.start();
        assertEquals(1, host.stage());

        host.tap(ResultScreen.menuSecondButton.bounds);
        Intent next = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(AchievementActivity.class.getName(), next.getComponent().getClassName());

        host.tap(ResultScreen.menuThirdButton.bounds);
        next = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(FlyHighscore.class.getName(), next.getComponent().getClassName());
        assertEquals(host.activity.getPackageName(), next.getStringExtra("package_name"));

        // More games shows while promotion is not disabled.
        host.tap(ResultScreen.menuBottomButton.bounds);
        next = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());

        host.tap(ResultScreen.menuTopButton.bounds);
        assertTrue(host.scene.isRunning());
    }
}
