/*
 * Opens a market details page when a list row is clicked, using the clicked row's item as the id.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * GameBox's row click: opens the store page of that row's game.
 */
public class GameRowClickListener implements AdapterView.OnItemClickListener
{
    private final Activity activity;

    public GameRowClickListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // getItemAtPosition returns the adapter's item, so with GameListAdapter the row's game
        // string becomes the id in the market URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + parent.getItemAtPosition(position))));
    }
}
