package com.solbelor.com.flight;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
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
import org.robolectric.annotation.Config;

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
        GameHost.media();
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

        GameHost host = new GameHost(Robolectric.buildActivity(GameActivity.class, game).setup());
        GameView view = host.view;
        SurfaceHolder holder = view.getHolder();
        view.surfaceCreated(holder);
        view.surfaceChanged(holder, PixelFormat.RGBA_8888, ScreenSurface.width, ScreenSurface.height);

        idle(2000);
        save("start-menu.png");

        host.tap(ResultScreen.menuTopButton.bounds);
        idle(300);
        host.tap(ResultScreen.menuTopButton.bounds);
        int x = ResultScreen.menuTopButton.bounds.left / 4;
        int y = ScreenSurface.height / 2;
        host.touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 20; i++) {
            host.touch(MotionEvent.ACTION_MOVE, x + i * 10, y - i * 5);
            idle(100);
        }
        save("play.png");
        // Stops the loop as leaving the game does; the activity is not destroyed (that ends the
        // process on purpose).
        host.controller.pause().stop();
        System.out.println("Pictures: " + new File("target/screens").getAbsolutePath()
                + " (start-menu.png, play.png)");
    }

    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 20) {
            GameHost.idle();
        }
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
