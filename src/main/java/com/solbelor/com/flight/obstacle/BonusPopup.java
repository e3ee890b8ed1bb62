/*
 * Shows a gold pickup that drifts with the scrolling scene and, once collected, turns into a score
 * image that rises, grows and fades. A caller spawns an idle instance, calls tick every frame and
 * draw on each render, and calls pop to switch from drifting to popping. While drifting the
 * instance uses the inherited frame player and its bounds; while popping it uses bounds2, scaled
 * around a point above those bounds. reset leaves both states off, so the instance can be spawned
 * again.
 */
package com.solbelor.com.flight.obstacle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.animation.common.Updatable;
import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class BonusPopup extends AnimationPlayer implements Updatable{
   private FrameSequence animation = null;
   private double posY;
   private boolean active;
   private boolean popping;
   private Paint paint2;
   private int type;
   private double offsetX;
   private int frame;
   private double speed;
   private int variant;
   private Rect bounds2;
   private int imageWidth;
   private int imageHeight;
   private float scale;
   /**
    * Static, so every construction recomputes it and all instances share the last value; it lifts
    * the score image above the sprite's top.
    */
   private static int riseDistance;
   
   public BonusPopup(int type) {
      this.type = type;
      paint2 = new Paint();
      riseDistance = (int) (25f * GameBitmaps.scaleY);
      
      // Only types 6 and 7 pick artwork; variant later chooses the score bitmap in draw, and the
      // size stored here is the score bitmap's, not the gold sprite's.
      switch (type) {
         case 6:
            animation = new FrameSequence(GameBitmaps.gold20, 1, this);
            variant = 20;
            imageWidth = GameBitmaps.score20.getWidth();
            imageHeight = GameBitmaps.score20.getHeight();
            break;
         case 7:
            animation = new FrameSequence(GameBitmaps.gold100, 1, this);
            variant = 100;
            imageWidth = GameBitmaps.score100.getWidth();
            imageHeight = GameBitmaps.score100.getHeight();
            break;
         default:
            break;
      }
      
      bounds2 = new Rect();

      putSequence(0, animation);
      pushSequence(0);

      reset();
   }

   public void reset() {
      active = false;
      posY = 0;
      speed = 0;
      popping = false;
      paint2.setAlpha(255);
      frame = 0;
      scale = 1.0f;
   }

   public int getType() {
      return type;
   }

   /**
    * Ignored while active, so a live pickup cannot be respawned; scale keeps whatever reset last
    * set.
    */
   public void spawn(int startX, int startY, double offsetX, double speed) {
      if (!active) {
         posY = startY;
         setLeft(startX);
         setTop((int) (posY - ScrollBackground.skyRect.top));
         active = true;
         this.speed = speed;
         this.offsetX = offsetX;
         popping = false;
         paint2.setAlpha(255);
         frame = 0;
      }
   }
   
   public boolean isActive() {
      return active;
   }

   /**
    * Centres a rectangle of the scaled image size on the given point; integer halving drops a
    * pixel on odd sizes, e.g. width 41 at scale 1.0 gives 20 on each side, 40 wide.
    */
   private void setBounds(int centerX, int centerY, float scale) {
      int scaleW = (int) (imageWidth * scale);
      int scaleH = (int) (imageHeight * scale);

      bounds2.left = centerX - scaleW / 2;
      bounds2.right = centerX + scaleW / 2;
      bounds2.top = centerY - scaleH / 2;
      bounds2.bottom = centerY + scaleH / 2;
   }
   
   @Override
   public void update() {
   }

   public void tick() {
      if (active) {
         posY += speed;
         setLeft((int) (getLeft() - Hazard.scrollSpeed - offsetX));
         setTop((int) (posY - ScrollBackground.skyRect.top));
         // The post-increment compares the old count, so the sideways drift and the vertical speed
         // stop on the 21st tick after spawn.
         if (frame++ == 20) {
            offsetX = 0;
            speed = 0;
         }
         // Leaving past the left edge, or outside the vertical range -50 to scrollHeight, frees
         // the instance.
         if (bounds.right < 0 || posY < -50 ||
               posY > ScrollBackground.scrollHeight ) {
            reset();
         }
      }
      
      if (popping) {
         // Subtracting the pop speed moves the image up the screen.
         posY -= speed;
         setLeft(getLeft() - Hazard.scrollSpeed);
         // For the first five ticks the top follows posY; after that the anchor stays put while
         // the image keeps growing by 0.05 a tick.
         if (frame++ < 5)
            setTop((int) (posY - ScrollBackground.skyRect.top));
         if (popping) {
            scale += 0.05f;
         }
         setBounds((bounds.left + bounds.right) / 2,
               getTop() - riseDistance, scale);
         // Fading starts on the sixth tick: alpha drops 255, 235, ... 15, and when 15 - 20 would
         // go negative the popup resets, 18 ticks after pop.
         if (frame > 5) {
            if (paint2.getAlpha() - 20 < 0) {
               reset();
            } else {
               paint2.setAlpha(paint2.getAlpha() - 20);
            }
         }
      }
   }

   public void pop() {
      active = false;
      popping = true;
      // The upward pop speed replaces the drift speed, and frame restarts so the popping branch of
      // tick counts from here.
      speed = 10 * GameBitmaps.scaleY;
      setBounds((bounds.left + bounds.right) / 2,
            getTop() - riseDistance, 1.0f);
      frame = 0;
   }

   @Override
   public void draw(Canvas canvas) {
      if (active || popping) {
         // Active pickups draw the gold animation with paint2; popping ones draw only the score
         // image into bounds2, faded by that same paint's alpha.
         if (!popping)
            super.drawFrame(canvas, paint2);
         else {
            if (variant == 20)
               BitmapCache.drawBitmapRect(canvas, GameBitmaps.score20, null,
                     bounds2, paint2);
            else if (variant == 100)
               BitmapCache.drawBitmapRect(canvas, GameBitmaps.score100, null,
                     bounds2, paint2);
         }
      }
   }
}
