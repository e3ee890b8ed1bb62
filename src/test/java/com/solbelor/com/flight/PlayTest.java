package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.com.flight.bullet.Missile;
import com.solbelor.com.flight.collision.Player;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.enemy.Gunship;
import com.solbelor.com.flight.enemy.Walker;
import com.solbelor.com.flight.obstacle.ObstacleSlots;
import com.solbelor.com.flight.progress.ScoreBoard;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;
import com.solbelor.com.flight.screen.Stage;
import com.solbelor.com.flight.ui.ResultScreen;

import java.lang.reflect.Field;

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
        Player p = world.player;
        host.frames(10);
        assertFalse(anyBulletVisible(p));

        int left = p.bounds.left;
        host.touch(MotionEvent.ACTION_DOWN, p.bounds.left + 5, p.bounds.top + 5);
        host.touch(MotionEvent.ACTION_MOVE, p.bounds.left + 105, p.bounds.top + 5);
        host.frames(15);
        assertTrue(p.bounds.left > left);
        assertTrue(anyBulletVisible(p));
        host.touch(MotionEvent.ACTION_UP, p.bounds.left, p.bounds.top);

        Walker enemy = world.enemies[0];
        enemy.spawn();
        enemy.activate();
        int enemyLeft = enemy.getBounds().left;
        host.frames(1);
        assertTrue(enemy.getBounds().left < enemyLeft);

        // The bomb button launches the streaks, which bring down the enemy.
        int kills = GameBitmaps.flighter1Kills + GameBitmaps.flighter2Kills;
        host.tap(ResultScreen.bombButton.bounds);
        assertEquals(2, p.getBombs());
        assertTrue(p.isStreakActive());
        for (int i = 0; i < 200 && GameBitmaps.flighter1Kills + GameBitmaps.flighter2Kills == kills; i++) {
            host.frames(1);
        }
        assertTrue(GameBitmaps.flighter1Kills + GameBitmaps.flighter2Kills > kills);

        // A coin raises the score; the big-bomb power-up adds a bomb.
        double score = ScoreBoard.score;
        int bombs = p.getBombs();
        world.enemies[1].coins[0].reset();
        ObstacleSlots.obstacleF.reset();
        world.enemies[1].coins[0].spawn(p.bounds.left + 10,
                p.bounds.top + 10 + ScrollBackground.skyRect.top, 0, 0);
        ObstacleSlots.obstacleF.spawn(p.bounds.left + 10, p.bounds.top + 10 + ScrollBackground.skyRect.top, 0);
        host.frames(1);
        assertTrue(ScoreBoard.score >= score + 20);
        assertEquals(bombs + 1, p.getBombs());
    }

    @Test
    public void aDragFollowsItsOwnFingerAfterAnotherLiftsAndACancelEndsIt() throws Exception {
        GameHost host = GameHost.start();
        host.play();
        Player p = host.world().player;
        host.frames(1);
        int bx = ResultScreen.bombButton.bounds.centerX();
        int by = ResultScreen.bombButton.bounds.centerY();
        int px = p.bounds.left + 5;
        int py = p.bounds.top + 5;

        // Finger 0 holds the bomb button while finger 1 grabs the plane; then finger 0 lifts.
        host.view.onTouchEvent(GameHost.event(MotionEvent.ACTION_DOWN, new int[] {0}, new int[] {bx}, new int[] {by}));
        host.view.onTouchEvent(GameHost.event(MotionEvent.ACTION_POINTER_DOWN | (1 << 8),
                new int[] {0, 1}, new int[] {bx, px}, new int[] {by, py}));
        host.view.onTouchEvent(GameHost.event(MotionEvent.ACTION_POINTER_UP,
                new int[] {0, 1}, new int[] {bx, px}, new int[] {by, py}));
        assertTrue(ResultScreen.pressed);

        int left = p.bounds.left;
        host.view.onTouchEvent(GameHost.event(MotionEvent.ACTION_MOVE, new int[] {1}, new int[] {px + 100}, new int[] {py}));
        host.frames(5);
        assertTrue(p.bounds.left > left);

        host.view.onTouchEvent(GameHost.event(MotionEvent.ACTION_CANCEL, new int[] {1}, new int[] {px + 100}, new int[] {py}));
        assertFalse(ResultScreen.pressed);
    }

    @Test
    public void earlyGroundHasNoGunshipOrCannonAndABombedWreckDiesOnce() throws Exception {
        GameHost host = GameHost.start();
        host.play();
        Stage world = host.world();
        host.frames(1);

        // Below distance 1000 a new tile brings no gunship and a barrier no cannon.
        Hazard wall = world.walls[0];
        wall.reset();
        wall.spawn(GameBitmaps.screenWidth, 300);
        assertFalse(wall.gunship.isActive());
        world.barrier.reset();
        world.barrier.spawn();
        assertFalse(world.barrier.turret.isArmed());

        // A gunship that still needs hits is bombed; shooting its wreck does not kill it again.
        Gunship g = wall.gunship;
        g.spawnAt(300, 300);
        g.activate();
        int kills = GameBitmaps.tankKills;
        host.tap(ResultScreen.bombButton.bounds);
        Field state = GameHost.field(AnimationPlayer.class, "currentId");
        for (int i = 0; i < 200 && state.getInt(g) != 4; i++) {
            host.frames(1);
        }
        assertEquals(4, state.getInt(g));
        Missile shot = world.player.bullets[0];
        for (int i = 0; i < 12; i++) {
            shot.moveTo(g.getLeft() + 5, g.getBounds().bottom - 5);
            shot.launch(0);
            g.onBulletHit(shot);
        }
        assertEquals(kills + 1, GameBitmaps.tankKills);
    }
}
