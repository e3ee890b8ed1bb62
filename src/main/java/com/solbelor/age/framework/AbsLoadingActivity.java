package com.solbelor.age.framework;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.age.framework.config.ScreenConfig;

/**
 * Sets up the landscape full-screen window and the screen size, shows the loading view, then
 * loads resources; finishLoading hands the end of loading to the UI thread.
 */
public abstract class AbsLoadingActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature only works before any content is added, so it must stay ahead of
        // initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The longer side is the width, since the game is landscape on the 854x480 design size.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Sorting the two sides makes the size independent of the orientation reported at this
        // moment. For example, 480x854 while still in portrait still gives 854x480.
        ScreenConfig.init(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels), true);

        // The loading view is built before loading starts, so it is on screen while resources
        // load.
        initView();
        startLoading();
    }

    /**
     * This can be called from any thread; onLoadingFinished always runs on the UI thread.
     */
    protected final void finishLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                onLoadingFinished();
            }
        });
    }

    protected abstract void initView();

    protected abstract void startLoading();

    protected abstract boolean loadResources();

    protected abstract void onLoadingFinished();
}
