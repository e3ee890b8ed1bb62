/*
 * Submits one score per call on a new thread and reports the result through the Handler that the
 * provider gives when that thread starts. The server's answer is read with readLines, and its
 * first line, trimmed, is parsed as the rank. readLines is also used by HighScore for its GET
 * requests.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.os.Handler;

import com.solbelor.com.flight.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends a score to the score server (address in R.string.score_server_url) off the UI thread and
 * posts the rank to the provider's handler: what=999 with an Integer, or what=998 on any failure.
 */
public class ScoreSubmitter
{
    private final ScoreHandlerProvider provider;

    public ScoreSubmitter(ScoreHandlerProvider provider)
    {
        this.provider = provider;
    }

    public void submit(Context context, final int score)
    {
        final String server = context.getString(R.string.score_server_url);
        final String packageName = GameBox.resolvePackageName(context);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The handler is fetched on the worker thread when the request starts, not when
                // submit is called.
                Handler handler = provider.getScoreHandler();
                try
                {
                    ArrayList<String> lines = readLines(server + "/submit?package="
                            + URLEncoder.encode(packageName, "UTF-8") + "&score=" + score);
                    // An empty answer makes lines.get(0) throw, and a non-numeric first line makes
                    // Integer.valueOf throw; both land in the catch and give 998, as do network
                    // failures.
                    handler.obtainMessage(999, Integer.valueOf(lines.get(0).trim())).sendToTarget();
                }
                catch (Exception e)
                {
                    handler.obtainMessage(998).sendToTarget();
                }
            }
        }).start();
    }

    /** Reads the plain-text answer of a GET request, one entry per line. */
    static ArrayList<String> readLines(String address) throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        // Connecting and reading each give up after 5000 ms with an IOException, which submit
        // turns into 998 and HighScore only prints.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            ArrayList<String> lines = new ArrayList<String>();
            String line;
            // readLine strips the line terminators; an empty body gives an empty list.
            while ((line = in.readLine()) != null)
            {
                lines.add(line);
            }
            in.close();
            return lines;
        }
        finally
        {
            // disconnect runs in finally, so the connection is released even when reading throws.
            conn.disconnect();
        }
    }
}
