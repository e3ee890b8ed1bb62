/*
 * Closes the activity it was given whenever the view it is attached to is clicked, by calling
 * finish on that activity.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.view.View;

/**
 * GameBox's back button: closes the game box.
 */
public class BackButtonListener implements View.OnClickListener
{
    private final Activity activity;

    public BackButtonListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
