/*
 * Plays a run, drops the player to one health and fires a turret projectile onto it. It then
 * checks that the plane falls, the stage becomes 4, and the best score equals the run's score both
 * in ScoreBoard and in preferences. Next it taps the third side button to open achievements, and
 * the top side button to start a new run at stage 2 with health 20.
 */
package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.solbelor.com.flight.bullet.Debris;
import com.solbelor.com.flight.collision.Player;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.progress.ScoreBoard;
import com.solbelor.com.flight.ui.ResultScreen;
import com.solbelor.util.prefs.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    @Test
    public void lastHitDropsThePlaneAndTheBoardKeepsTheBestScore() throws Exception {
        GameHost host = GameHost.start();
        host.play();
        host.frames(30);

        Player p = host.world().player;
        p.health = 1;
        Debris shot = host.world().barrier.turret.projectiles;
        // The shot is launched 10 pixels inside the player's top-left corner, so it overlaps the
        // plane when the next frame checks for hits.
        shot.launch(p.bounds.left + 10, p.bounds.top + 10, 0, 0);
        shot.activate();
        host.frames(1);
        assertEquals(0, p.health);
        assertTrue(GameBitmaps.isOver);
        int top = p.bounds.top;
        // Runs up to 3000 frames while the plane falls, stopping once the stage reaches 4; the
        // plane's top edge must then lie lower than at the hit.
        for (int i = 0; i < 3000 && host.stage() != 4; i++) {
            host.frames(1);
        }
        assertEquals(4, host.stage());
        assertTrue(p.bounds.top > top);

        assertEquals((int) ScoreBoard.score, ScoreBoard.bestScore);
        assertEquals(ScoreBoard.bestScore,
                PrefsUtil.getInt(host.activity, ScoreBoard.bestScoreKey, -1));

        host.frames(15);
        host.tap(ResultScreen.sideButtonThird.bounds);
        assertEquals(AchievementActivity.class.getName(),
                shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());

        // Try again hides the board, then a new run starts with full health.
        host.tap(ResultScreen.sideButtonTop.bounds);
        // Waits up to 30 frames for the new run to reach stage 2; the same Player object is then
        // expected back at full health.
        for (int i = 0; i < 30 && host.stage() != 2; i++) {
            host.frames(1);
        }
        assertEquals(2, host.stage());
        assertEquals(20, p.health);
    }
}
