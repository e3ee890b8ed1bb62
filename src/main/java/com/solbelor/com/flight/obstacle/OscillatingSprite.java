/*
 * Moves a collectible sprite left with the scroll while it bobs up and down around the height it
 * was spawned at. spawn activates an idle instance and fixes its vertical band. move must be
 * called each frame to advance it. draw shows it only while active, and running off the left edge
 * makes it idle again.
 */
package com.solbelor.com.flight.obstacle;

import android.graphics.Canvas;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.animation.common.Updatable;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class OscillatingSprite extends AnimationPlayer implements Updatable{
   /**
    * Static and recomputed by every constructor, so all instances share one band half-height; e.g.
    * scaleY 1.8 gives (int)(180 / 9) = 20.
    */
   public static int amplitude;
   private boolean active;
   private FrameSequence animation = null;
   private int lowerBound;
   private int upperBound;
   private int centerY;
   private int speed;
   private int offsetX;
   private int type;
   
   /**
    * tools: 0 for drug 1 for acc 2 for energy 3 for san 4 for bomb 5 for big
    */
   public OscillatingSprite(int tool) {
      this.type = tool;
      switch (tool) {
         case 0:
            animation = new FrameSequence(GameBitmaps.drug, 1, this);
            break;
         case 1:
            animation = new FrameSequence(GameBitmaps.toolsAcc, 1, this);
            break;
         case 2:
            animation = new FrameSequence(GameBitmaps.toolsEnergy, 1, this);
            break;
         case 3:
            animation = new FrameSequence(GameBitmaps.toolsSan, 1, this);
            break;
         case 4:
            animation = new FrameSequence(GameBitmaps.toolsBomb, 1, this);
            break;
         case 5:
            animation = new FrameSequence(GameBitmaps.toolsBig, 1, this);
            break;
         default:
            break;
      }

      putSequence(0, animation);
      pushSequence(0);

      amplitude = (int) (100.0f * GameBitmaps.scaleY / 9.0f);

      reset();
   }

   public void reset() {
      active = false;
      centerY = 0;
      speed = 0;
   }

   public int getType() {
      return type;
   }

   /**
    * Does nothing while active; the band is centre plus or minus amplitude, and the vertical speed
    * is 4 * scaleY truncated to int.
    */
   public void spawn(int startX, int startY, int offsetX) {
      if (!active) {
         centerY = startY;
         upperBound = centerY + amplitude;
         lowerBound = centerY - amplitude;
         setLeft(startX);
         setTop(centerY - ScrollBackground.skyRect.top);
         active = true;
         speed = (int) (4 * GameBitmaps.scaleY);
         this.offsetX = offsetX;
      }

   }

   public boolean isActive() {
      return active;
   }

   @Override
   public void update() {
   }

   public void move() {
      if (active) {
         centerY += speed;
         // The sprite moves left by the scene scroll plus its own extra offset each frame.
         this.setLeft(getLeft() - Hazard.scrollSpeed - offsetX);
         setTop(centerY - ScrollBackground.skyRect.top);
         // The check runs after the step, so the sprite overshoots before turning: with amplitude
         // 11, speed 4 and centre 100, centerY goes 104, 108, 112 and reverses at 112 > 111.
         if (centerY > upperBound || centerY < lowerBound) {
            speed = -speed;
         }

         // Uses the inherited bounds; only the left edge frees the slot.
         if (bounds.right < 0) {
            reset();
         }
      }
   }

   @Override
   public void draw(Canvas canvas) {
      if (active) {
         super.draw(canvas);
      }
   }
}
