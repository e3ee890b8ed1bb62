package com.solbelor.gamebox;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.solbelor.com.flight.R;
import com.solbelor.imagelazyload.ListImageActivity;

import java.io.IOException;
import java.io.InputStream;

public class GameBox extends ListImageActivity
{
    /** While set, a submitted score's rank is not shown. */
    public static boolean silentMode = false;

    /** The package name that this game's scores are kept under on the score server. */
    public static String resolvePackageName(Context context)
    {
        return context.getPackageName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamebox);

        com.solbelor.c.b.a(this);

        // The list and its click handler are set up only when HighScore.knownGames is non-null; otherwise
        // the screen shows just the back button, and onResume closes it.
        if (HighScore.knownGames != null)
        {
            InputStream ins = GameBox.this.getResources().openRawResource(R.drawable.gamebox_default_game);
            BitmapDrawable defaultIcon = new BitmapDrawable(ins);
            try
            {
                ins.close();
            }
            catch (IOException ex)
            {
            }
            setListAdapter(new GameListAdapter(this, HighScore.knownGames, this, defaultIcon));

            getListView().setOnItemClickListener(new GameRowClickListener(this));
        }

        findViewById(R.id.back).setOnClickListener(new BackButtonListener(this));

        System.gc();
        System.gc();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The activity cannot show anything without HighScore.knownGames, so it finishes whenever it
        // resumes with that value null.
        if (HighScore.knownGames == null)
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        System.gc();
        System.gc();
        System.gc();
    }
}
