/*
 * Implements a two-image on-screen button that reports a completed press to a TouchListener.
 * handleTouch serves single-touch input; handlePointerTouch serves multi-touch input and remembers
 * which pointer pressed. Both set state, which draw uses to pick the normal or pressed image.
 * setPosition must run before touches or drawing, because the hit area is the bounds rectangle.
 */
package com.solbelor.com.flight.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.age.graphics.BitmapCache;

public final class Button {

   private Bitmap normalImage;
   private Bitmap pressedImage;

   /**
    * Hit area and draw destination; its size is fixed at construction, with width from the normal
    * image and height from the pressed one.
    */
   public Rect bounds;
   /**
    * 0 draws the normal image, 1 the pressed one.
    */
   public int state = 0;
   public boolean touched;
   private TouchListener listener;
   
   private int width;
   private int height;
   
   /**
    * Id of the pointer that pressed the button, -1 before any press; only a release from this id
    * fires.
    */
   private int pointerId;
   /**
    * True after a down event inside the button and false after one outside it, so other classes
    * can tell whether the latest press landed here.
    */
   public boolean pointerDown;

   public Button(Bitmap bmNormal, Bitmap bmTouched) {
      this.normalImage = bmNormal;
      this.pressedImage = bmTouched;

      touched = false;

      bounds = new Rect();
      // A no-op default, so a release can fire before setListener is called.
      listener = new TouchListener() {
         @Override
         public void onTouch(int x, int y) {
         }
      };
      
      width = normalImage.getWidth();
      height = pressedImage.getHeight();
      
      pointerId = -1;
      pointerDown = false;
   }


   public final void setPosition(int left, int top) {
      bounds.left = left;
      bounds.top = top;
      bounds.right = bounds.left + width;
      bounds.bottom = bounds.top + height;
   }

   public final void setListener(TouchListener listener) {
      this.listener = listener;
   }

   public final void handleTouch(MotionEvent event) {
     final  int X = (int) event.getX();
     final  int Y = (int) event.getY();

      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            // The strict comparisons exclude the edges from the hit area.
            if (X > bounds.left && X < bounds.right && Y > bounds.top
                  && Y < bounds.bottom) {
               state = 1;
               touched = true;
            }
            break;
         case MotionEvent.ACTION_UP:
            state = 0;
            // A release anywhere fires the listener, with the release coordinates, once the press
            // began inside.
            if (touched) {
               listener.onTouch(X, Y);
               touched = false;
            }
            break;
         case MotionEvent.ACTION_CANCEL:
            // A cancelled press ends without firing the listener.
            state = 0;
            touched = false;
            break;
      }
   }

   public final void handlePointerTouch(MotionEvent event) {
      final int action = event.getAction();
      // The pointer index is read from the action bits and used as the index to getX and getY.
      final int X = (int)event.getX(action >> 8);
      final int Y = (int)event.getY(action >> 8);
      switch (action & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN:
         case MotionEvent.ACTION_POINTER_DOWN:
            if (X > bounds.left && X < bounds.right && 
                  Y > bounds.top && Y < bounds.bottom) {
               state = 1;
               touched = true;
               pointerId = event.getPointerId(action >> 8);
               pointerDown = true;
            } else {
               pointerDown = false;
            }
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_POINTER_UP:
            // Releases by other pointers are ignored, so lifting a second finger does not fire
            // this button.
            if (touched && pointerId == event.getPointerId(action >> 8)) {
               state = 0;
               listener.onTouch(X, Y);
               touched = false;
            }
            break;
         case MotionEvent.ACTION_CANCEL:
            state = 0;
            touched = false;
            break;
      }
   }

   public final int getWidth() {
      return width;
   }


   /**
    * The size measured in the constructor is kept, so new images are stretched to the old bounds.
    */
   public final void setImages(Bitmap normal, Bitmap touched) {
      this.normalImage = normal;
      this.pressedImage = touched;
   }

   public final void draw(Canvas canvas) {
      if (state == 0) {
         BitmapCache.drawBitmapRect(canvas, normalImage, null, bounds, null);
      }
      else {
         BitmapCache.drawBitmapRect(canvas, pressedImage, null, bounds, null);
      }
   }
}
