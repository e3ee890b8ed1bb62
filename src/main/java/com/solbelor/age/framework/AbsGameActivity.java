/*
 * Base Android activity that opens a full-screen window with no title and lets a subclass build
 * its content in initContent. It passes lifecycle and key events to the game view and its loop.
 * onPause pauses the game state only while it is running, and onResume sets the loop running
 * again. onStop and exit stop the loop and wait for its thread. exit also frees cached bitmaps and
 * frames on a background thread before finishing, and onDestroy ends the whole process.
 */
package com.solbelor.age.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.age.animation.FrameLoader;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.age.framework.state.GameState;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.age.graphics.BitmapCache;

public abstract class AbsGameActivity extends Activity {
    protected GameState gameState;
    protected GameView gameView;
    private boolean finishOnExit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading the static field loads ScreenConfig; the local value itself is never used.
        String init = ScreenConfig.initMarker;

        // The title feature must be requested before any content is set, so this comes before
        // initContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initContent();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (gameView != null) {
            // Pausing goes through GameState.enterPaused, so a loading, paused or over stage is
            // left as it is.
            if (gameState.isRunning()) {
                gameView.getGameRunnable().pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (gameView != null) {
            gameView.quit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameView != null) {
            gameView.getGameRunnable().resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        System.gc();
        // Ends the process, so nothing keeps running after the activity is destroyed.
        System.exit(0);
    }

    protected abstract void initContent();

    public final void exit() {
        if (gameView != null) {
            gameView.quit();
            gameView = null;
        }

        if (finishOnExit) {
            new Thread() {
                @Override
                public final void run() {
                    BitmapCache.releaseAll();
                    FrameLoader.releaseAll();
                    gameState = null;
                    gameView = null;
                }

            }.start();

        }

        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // the search key is consumed without action
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameView != null) {
                gameView.onBackKeyDown();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

}
