package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.solbelor.com.flight.bullet.Missile;
import com.solbelor.com.flight.collision.Player;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.enemy.Walker;
import com.solbelor.com.flight.obstacle.ObstacleSlots;
import com.solbelor.com.flight.progress.ScoreBoard;
import com.solbelor.com.flight.screen.ScrollBackground;
import com.solbelor.com.flight.screen.Stage;
import com.solbelor.com.flight.ui.ResultScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private static boolean anyBulletVisible(Player p) {
        for (Missile m : p.bullets) {
            if (m.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void dragFlysAndFiresEnemiesDieAndPickupsTakeEffect() throws Exception {
        GameHost host = GameHost.start();
        // The first touch only leaves the introduction.
        host.play();
        Stage world = host.world();
        Player p = world.ground;
        host.frames(10);
        assertFalse(anyBulletVisible(p));

        int left = p.bounds.left;
        host.touch(MotionEvent.ACTION_DOWN, p.bounds.left + 5, p.bounds.top + 5);
        host.touch(MotionEvent.ACTION_MOVE, p.bounds.left + 105, p.bounds.top + 5);
        host.frames(15);
        assertTrue(p.bounds.left > left);
        assertTrue(anyBulletVisible(p));
        host.touch(MotionEvent.ACTION_UP, p.bounds.left, p.bounds.top);

        Walker enemy = world.missiles[0];
        enemy.prepareShot();
        enemy.activate();
        int enemyLeft = enemy.getBounds().left;
        host.frames(1);
        assertTrue(enemy.getBounds().left < enemyLeft);

        // The bomb button launches the streaks, which bring down the enemy.
        int kills = GameBitmaps.countC + GameBitmaps.countD;
        host.tap(ResultScreen.replayButton.bounds);
        assertEquals(2, p.getBombs());
        assertTrue(p.isStreakActive());
        for (int i = 0; i < 200 && GameBitmaps.countC + GameBitmaps.countD == kills; i++) {
            host.frames(1);
        }
        assertTrue(GameBitmaps.countC + GameBitmaps.countD > kills);

        // A coin raises the score; the big-bomb power-up adds a bomb.
        double score = ScoreBoard.score;
        int bombs = p.getBombs();
        world.missiles[1].particles[0].updateBounds();
        ObstacleSlots.obstacleF.updateBounds();
        world.missiles[1].particles[0].spawn(p.bounds.left + 10,
                p.bounds.top + 10 + ScrollBackground.skyRect.top, 0, 0);
        ObstacleSlots.obstacleF.spawn(p.bounds.left + 10, p.bounds.top + 10 + ScrollBackground.skyRect.top, 0);
        host.frames(1);
        assertTrue(ScoreBoard.score >= score + 20);
        assertEquals(bombs + 1, p.getBombs());
    }
}
