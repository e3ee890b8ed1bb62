/*
 * Shows an achievement banner, a medal image with the achievement title beside it, that slides
 * down from above the screen, pauses, and slides back up. show starts it, update must be called
 * once per frame to move it one pixel at a time, and draw renders it only while active.
 */
package com.solbelor.com.flight.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.achievement.Achievement;
import com.solbelor.com.flight.config.GameBitmaps;

public final class ScrollingLabel {
   private boolean active;
   private int currentY;
   private int holdFrames;
   private int direction;
   private boolean ascending;
   
   private int textOffsetY;
   private int textX;
   private int imageX;
   
   private String text;
   /**
    * Static, so every new instance reloads the font from the asset a.otf and all instances share
    * the last paint.
    */
   private static Typeface font;
   private static Paint textPaint;

   public ScrollingLabel(Context context) {
      textPaint = new Paint();
      font = Typeface.createFromAsset(context.getAssets(), "a.otf");
      textPaint.setTextSize(24f * GameBitmaps.scaleY);
      textPaint.setTypeface(font);
      textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
      
      textOffsetY = (int) (50f * GameBitmaps.scaleY);
      imageX = (int) (350f * GameBitmaps.scaleX);
      textX = imageX + (int) (120f * GameBitmaps.scaleX);
      currentY = GameBitmaps.screenHeight;
      
      direction = 1;
      ascending = true;
      
      active = false;
      holdFrames = 0;
      
      text = null;
   }
   
   /**
    * The first update usually turns direction to 1; if the int cast of -100 * scaleY rounds toward
    * zero above the float edge, the label first moves up one pixel before it turns.
    */
   public void show(Achievement achievement) {
      active = true;
      ascending = true;
      direction = -1;
      holdFrames = 0;
      currentY = (int) (-100f * GameBitmaps.scaleY);
      text = achievement.title;
   }
   
   public void update() {
      if (!active)
         return;
      // at the top edge: start sliding down, or finish after the hold
      if (currentY <= -100f * GameBitmaps.scaleY) {
         if (ascending)
            direction = 1;
         else 
            active = false;
      }

      // Within 9 pixels of the top, movement stops and holdFrames counts; after 100 held frames,
      // direction goes back to -1 and the label rises until the top-edge check ends it.
      if (currentY > 0 - 10) {
         direction = 0;
         ascending = false;
         holdFrames++;
      }
      if (holdFrames > 100) {
         direction = -1;
      }
      currentY += direction;
   }
   
   public void draw(Canvas canvas) {
      if (active) {
         BitmapCache.drawBitmap(canvas, GameBitmaps.medal2, imageX, currentY);
         canvas.drawText(text, textX, currentY + textOffsetY, textPaint);
      }
   }
}
