/*
 * Loading screen that shows the sky tile as its background. It then loads the game bitmaps and the
 * result screen on an AsyncTask worker before opening GameActivity.
 */
package com.solbelor.com.flight;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.solbelor.age.framework.AbsLoadingActivity;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.screen.ScrollBackground;
import com.solbelor.com.flight.ui.ResultScreen;

public class LoadingActivity extends AbsLoadingActivity {

	private BitmapDrawable backgroundDrawable;
	private View background;

	@Override
	protected final void initView() {
		setContentView(R.layout.loading);
		// This must run before the drawable is built, because the next lines read the static
		// skyTile that it fills.
		ScrollBackground.loadSkyTile(getApplicationContext().getResources());
		background = findViewById(R.id.bg);
		backgroundDrawable = new BitmapDrawable(ScrollBackground.skyTile);
		background.setBackgroundDrawable(backgroundDrawable);

	}

	@Override
	protected final void startLoading() {
		new LoadTask().execute((Void) null);
	}

	@Override
	protected final boolean loadResources() {
		// The bitmap set is sized to the real screen dimensions before any bitmap is loaded.
		GameBitmaps.setScreenSize(ScreenConfig.realWidth,
				ScreenConfig.realHeight);
		GameBitmaps.loadBitmaps(getApplicationContext());
		ResultScreen.init(getApplicationContext());
		// This always reports success, and LoadTask ignores the result.
		return true;
	}

	@Override
	protected final void onLoadingFinished() {
		startActivity(new Intent(this, GameActivity.class));
	}

	final class LoadTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected final Void doInBackground(final Void... params) {

			// Resources are loaded first, and finishLoading is called only after they are done.
			loadResources();
			finishLoading();
			return null;
		}

	}
}
