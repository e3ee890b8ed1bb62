/*
 * Shows every achievement from AchievementManager in a list screen and releases the adapter's
 * bitmaps when the screen is destroyed.
 */
package com.solbelor.com.flight;

import android.os.Bundle;

import com.solbelor.com.flight.achievement.AchievementManager;
import com.solbelor.com.flight.adapter.AchievementAdapter;
import com.solbelor.imagelazyload.ListImageActivity;

public class AchievementActivity extends ListImageActivity {

	AchievementAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievement);
		// This reads the static groups as they stand, so the list is empty if
		// AchievementManager.initialize has not run yet.
		adapter = new AchievementAdapter(this,
				AchievementManager.getAchievements());
		setListAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter.recycleBitmaps();
	}
}
