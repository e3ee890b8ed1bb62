/*
 * Holds, as static state, the in-game buttons, a pause panel and a game-over side menu that slide
 * down from above, and the drag-style touch routing used during play. init must run first, because
 * it builds every button and paint the other methods use. Each sliding part has a per-frame update
 * (scrollMenu or updateSideMenu) that moves it and re-lays its buttons. A call sends it back up, a
 * polled flag tells when it is fully hidden, and another call drops it in again from the top.
 */
package com.solbelor.com.flight.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.R;
import com.solbelor.com.flight.audio.SoundPlayer;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.progress.ScoreBoard;
import com.solbelor.com.flight.screen.ScrollBackground;

public final class ResultScreen {
   /**
    * Menu buttons, pause-panel buttons (slide*), game-over buttons (side*) and the in-play corner
    * and bomb buttons.
    */
   public static Button menuTopButton;
   public static Button menuSecondButton;
   public static Button menuThirdButton;
   public static Button menuBottomButton;
   public static Button slideButtonTop;
   public static Button slideButtonMiddle;
   public static Button slideButtonBottom;
   public static Button sideButtonTop;
   public static Button sideButtonSecond;
   public static Button sideButtonThird;
   public static Button sideButtonBottom;
   public static Button cornerButton;
   public static Button bombButton;
   /**
    * True while one pointer is being tracked as a drag, from its down to its up.
    */
   public static boolean pressed;
   private static Context context;
   public static int grabOffsetX;
   public static int grabOffsetY;
   public static int leftColumnX;
   public static int rightColumnX;
   /**
    * Column x and row y positions for the six kill counts on the result screen.
    */
   public static int row1Y;
   public static int row2Y;
   public static int row3Y;
   public static int scoreX;
   public static int scoreY;
   public static int bestScoreX;
   public static int bestScoreY;
   /**
    * labelPaint draws the result text in light blue and scorePaint the bomb count in yellow; both
    * are sized from scaleX.
    */
   private static Paint labelPaint;
   private static Paint scorePaint;
   /**
    * Anchors for the bomb count: one for a single digit, and one a little to the left for two or
    * more digits.
    */
   private static int oneDigitX;
   private static int oneDigitY;
   private static int twoDigitX;
   private static int twoDigitY;
   
   /**
    * Pause panel position; panelY runs from -300 * scaleY (hidden) to 0 (shown).
    */
   private static int panelX;
   private static int panelY;
   private static int panelSpeed;
   /**
    * True while the panel moves down; slideFinished becomes true once the panel is back at its
    * hidden position.
    */
   private static boolean slidingIn;
   private static boolean slideFinished;

   /**
    * Game-over menu position; sideY runs from -430 * scaleY to 0.
    */
   private static int sideX;
   private static int sideY;
   private static int sideSpeed;
   private static boolean sideIn;
   private static boolean sideHidden;

   /**
    * Id of the pointer that started the current drag, -1 before any drag.
    */
   private static int activePointer;

   /**
    * Drag callbacks for down, move and up, which init sets to no-ops until replaced.
    */
   private static TouchListener downListener;
   private static TouchListener moveListener;
   private static TouchListener upListener;

   public static void init(Context passedContext) {
      context = passedContext;
      // Positions are given on a fixed reference layout and multiplied by the screen scale
      // factors, e.g. 310 at scaleX 1.5 gives 465.
      leftColumnX = (int) (60 * GameBitmaps.scaleX);
      rightColumnX = (int) (310 * GameBitmaps.scaleX);
      row1Y = (int) (290 * GameBitmaps.scaleY);
      row2Y = (int) (360 * GameBitmaps.scaleY);
      row3Y = (int) (425 * GameBitmaps.scaleY);
      scoreX = (int) (50 * GameBitmaps.scaleX);
      scoreY = (int) (140 * GameBitmaps.scaleY);
      bestScoreX = (int) (50 * GameBitmaps.scaleX);
      bestScoreY = (int) (200 * GameBitmaps.scaleY);
      oneDigitX = (int) (785 * GameBitmaps.scaleX);
      oneDigitY = (int) (440 * GameBitmaps.scaleY);
      twoDigitX = (int) (777 * GameBitmaps.scaleX);
      twoDigitY = (int) (440 * GameBitmaps.scaleY);
      menuTopButton = new Button(GameBitmaps.playUp, GameBitmaps.playDown);
      // The first three menu buttons stack down the right edge, each placed at the bottom of the
      // one before; the last sits in the bottom-right corner.
      menuTopButton.setPosition(GameBitmaps.screenWidth
            - GameBitmaps.playUp.getWidth(), (int) (80 * GameBitmaps.scaleY));
      menuSecondButton = new Button(GameBitmaps.achiUp, GameBitmaps.achiDown);
      menuSecondButton.setPosition(menuTopButton.bounds.left,
            menuTopButton.bounds.bottom);
      menuThirdButton = new Button(GameBitmaps.gameboxUp,
            GameBitmaps.gameboxDown);
      menuThirdButton.setPosition(menuSecondButton.bounds.left,
            menuSecondButton.bounds.bottom);
      menuBottomButton = new Button(GameBitmaps.moreUp, GameBitmaps.moreDown);
      menuBottomButton.setPosition(GameBitmaps.screenWidth
            - GameBitmaps.moreUp.getWidth(), GameBitmaps.screenHeight
            - GameBitmaps.moreUp.getHeight());

      // The panel starts above the screen; its buttons are laid out relative to panelY here and
      // again in scrollMenu.
      panelX = (int) (300f * GameBitmaps.scaleX);
      panelY = (int) (-300f * GameBitmaps.scaleY);
      panelSpeed = (int) (40f * GameBitmaps.scaleY);
      slidingIn = true;
      slideFinished = false;

      slideButtonTop = new Button(GameBitmaps.pauseResumeUp,
            GameBitmaps.pauseResumeDown);
      slideButtonTop.setPosition(panelX, panelY + (int) (75f * GameBitmaps.scaleY));
      slideButtonMiddle = new Button(GameBitmaps.pauseQuitUp,
            GameBitmaps.pauseQuitDown);
      slideButtonMiddle.setPosition(panelX, slideButtonTop.bounds.bottom
            - (int) (30f * GameBitmaps.scaleY));
      slideButtonBottom = new Button(GameBitmaps.pauseSoundUp,
            GameBitmaps.pauseSoundUp);
      slideButtonBottom
            .setPosition(panelX, slideButtonMiddle.bounds.bottom);

      // The side menu also starts hidden above; its buttons get a first place here and are re-laid
      // from sideX and sideY on each updateSideMenu.
      sideX = (int) (580f * GameBitmaps.scaleX);
      sideY = (int) (-430f * GameBitmaps.scaleY);
      sideSpeed = (int) (40f * GameBitmaps.scaleY);
      sideIn = true;
      sideHidden = false;
      sideButtonTop = new Button(GameBitmaps.overTryUp, GameBitmaps.overTryDown);
      sideButtonTop.setPosition((int) (580f * GameBitmaps.scaleX),
            (int) (100f * GameBitmaps.scaleY));
      sideButtonSecond = new Button(GameBitmaps.overSubmitUp,
            GameBitmaps.overSubmitDown);
      sideButtonSecond.setPosition(sideButtonTop.bounds.left,
            sideButtonTop.bounds.bottom);
      sideButtonThird = new Button(GameBitmaps.overAchiUp,
            GameBitmaps.overAchiDown);
      sideButtonThird.setPosition(sideButtonSecond.bounds.left,
            sideButtonSecond.bounds.bottom);
      sideButtonBottom = new Button(GameBitmaps.overQuitUp,
            GameBitmaps.overQuitDown);
      sideButtonBottom.setPosition(sideButtonThird.bounds.left,
            sideButtonThird.bounds.bottom);

      // The bomb button takes the bottom-right corner and the corner button the top-right.
      bombButton = new Button(GameBitmaps.bigbangBtnUp,
            GameBitmaps.bigbangBtnDown);
      bombButton.setPosition(GameBitmaps.screenWidth
            - GameBitmaps.bigbangBtnUp.getWidth(), GameBitmaps.screenHeight
            - GameBitmaps.bigbangBtnUp.getHeight());

      cornerButton = new Button(GameBitmaps.pause, GameBitmaps.pause);
      cornerButton.setPosition(GameBitmaps.screenWidth - cornerButton.getWidth(), 0);

      // No-op listeners, so dispatchTouch can run before the setters are used.
      downListener = new TouchListener() {
         @Override
         public void onTouch(int x, int y) {
         }
      };
      moveListener = new TouchListener() {
         @Override
         public void onTouch(int x, int y) {
         }
      };
      upListener = new TouchListener() {
         @Override
         public void onTouch(int x, int y) {
         }
      };

      labelPaint = new Paint();
      labelPaint.setTypeface(GameBitmaps.font);
      labelPaint.setTextSize(28f * GameBitmaps.scaleX);
      labelPaint.setColor(Color.rgb(160, 225, 255));

      scorePaint = new Paint();
      scorePaint.setTypeface(GameBitmaps.font);
      scorePaint.setTextSize(34f * GameBitmaps.scaleX);
      scorePaint.setColor(Color.rgb(246, 255, 0));

      pressed = false;
      activePointer = -1;
   }

   public static void setDownListener(TouchListener listener) {
      downListener = listener;
   }

   public static void setUpListener(TouchListener listener) {
      upListener = listener;
   }

   public static void setMoveListener(TouchListener listener) {
      moveListener = listener;
   }

   /**
    * Routes touches to the three listeners as one drag: only the first pointer down is tracked,
    * moves report that pointer's position, and only its release or a cancel ends the drag.
    */
   public static void dispatchTouch(MotionEvent e) {
      final int action = e.getAction();
      // Same index-from-action pattern as Button.
      final int X = (int) e.getX(action >> 8);
      final int Y = (int) e.getY(action >> 8);

      switch (action & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN:
         case MotionEvent.ACTION_POINTER_DOWN: {
            // The down event goes to the listener only when no drag is in progress and the bomb
            // button does not hold that press.
            if (!pressed && !bombButton.pointerDown) {
               downListener.onTouch(X, Y);
               pressed = true;
               // The id is kept rather than the index, because a pointer's index can change as
               // other fingers lift.
               activePointer = e.getPointerId(action >> 8);
            }
            break;
         }
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_POINTER_UP: {
            // A release from any other pointer leaves the drag running.
            if (pressed && activePointer == e.getPointerId(action >> 8)) {
               pressed = false;
               upListener.onTouch(X, Y);
            }
            break;
         }
         case MotionEvent.ACTION_MOVE: {
            if (pressed) {
               // The stored pointer id is turned into its index in this event.
               final int index = e.findPointerIndex(activePointer);
               moveListener.onTouch((int) e.getX(index), (int) e.getY(index));
            }
            break;
         }
         case MotionEvent.ACTION_CANCEL: {
            // A cancelled gesture ends the drag as a release would.
            if (pressed) {
               pressed = false;
               upListener.onTouch(X, Y);
            }
            break;
         }
      }
   }

   /**
    * The bomb count's x shifts left by 8 reference units once the count reaches 10; counts of 100
    * or more also use the two-digit anchor.
    */
   public static void drawButtons(Canvas canvas, int bombs) {
      bombButton.draw(canvas);
      cornerButton.draw(canvas);
      if (bombs < 10)
         canvas.drawText("" + bombs, oneDigitX, oneDigitY, scorePaint);
      else 
         canvas.drawText("" + bombs, twoDigitX, twoDigitY, scorePaint);
   }

   public static void drawMenu(Canvas canvas) {
      // The chain is offset right of panelX by 10 * scaleY and drawn at panelY, so it moves with
      // the buttons.
      BitmapCache.drawBitmap(canvas, GameBitmaps.pauseChain, panelX + 10
            * GameBitmaps.scaleY, panelY);
      slideButtonTop.draw(canvas);
      slideButtonMiddle.draw(canvas);
      slideButtonBottom.draw(canvas);
   }

   /**
    * Called each frame, it moves the panel 40 * scaleY per call toward its target and re-lays the
    * buttons. At scaleY 1 it drops -300, -260, ... -20, and 20 is clamped to 0 on the eighth call.
    * Sliding out also takes eight calls, and the last one sets slideFinished.
    */
   public static void scrollMenu() {
      if (slidingIn) {
         panelY += panelSpeed;
         if (panelY >= 0)
            panelY = 0;

      } else {
         panelY -= panelSpeed;
         if (panelY <= (int) (-300f * GameBitmaps.scaleY)) {
            panelY = (int) (-300f * GameBitmaps.scaleY);
            slideFinished = true;
         }
      }
      // Uses the same offsets as init, so the buttons keep their spacing wherever the panel is;
      // the middle one overlaps the top one by 30 * scaleY.
      slideButtonTop.setPosition(panelX, panelY + (int) (75f * GameBitmaps.scaleY));
      slideButtonMiddle.setPosition(panelX, slideButtonTop.bounds.bottom
            - (int) (30f * GameBitmaps.scaleY));
      slideButtonBottom.setPosition(panelX, slideButtonMiddle.bounds.bottom);
   }

   /**
    * Only flips the direction; scrollMenu does the movement and sets slideFinished.
    */
   public static void slideOut() {
      slidingIn = false;
      SoundPlayer.playChain();
   }

   public static boolean isSlideFinished() {
      return slideFinished;
   }

   /**
    * Puts the panel back at its hidden position and starts it sliding in again.
    */
   public static void resetSlide() {
      panelY = (int) (-300f * GameBitmaps.scaleY);
      slidingIn = true;
      slideFinished = false;
      SoundPlayer.playChain();
   }

   /**
    * Fills spareRect with the game-over background, then prints the score, the best score and six
    * kill counts in two columns of three rows.
    */
   public static void drawResult(Canvas canvas) {
      BitmapCache.drawBitmapRect(canvas, GameBitmaps.overBg, null,
            ScrollBackground.spareRect, null);
      BitmapCache.drawBitmap(canvas, GameBitmaps.overChain, sideX, sideY);
      sideButtonTop.draw(canvas);
      sideButtonSecond.draw(canvas);
      sideButtonThird.draw(canvas);
      sideButtonBottom.draw(canvas);
      // The labels come from string resources through the context saved by init.
      canvas.drawText(context.getString(R.string.your_score)
            + "  " + (int) ScoreBoard.score, scoreX, scoreY,
            labelPaint);
      canvas.drawText(context.getString(R.string.your_best_score)
            + "  " + ScoreBoard.bestScore, bestScoreX, bestScoreY,
            labelPaint);
      canvas.drawText("" + GameBitmaps.bossKills, leftColumnX, row1Y,
            labelPaint);
      canvas
            .drawText("" + GameBitmaps.flighter2Kills, leftColumnX, row2Y, labelPaint);
      canvas
            .drawText("" + GameBitmaps.flighter1Kills, leftColumnX, row3Y, labelPaint);
      canvas.drawText("" + GameBitmaps.tankKills, rightColumnX, row1Y,
            labelPaint);

      canvas.drawText("" + GameBitmaps.cannonKills, rightColumnX, row2Y, labelPaint);
      canvas.drawText("" + GameBitmaps.manKills, rightColumnX, row3Y, labelPaint);
   }

   /**
    * Same scheme as scrollMenu with a travel of 430 * scaleY: at scaleY 1 it takes eleven calls
    * each way, and the last is clamped to 0 or -430.
    */
   public static void updateSideMenu() {
      if (sideIn) {
         sideY += sideSpeed;
         if (sideY >= 0)
            sideY = 0;

      } else {
         sideY -= sideSpeed;
         if (sideY <= (int) (-430f * GameBitmaps.scaleY)) {
            sideY = (int) (-430f * GameBitmaps.scaleY);
            sideHidden = true;
         }
      }
      // The buttons hang from sideY: the top one sits 15 reference units left of sideX and 100
      // below sideY, and the rest stack under it.
      sideButtonTop.setPosition(sideX - (int) (15f * GameBitmaps.scaleX),
            sideY + (int) (100f * GameBitmaps.scaleY));
      sideButtonSecond.setPosition(sideButtonTop.bounds.left,
            sideButtonTop.bounds.bottom);
      sideButtonThird.setPosition(sideButtonSecond.bounds.left,
            sideButtonSecond.bounds.bottom);
      sideButtonBottom.setPosition(sideButtonThird.bounds.left,
            sideButtonThird.bounds.bottom);
   }

   public static void hideSideMenu() {
      sideIn = false;
      SoundPlayer.playChain();
   }

   public static boolean isSideMenuHidden() {
      return sideHidden;
   }

   /**
    * Restarts from the hidden position, so the menu drops in again.
    */
   public static void showSideMenu() {
      sideY = (int) (-430f * GameBitmaps.scaleY);
      sideIn = true;
      sideHidden = false;
      SoundPlayer.playChain();
   }
}
