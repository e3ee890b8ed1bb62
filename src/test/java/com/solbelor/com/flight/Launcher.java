package com.solbelor.com.flight;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.age.framework.view.GameView;
import com.solbelor.com.flight.ui.ResultScreen;
import com.solbelor.gamebox.server.ScoreServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: plays the host's part. It starts the score server stand-in, launches FirstPage as the
 * launcher intent would, follows the activities that the app starts, gives the game view its
 * surface, passes a player's touches and saves what the screen shows under target/screens.
 * Run with: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenSurface.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        // The host's media service: every sound resource plays for half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ScoreServer.start(18080);
        Intent launch = Intent.makeMainActivity(
                new ComponentName(RuntimeEnvironment.getApplication(), FirstPage.class));
        FirstPage first = Robolectric.buildActivity(FirstPage.class, launch).setup().get();
        first.findViewById(R.id.start).performClick();

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        Intent game = null;
        while (game == null) {
            idle(100);
            game = shadowOf(loading).getNextStartedActivity();
        }

        ActivityController<GameActivity> controller =
                Robolectric.buildActivity(GameActivity.class, game).setup();
        GameActivity activity = controller.get();
        GameView view = (GameView) activity.findViewById(R.id.game_view);
        SurfaceHolder holder = view.getHolder();
        view.surfaceCreated(holder);
        view.surfaceChanged(holder, PixelFormat.RGBA_8888, ScreenSurface.width, ScreenSurface.height);

        idle(2000);
        save("start-menu.png");

        tap(view, ResultScreen.menuTopButton.bounds);
        idle(300);
        tap(view, ResultScreen.menuTopButton.bounds);
        int x = ResultScreen.menuTopButton.bounds.left / 4;
        int y = ScreenSurface.height / 2;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 20; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x + i * 10, y - i * 5);
            idle(100);
        }
        save("play.png");
        // Stops the loop as leaving the game does; the activity is not destroyed (that ends the
        // process on purpose).
        controller.pause().stop();
        System.out.println("Pictures: " + new File("target/screens").getAbsolutePath()
                + " (start-menu.png, play.png)");
    }

    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void tap(GameView view, Rect r) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(view, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
    }

    private static void touch(GameView view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    private static void save(String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        synchronized (ScreenSurface.class) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                ScreenSurface.shown.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
