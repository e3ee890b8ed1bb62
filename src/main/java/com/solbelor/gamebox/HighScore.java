/*
 * Shows a ranked score list for the package named in the launching intent, and offers a button
 * that opens the games list. A background thread fetches the package's top scores and the server's
 * game list, numbers the scores, then switches to the UI thread to publish knownGames and set the
 * list adapter. If either request fails, nothing is shown and knownGames stays as it was; the
 * error is only printed.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solbelor.com.flight.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Shows the top scores of the package given as the "package_name" extra, and keeps the games that
 * the score server knows in knownGames for GameBox.
 */
public class HighScore extends Activity
{
    /** Package names of the games that the server knows; null until fetched. */
    public static ArrayList<String> knownGames;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.highscore);

        final String server = getString(R.string.score_server_url);
        final String packageName = getIntent().getStringExtra("package_name");
        final ListView scoreList = (ListView) findViewById(R.id.scores);

        // The games button opens GameBox.
        findViewById(R.id.games).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(HighScore.this, GameBox.class));
            }
        });

        // Both requests run on a separate thread because Android does not allow network access on
        // the main thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    final ArrayList<String> top = ScoreSubmitter.readLines(server + "/top?package="
                            + URLEncoder.encode(packageName, "UTF-8"));
                    final ArrayList<String> games = ScoreSubmitter.readLines(server + "/games");
                    // Prefixes each line with its one-based rank and keeps the server's order, so
                    // an answer of 900 then 500 becomes "1.  900" and "2.  500".
                    for (int i = 0; i < top.size(); i++)
                    {
                        top.set(i, (i + 1) + ".  " + top.get(i));
                    }
                    // knownGames and the adapter are set on the UI thread, since views may only be
                    // changed there; both are set together, and only when both requests succeeded.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            knownGames = games;
                            scoreList.setAdapter(new ArrayAdapter<String>(HighScore.this,
                                    android.R.layout.simple_list_item_1, top));
                        }
                    });
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
