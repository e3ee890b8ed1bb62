/*
 * Backs a list view with one row per string in the given list, inflating the gamebox_row layout
 * and filling its name text and its icon image. The row count, the items and the ids all come
 * straight from that list and its positions, and every row shows the same icon bitmap.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.com.flight.R;

import java.util.ArrayList;

/**
 * GameBox's list adapter: one gamebox_row per game, with the game's name and the default icon.
 */
public class GameListAdapter extends BaseAdapter
{
    private final LayoutInflater inflater;
    private final ArrayList<String> games;
    private final BitmapDrawable icon;

    public GameListAdapter(Context context, ArrayList<String> games, Activity activity, BitmapDrawable icon)
    {
        this.inflater = LayoutInflater.from(context);
        this.games = games;
        this.icon = icon;
    }

    @Override
    public int getCount()
    {
        return games.size();
    }

    @Override
    public Object getItem(int position)
    {
        return games.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses a recycled row when the list view offers one and inflates a new one otherwise; in
        // both cases the icon and the text are set again, so a reused row never keeps the name of
        // the game it showed before.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.gamebox_row, parent, false);
        ((ImageView) row.findViewById(R.id.icon)).setImageBitmap(icon.getBitmap());
        ((TextView) row.findViewById(R.id.name)).setText(games.get(position));
        return row;
    }
}
