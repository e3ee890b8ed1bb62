/*
 * Keeps the run's distance and score as shared static counters and draws the score. init must run
 * before drawScore, because it builds the paint and sets the text position. reset clears distance
 * and score but leaves bestScore. Turret and Walker read distance to choose their level.
 */
package com.solbelor.com.flight.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solbelor.com.flight.config.GameBitmaps;

/**
 * Score Manager
 * 
 */
public final class ScoreBoard
{
    public static int     textX, textY;

    private static Paint  paint;
    private static Typeface typeface;
    
    public static double  distance;
    public static double  score;
    public static String  bestScoreKey = "FLYBOY_PREF_BEST_SCORE";
    public static int     bestScore    = 0;

    public static void init(final Context context)
    {
    	
        paint = new Paint();
        typeface = Typeface.createFromAsset(context.getAssets(), "a.otf");
        paint.setTextSize(28 * GameBitmaps.scaleX);
        paint.setTypeface(typeface);
        paint.setColor(Color.WHITE);
        
        textX = (int) (60 * GameBitmaps.scaleX);
        textY = (int) (35 * GameBitmaps.scaleY);
		
        reset();
    }

    public static void reset()
    {
        distance = 0;
        score = 0;
    }

    public static void addScore(final int points)
    {
        // Each point adds a tenth, so addScore(25) adds 2.5 to both totals.
        distance += points * 1.0 / 10;
        score += points * 1.0 / 10;
    }

    public static void drawScore(final Canvas canvas)
    {
    	// The cast truncates, so a score of 12.9 shows as 12.
    	canvas.drawText(String.valueOf((int)score), textX, textY, paint);
    }
}
