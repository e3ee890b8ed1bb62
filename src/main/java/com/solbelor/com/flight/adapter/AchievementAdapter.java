/*
 * Fills a list view with one row per achievement, inflating a row layout or reusing a recycled row
 * through a tag-held holder of its three child views. The two medal bitmaps are decoded once in
 * the constructor and shared by every row. Each row picks its medal by whether the achievement is
 * unlocked. recycleBitmaps passes both bitmaps to BitmapCache.recycle.
 */
package com.solbelor.com.flight.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.R;
import com.solbelor.com.flight.achievement.Achievement;

import java.util.ArrayList;

public final class AchievementAdapter extends BaseAdapter
{
	/**
	 * Keeps a row's child views so that a reused row skips the three findViewById lookups.
	 */
	private static final class ViewHolder
	{
		ImageView flag;
		TextView title;
		TextView desc;
	}

	///////////////////////////////////////////////////////////

	private Context activity;

	private ArrayList<Achievement> achievements = new ArrayList<Achievement>();
	private LayoutInflater inflater;

	private Bitmap medalOnBitmap;
	private Bitmap medalOffBitmap;

	public AchievementAdapter(Context argActivity, ArrayList<Achievement> argAchievements)
	{
		// The cast throws ClassCastException if the given context is not an Activity, even though
		// the field is typed as Context.
		activity = (Activity) argActivity;
		achievements = argAchievements;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// medal2 is shown for unlocked achievements and medal1 for locked ones.
		medalOnBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.medal2);
		medalOffBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.medal1);
	}

	@Override
	public final int getCount()
	{
		return achievements.size();
	}

	@Override
	public final Object getItem(int location)
	{
		return achievements.get(location);
	}

	@Override
	public final long getItemId(int position)
	{
		// The position doubles as the id, so an id matches the same achievement only while the
		// list order stays unchanged.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		final Achievement achievement = achievements.get(position);
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// stored as the tag; otherwise the holder stored by that earlier call is read back.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.achievement_list_row, null);

			holder = new ViewHolder();
			holder.flag = (ImageView) convertView.findViewById(R.id.flag);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The medal, title and description are all set on every call, because a reused row still
		// shows the previous achievement's content.
		if (achievement.unlocked)
		{
			holder.flag.setImageBitmap(medalOnBitmap);
		}
		else
		{
			holder.flag.setImageBitmap(medalOffBitmap);
		}
		holder.title.setText(achievement.title);
		holder.desc.setText(achievement.description);

		return convertView;
	}

	public final void recycleBitmaps()
	{
		BitmapCache.recycle(medalOnBitmap);
		BitmapCache.recycle(medalOffBitmap);
	}

}
