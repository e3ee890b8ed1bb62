/*
 * Draws a parallax background: a sky area two rows high and four cells wide, with a strip of hills
 * in front, both scrolled by moving viewport rectangles. loadSkyTile and then loadBackgrounds must
 * run first, because loadBackgrounds reads skyTile's size and allocates every Rect that later
 * calls change in place. Each frame, scrollHorizontally moves both viewports, scrollVertically
 * shifts the sky viewport, and drawBackground draws through them. drawBackground intersects each
 * viewport with screen-sized cells and turns each overlap into a source rectangle inside that
 * cell's bitmap and a destination rectangle on the screen. All state is held in static fields
 * shared by these methods.
 */
package com.solbelor.com.flight.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.com.flight.R;
import com.solbelor.com.flight.config.GameBitmaps;

public final class ScrollBackground {
    /**
     * Sky viewport in world coordinates of the two-row, four-column sky grid; drawBackground
     * subtracts its left and top to reach screen coordinates.
     */
    public static Rect skyRect = null;
    public static Rect spareRect = null;
    /**
     * Hill viewport; only its left and right change after setup, with top 0 and bottom hillHeight.
     */
    public static Rect groundRect = null;

    public static Bitmap skyTile = null;
    public static Bitmap midSkyTile = null;
    public static Bitmap topSkyTile = null;

    public static Bitmap groundTile1 = null;
    public static Bitmap groundTile2 = null;
    public static Bitmap groundTile3 = null;

    public static Bitmap hillTile1 = null;
    public static Bitmap hillTile2 = null;
    public static Bitmap hillTile3 = null;

    /**
     * Horizontal wrap limit for skyRect, four sky tiles wide; scrollHorizontally resets left to 0
     * once right reaches it.
     */
    public static int skyLoopWidth;
    public static int scrollHeight;

    public static int hillLoopWidth;
    public static int hillHeight;
    /**
     * Screen y of the hills' bottom edge when the sky viewport sits at the bottom of the scroll
     * area; 350 is scaled by GameBitmaps.scaleY.
     */
    public static int groundOffset;

    public static int bgOffset;

    public static int skyScrollStep; // 天空背景每帧的水平滚动步长
    public static int hillScrollStep; // 山丘每帧的水平滚动步长

    /**
     * Source rectangles inside each sky bitmap; parts 1 to 4 belong to the top row and parts 5 to
     * 8 to the lower row.
     */
    public static Rect skyClipPart1 = null;
    public static Rect skyClipPart2 = null;
    public static Rect skyClipPart3 = null;
    public static Rect skyClipPart4 = null;
    public static Rect skyClipPart5 = null;
    public static Rect skyClipPart6 = null;
    public static Rect skyClipPart7 = null;
    public static Rect skyClipPart8 = null;

    /**
     * Destination rectangles on screen matching skyClipPart1 to skyClipPart8; drawBackground
     * changes them in place, so loadBackgrounds must allocate them first.
     */
    public static Rect skyDrawPart1 = null;
    public static Rect skyDrawPart2 = null;
    public static Rect skyDrawPart3 = null;
    public static Rect skyDrawPart4 = null;
    public static Rect skyDrawPart5 = null;
    public static Rect skyDrawPart6 = null;
    public static Rect skyDrawPart7 = null;
    public static Rect skyDrawPart8 = null;

    public static Rect hillClipPart1 = null;
    public static Rect hillClipPart2 = null;
    public static Rect hillClipPart3 = null;
    public static Rect hillClipPart4 = null;

    public static Rect hillDrawPart1 = null;
    public static Rect hillDrawPart2 = null;
    public static Rect hillDrawPart3 = null;
    public static Rect hillDrawPart4 = null;

    public static void loadSkyTile(Resources res) {
        // Uses ScreenConfig scales, while loadBackgrounds uses GameBitmaps scales for every other
        // tile.
        skyTile = BitmapCache.getBitmap(skyTile, R.drawable.bg_t1, res,
                ScreenConfig.scaleX, ScreenConfig.scaleY);
    }

    public static void loadBackgrounds(Resources res) {
        bgOffset = 0;
        groundOffset = (int) (350 * GameBitmaps.scaleY);

        midSkyTile = BitmapCache.getBitmap(midSkyTile, R.drawable.bg_t2, res,
                GameBitmaps.scaleX, GameBitmaps.scaleY);

        topSkyTile = BitmapCache.getBitmap(topSkyTile, R.drawable.bg_t3, res,
                GameBitmaps.scaleX, GameBitmaps.scaleY);

        groundTile1 = BitmapCache.getBitmap(groundTile1, R.drawable.bg_b1, res,
                GameBitmaps.scaleX, GameBitmaps.scaleY);

        groundTile2 = BitmapCache.getBitmap(groundTile2, R.drawable.bg_b2, res,
                GameBitmaps.scaleX, GameBitmaps.scaleY);

        groundTile3 = BitmapCache.getBitmap(groundTile3, R.drawable.bg_b3, res,
                GameBitmaps.scaleX, GameBitmaps.scaleY);

        hillTile1 = BitmapCache.getBitmap(hillTile1, R.drawable.hill1, res,
                GameBitmaps.scaleX, GameBitmaps.scaleY);
        hillTile2 = BitmapCache.getBitmap(hillTile2, R.drawable.hill2, res,
                GameBitmaps.scaleX, GameBitmaps.scaleY);
        hillTile3 = BitmapCache.getBitmap(hillTile3, R.drawable.hill3, res,
                GameBitmaps.scaleX, GameBitmaps.scaleY);

        // Reads skyTile's size, so skyTile must already be loaded by loadSkyTile or this throws on
        // null.
        skyLoopWidth = skyTile.getWidth() * 4;
        scrollHeight = skyTile.getHeight() * 2; // 背景为上下两行拼接

        hillLoopWidth = hillTile1.getWidth() * 4;
        hillHeight = hillTile1.getHeight();

        skyClipPart1 = new Rect();
        skyClipPart2 = new Rect();
        skyClipPart3 = new Rect();
        skyClipPart4 = new Rect();
        skyClipPart5 = new Rect();
        skyClipPart6 = new Rect();
        skyClipPart7 = new Rect();
        skyClipPart8 = new Rect();

        skyDrawPart1 = new Rect();
        skyDrawPart2 = new Rect();
        skyDrawPart3 = new Rect();
        skyDrawPart4 = new Rect();
        skyDrawPart5 = new Rect();
        skyDrawPart6 = new Rect();
        skyDrawPart7 = new Rect();
        skyDrawPart8 = new Rect();

        hillClipPart1 = new Rect();
        hillClipPart2 = new Rect();
        hillClipPart3 = new Rect();
        hillClipPart4 = new Rect();

        hillDrawPart1 = new Rect();
        hillDrawPart2 = new Rect();
        hillDrawPart3 = new Rect();
        hillDrawPart4 = new Rect();

        // 初始化背景
        skyRect = new Rect();
        // Starts the sky viewport with its top at screenHeight and its bottom at the lower edge of
        // the scroll area.
        skyRect.left = 0;
        skyRect.right = GameBitmaps.screenWidth;
        skyRect.top = GameBitmaps.screenHeight;
        skyRect.bottom = scrollHeight;

        groundRect = new Rect();
        groundRect.left = 0;
        groundRect.right = GameBitmaps.screenWidth;
        groundRect.top = 0;
        groundRect.bottom = hillHeight;

    }

    public static void resetScrollRects() {
        // Puts both viewports back in their starting positions. loadBackgrounds must have run
        // first, since this writes into the existing Rects.
        skyRect.left = 0;
        skyRect.right = GameBitmaps.screenWidth;
        skyRect.top = GameBitmaps.screenHeight;
        skyRect.bottom = scrollHeight;

        // 初始化背景 2
        groundRect.left = 0;
        groundRect.right = GameBitmaps.screenWidth;
        groundRect.top = 0;
        groundRect.bottom = hillHeight;
    }

    /*
     * Returns the part shared by the two rectangles when one corner of r2 lies
     * inside r1; otherwise returns an empty rectangle.
     */
    private static Rect intersectRects(Rect r1, Rect r2) {
        // Rect.contains treats right and bottom as exclusive, so a corner lying exactly on r1's
        // right or bottom edge does not count. If r2 holds all of r1 with no corner inside it, the
        // result is empty.
        Rect retVal = new Rect();

        if (r1.contains(r2.left, r2.top)) { // Case r1:leftTop
            retVal.left = r2.left;
            retVal.top = r2.top;
            retVal.right = r1.right;
            retVal.bottom = r1.bottom;
        } else if (r1.contains(r2.right, r2.top)) { // Case r1:rightTop
            retVal.left = r1.left;
            retVal.top = r2.top;
            retVal.right = r2.right;
            retVal.bottom = r1.bottom;
        } else if (r1.contains(r2.left, r2.bottom)) { // Case r1:leftBottom
            retVal.left = r2.left;
            retVal.top = r1.top;
            retVal.right = r1.right;
            retVal.bottom = r2.bottom;
        } else if (r1.contains(r2.right, r2.bottom)) { // Case r1:rightBottom
            retVal.left = r1.left;
            retVal.top = r1.top;
            retVal.right = r2.right;
            retVal.bottom = r2.bottom;
        } else {
            retVal.setEmpty();
        }

        return retVal;
    }

    public static void drawBackground(Canvas canvas) {
        // ---input rect 1
        Rect testRect1 = new Rect();
        // Walks this screen-sized cell over the grid: four columns across the top row, then four
        // across the lower row.
        testRect1.set(0, 0, GameBitmaps.screenWidth, GameBitmaps.screenHeight);

        // ---Top sky 1
        // Intersect each tile-sized rectangle with "skyRect"; the clip part is
        // shifted into the tile's own coordinates and the draw part into
        // screen coordinates.
        skyClipPart1 = intersectRects(testRect1, skyRect);
        skyDrawPart1.set(skyClipPart1);
        // ---Top sky 2
        testRect1.offset(GameBitmaps.screenWidth, 0);
        // Example with screenWidth 800 and skyRect at left 600, right 1400: cell 1 gives clip
        // (600..800) and draw (0..200); this cell at 800..1600 matches only skyRect's right-top
        // corner, giving 800..1400. Its clip shifts to 0..600 and its draw to 200..800.
        skyClipPart2 = intersectRects(testRect1, skyRect);
        skyDrawPart2.set(skyClipPart2);
        skyClipPart2.offset(-GameBitmaps.screenWidth, 0);

        // ---Top sky 3
        testRect1.offset(GameBitmaps.screenWidth, 0);
        skyClipPart3 = intersectRects(testRect1, skyRect);
        skyDrawPart3.set(skyClipPart3);
        skyClipPart3.offset(-GameBitmaps.screenWidth * 2, 0);

        // ---Top sky 4
        testRect1.offset(GameBitmaps.screenWidth, 0);
        skyClipPart4 = intersectRects(testRect1, skyRect);
        skyDrawPart4.set(skyClipPart4);
        skyClipPart4.offset(-GameBitmaps.screenWidth * 3, 0);

        // ---Lower row 5
        testRect1.offsetTo(0, GameBitmaps.screenHeight);
        // The lower row's cells start at y = screenHeight, so their clips also subtract
        // screenHeight to reach bitmap coordinates.
        skyClipPart5 = intersectRects(testRect1, skyRect);
        skyDrawPart5.set(skyClipPart5);
        skyClipPart5.offset(0, -GameBitmaps.screenHeight);

        // ---Lower row 6
        testRect1.offset(GameBitmaps.screenWidth, 0);
        skyClipPart6 = intersectRects(testRect1, skyRect);
        skyDrawPart6.set(skyClipPart6);
        skyClipPart6.offset(-GameBitmaps.screenWidth, -GameBitmaps.screenHeight);

        // ---Lower row 7
        testRect1.offset(GameBitmaps.screenWidth, 0);
        skyClipPart7 = intersectRects(testRect1, skyRect);
        skyDrawPart7.set(skyClipPart7);
        skyClipPart7.offset(-GameBitmaps.screenWidth * 2, -GameBitmaps.screenHeight);

        // ---Lower row 8
        testRect1.offset(GameBitmaps.screenWidth, 0);
        skyClipPart8 = intersectRects(testRect1, skyRect);
        skyDrawPart8.set(skyClipPart8);
        skyClipPart8.offset(-GameBitmaps.screenWidth * 3, -GameBitmaps.screenHeight);

        // Turns the world-space overlaps into screen positions relative to the viewport.
        int offsetx = -skyRect.left;
        int offsety = -skyRect.top;
        skyDrawPart1.offset(offsetx, offsety);
        skyDrawPart2.offset(offsetx, offsety);
        skyDrawPart3.offset(offsetx, offsety);
        skyDrawPart4.offset(offsetx, offsety);

        skyDrawPart5.offset(offsetx, offsety);
        skyDrawPart6.offset(offsetx, offsety);
        skyDrawPart7.offset(offsetx, offsety);
        skyDrawPart8.offset(offsetx, offsety);

        // -------ground
        testRect1.set(0, 0, GameBitmaps.screenWidth, hillHeight);
        hillClipPart1 = intersectRects(testRect1, groundRect);
        hillDrawPart1.set(hillClipPart1);

        testRect1.offset(GameBitmaps.screenWidth, 0);
        hillClipPart2 = intersectRects(testRect1, groundRect);
        hillDrawPart2.set(hillClipPart2);
        hillClipPart2.offset(-GameBitmaps.screenWidth, 0);

        testRect1.offset(GameBitmaps.screenWidth, 0);
        hillClipPart3 = intersectRects(testRect1, groundRect);
        hillDrawPart3.set(hillClipPart3);
        hillClipPart3.offset(-GameBitmaps.screenWidth * 2, 0);

        testRect1.offset(GameBitmaps.screenWidth, 0);
        hillClipPart4 = intersectRects(testRect1, groundRect);
        hillDrawPart4.set(hillClipPart4);
        hillClipPart4.offset(-GameBitmaps.screenWidth * 3, 0);

        offsetx = -groundRect.left;
        offsety = -groundRect.top;

        hillDrawPart1.offset(offsetx, offsety);
        hillDrawPart2.offset(offsetx, offsety);
        hillDrawPart3.offset(offsetx, offsety);
        hillDrawPart4.offset(offsetx, offsety);

        // Replaces the hills' vertical placement so they follow the sky's lower row. With scaleY
        // 1, scrollHeight 960 and skyRect.bottom 960, the bottom is 350; with skyRect.bottom 860
        // the hills move down to 450.
        hillDrawPart1.bottom = groundOffset + scrollHeight - skyRect.bottom;
        hillDrawPart1.top = hillDrawPart1.bottom - hillHeight;

        hillDrawPart2.bottom = groundOffset + scrollHeight - skyRect.bottom;
        // Every hill part has the same bottom, so reading hillDrawPart1.bottom gives each the same
        // top.
        hillDrawPart2.top = hillDrawPart1.bottom - hillHeight;

        hillDrawPart3.bottom = groundOffset + scrollHeight - skyRect.bottom;
        hillDrawPart3.top = hillDrawPart1.bottom - hillHeight;

        hillDrawPart4.bottom = groundOffset + scrollHeight - skyRect.bottom;
        hillDrawPart4.top = hillDrawPart1.bottom - hillHeight;

        // ---
        BitmapCache.drawBitmapRect(canvas, skyTile, skyClipPart1, skyDrawPart1, null);
        BitmapCache.drawBitmapRect(canvas, midSkyTile, skyClipPart2, skyDrawPart2, null);
        BitmapCache.drawBitmapRect(canvas, topSkyTile, skyClipPart3, skyDrawPart3, null);
        // The fourth column reuses the first column's bitmap, so when the cell width equals the
        // tile width, the jump back to left 0 in scrollHorizontally shows the same picture.
        BitmapCache.drawBitmapRect(canvas, skyTile, skyClipPart4, skyDrawPart4, null);

        BitmapCache.drawBitmapRect(canvas, groundTile1, skyClipPart5, skyDrawPart5, null);
        BitmapCache.drawBitmapRect(canvas, groundTile2, skyClipPart6, skyDrawPart6, null);
        BitmapCache.drawBitmapRect(canvas, groundTile3, skyClipPart7, skyDrawPart7, null);
        BitmapCache.drawBitmapRect(canvas, groundTile1, skyClipPart8, skyDrawPart8, null);

        // ---
        BitmapCache.drawBitmapRect(canvas, hillTile1, hillClipPart1, hillDrawPart1, null);
        BitmapCache.drawBitmapRect(canvas, hillTile2, hillClipPart2, hillDrawPart2, null);
        BitmapCache.drawBitmapRect(canvas, hillTile3, hillClipPart3, hillDrawPart3, null);
        BitmapCache.drawBitmapRect(canvas, hillTile1, hillClipPart4, hillDrawPart4, null);
    }

    public static void scrollHorizontally() {
        // Integer division from Hazard.scrollSpeed makes the hills move about twice as fast as the
        // sky. A speed of 10 gives steps of 3 and 6; a speed of 2 gives 0 and 1, so the sky stops.
        skyScrollStep = Hazard.scrollSpeed / 3;
        hillScrollStep = Hazard.scrollSpeed * 2 / 3;
        // The wrap check comes before the step is added, so right after a wrap left equals
        // skyScrollStep, not 0.
        if (skyRect.right >= skyLoopWidth) {
            skyRect.left = 0;
        }
        skyRect.left += skyScrollStep;
        // right is rebuilt from left each call, which keeps the viewport one screen wide.
        skyRect.right = skyRect.left + GameBitmaps.screenWidth;
        // ---
        if (groundRect.right >= hillLoopWidth) {
            groundRect.left = 0;
        }
        groundRect.left += hillScrollStep;
        groundRect.right = groundRect.left + GameBitmaps.screenWidth;
    }

    public static void scrollVertically(int topAdvance) {
        // A positive topAdvance moves the view down the scroll area and a negative one moves it
        // up. bottom always follows top at one screen height before the clamps run.
        skyRect.top += topAdvance;
        skyRect.bottom = skyRect.top + GameBitmaps.screenHeight;
        // Keep the rectangle within acceptable bounds
        if (skyRect.top < 0) {
            skyRect.top = 0;
            skyRect.bottom = GameBitmaps.screenHeight;
        }

        // Example with screenHeight 480 and scrollHeight 960: top 450 plus an advance of 50 gives
        // bottom 980, which clamps to bottom 960 and top 480.
        if (skyRect.bottom > scrollHeight) {
            skyRect.bottom = scrollHeight;
            skyRect.top = GameBitmaps.screenHeight;
        }
    }

}
