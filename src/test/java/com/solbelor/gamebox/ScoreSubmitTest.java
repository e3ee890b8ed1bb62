package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.solbelor.com.flight.GameActivity;
import com.solbelor.com.flight.R;
import com.solbelor.gamebox.server.ScoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** A submitted score's rank from the server is toasted by GameActivity; failure and silent mode. */
@RunWith(RobolectricTestRunner.class)
public class ScoreSubmitTest {

    // Never destroyed: GameActivity's onDestroy ends the JVM.
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ScoreServer.start(18080);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ScoreServer.stop();
        GameBox.silentMode = false;
    }

    /** Submits through the app's submitter and lets the main looper handle its one result message. */
    private void submit(int score) throws InterruptedException {
        Handler handler = game.getScoreHandler();
        new ScoreSubmitter(game).submit(game, score);
        for (int i = 0; i < 500; i++) {
            Thread.sleep(20);
            if (handler.hasMessages(999) || handler.hasMessages(998)) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no result from the score submitter");
    }

    @Test
    public void toastsTheServersRank() throws Exception {
        ScoreServer.submit(game.getPackageName(), 900);
        submit(500);
        assertEquals("\nYour rank in global: 2", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ScoreServer.top(game.getPackageName()).size());
    }

    @Test
    public void failureToastsSubmitFailed() throws Exception {
        ScoreServer.stop();
        submit(500);
        assertEquals(game.getString(R.string.submit_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void silentModeShowsNothing() throws Exception {
        GameBox.silentMode = true;
        submit(500);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
