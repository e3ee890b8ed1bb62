/*
 * Builds a running game for tests. start follows LoadingActivity until it launches GameActivity,
 * builds that activity, and gives its GameView an 854 by 480 surface change so the scene loads.
 * Tests then act through tap, touch, play and frames, and read private state such as the stage and
 * world by reflection through field. idle sleeps briefly so background threads can progress, then
 * runs the main looper's queued messages.
 */
package com.solbelor.com.flight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.state.GameState;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.com.flight.scene.GameScene;
import com.solbelor.com.flight.screen.Stage;
import com.solbelor.com.flight.ui.ResultScreen;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helper that plays the host for the game: loading, the surface, touches and frames. */
final class GameHost {
    final ActivityController<GameActivity> controller;
    final GameActivity activity;
    final GameView view;
    final GameScene scene;
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888));

    GameHost(ActivityController<GameActivity> controller) throws Exception {
        this.controller = controller;
        activity = controller.get();
        view = (GameView) activity.findViewById(R.id.game_view);
        // The scene is the activity's private gameState field, read by reflection and cast to
        // GameScene.
        scene = (GameScene) field(AbsGameActivity.class, "gameState").get(activity);
    }

    /** Follows LoadingActivity to GameActivity and gives the view the surface change that loads the scene. */
    static GameHost start() throws Exception {
        // Media info is set before the loading and game activities are built, so their players
        // find a duration for every source.
        media();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent game = null;
        // Loading ends by posting to the UI thread, so the loop idles up to 1500 times, about 30
        // seconds in all, waiting for the intent that starts the game.
        for (int i = 0; game == null && i < 1500; i++) {
            idle();
            game = shadowOf(loading).getNextStartedActivity();
        }
        // Reusing the intent LoadingActivity started gives GameActivity the same extras.
        GameHost host = new GameHost(Robolectric.buildActivity(GameActivity.class, game).setup());
        host.view.surfaceChanged(host.view.getHolder(), 0, 854, 480);
        idle();
        return host;
    }

    /** The host's media service: every sound resource plays for half a second. */
    static void media() {
        // Every data source reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    static void idle() throws InterruptedException {
        // The 20 ms sleep gives worker threads time to post their results before the looper runs
        // them.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    int stage() throws Exception {
        // stage is a private int in GameState; the game-over test waits for 4 after the last hit
        // and for 2 after try again.
        return field(GameState.class, "stage").getInt(scene);
    }

    Stage world() throws Exception {
        return (Stage) field(GameScene.class, "world").get(scene);
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(e);
        // recycle returns the event to MotionEvent's pool once the view has handled it.
        e.recycle();
    }

    /** A touch whose pointers have the given ids, pointer i at (xs[i], ys[i]). */
    static MotionEvent event(int action, int[] ids, int[] xs, int[] ys) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = ys[i];
        }
        long now = SystemClock.uptimeMillis();
        // The pointer count is ids.length, with metastate and button state 0, precision 1 on both
        // axes, and device, edge flags, source and flags all 0.
        return MotionEvent.obtain(now, now, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    void tap(Rect r) {
        // Down then up at the rect's center, the same point, so a button covering that rect fires.
        touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY());
    }

    /** Presses play, then the first touch that leaves the introduction. */
    void play() {
        tap(ResultScreen.menuTopButton.bounds);
        // (400, 240) lies near the middle of the 854 by 480 screen.
        touch(MotionEvent.ACTION_DOWN, 400, 240);
        touch(MotionEvent.ACTION_UP, 400, 240);
    }

    /** Runs frames as the game loop does, then hands the queued UI messages on. */
    void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            // Each frame updates before it renders, as the loop does; messages posted during the
            // frames run only in the single idle at the end.
            scene.updateStage();
            scene.renderStage(canvas);
        }
        idle();
    }

    static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared by that exact class, so callers pass the
        // declaring class, such as GameState for stage.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
