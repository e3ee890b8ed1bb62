/*
 * Static helpers that load, scale, slice and draw bitmaps. Each bitmap they decode or slice and
 * then return goes into one shared list, so releaseAll can recycle them all together. The frame
 * loaders reuse a given array only when every entry is still live. The draw helpers skip null or
 * recycled bitmaps.
 */
package com.solbelor.age.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.com.flight.R;

import java.util.LinkedList;

public final class BitmapCache
{
    /**
     * Shared by all loaders and emptied only by releaseAll, so entries stay here until then.
     */
    private static LinkedList<Bitmap> cache = new LinkedList<Bitmap>();

    public static void recycle(Bitmap bitmap)
    {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // cuts a horizontal strip into eight 11x49 frames
    public static Bitmap[] split(Bitmap source)
    {
        Bitmap[] ret = new Bitmap[8];
        int index = 0;

        for (int row = 0; row <= 0; row++) {
            for (int col = 0; col < 8; col++) {
                if (index != 8) {
                    // Frame col starts at x = col*11, e.g. col 3 covers x 33 to 43 in the top 49
                    // rows.
                    int x = col * 11;
                    int y = 0 * 49;

                    ret[index++] = Bitmap
                            .createBitmap(source, x, y, 11, 49);
                    cache.add(ret[index - 1]);
                } else
                    break;
            }
        }

        return ret;
    }

    private static Bitmap loadResource(int id, Resources resources)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 has no alpha and uses 2 bytes per pixel instead of 4.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap ret = BitmapFactory.decodeResource(resources, id, opts);

        cache.add(ret);

        return ret;
    }

    /**
     * Recycles every listed bitmap, then empties the list so later loads start fresh.
     */
    public static void releaseAll()
    {
        for (Bitmap b : cache) {
            recycle(b);
        }
        cache.clear();
        System.gc();
    }

    public static void drawBitmap(Canvas canvas, Bitmap bitmap,
            float left, float top)
    {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, left, top, null);
        }
    }

    public static void drawBitmapRect(Canvas canvas, Bitmap bitmap, Rect src,
            Rect dst, Paint paint)
    {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    /**
     * Returns the given bitmap unchanged while it is live; otherwise decodes and scales a new one,
     * which the caller must keep.
     */
    public static Bitmap getBitmap(Bitmap bitmap, int resourceId,
            Resources res, float scaleX, float scaleY)
    {
        return loadScaled(bitmap, resourceId, res, scaleX, scaleY);

    }

    private static Bitmap loadScaled(Bitmap bitmap, int resourceId,
            Resources res, float scaleX, float scaleY)
    {
        Bitmap ret = bitmap;

        if ((ret == null) || (ret.isRecycled())) {
            Bitmap decoded = BitmapFactory.decodeResource(res, resourceId);
            // Sizes truncate toward zero, e.g. 101x50 at scales 1.5 and 0.5 gives 151x25.
            ret = Bitmap.createScaledBitmap(decoded,
                    (int) (decoded.getWidth() * scaleX),
                    (int) (decoded.getHeight() * scaleY), true);
            // The unscaled decode is recycled at once and never enters the cache; at scale 1.0
            // the decode itself is returned, so it is kept.
            if (ret != decoded) {
                decoded.recycle();
            }

            synchronized (cache) {
                cache.add(ret);
            }
        }
        return ret;
    }

    public static Bitmap[] subArray(Bitmap[] src, int start, int count)
    {
        Bitmap[] ret = null;

        // Returns null when the range runs past the end, e.g. start 6 and count 3 on an 8-entry
        // array; the bitmaps themselves are shared, not copied.
        if (start + count > src.length) {
            return null;
        }

        ret = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            ret[i] = src[start + i];
        }

        return ret;
    }

    /**
     * Loads the R.drawable.enemy_fly resource scaled by the given factors and adds it to the
     * shared list.
     */
    public static Bitmap loadEnemyFly(Resources resources, float scaleX,
            float scaleY)
    {
        return loadScaledResource(R.drawable.enemy_fly, resources,
                scaleX, scaleY);
    }

    private static Bitmap loadScaledResource(int id, Resources resources,
            float scaleX, float scaleY)
    {
        Bitmap ret = BitmapFactory.decodeResource(resources, id);

        // get the new scale bitmaps
        int width = (int) (ret.getWidth() * scaleX);
        int height = (int) (ret.getHeight() * scaleY);

        // At scale 1.0 on both axes the decode is kept as is; otherwise the unscaled decode is
        // recycled once the scaled copy exists.
        if ((scaleX != 1.0f) || (scaleY != 1.0f)) {
            Bitmap scaledImage = Bitmap.createScaledBitmap(ret, width, height,
                    true);
            ret.recycle();
            ret = scaledImage;
        }

        synchronized (cache) {
            cache.add(ret);
        }

        return ret;
    }

    public static Bitmap[] loadFrames(Bitmap[] src, Context context,
            String prefixName, int frameSum, float scaleX, float scaleY)
    {
        Bitmap[] ret = src;

        int id;
        // Reuses src when it is non-null and all entries are live; otherwise decodes frameSum
        // frames named prefix_0 onward, e.g. prefix ship with 3 frames loads ship_0, ship_1 and
        // ship_2.
        if (anyInvalid(src)) {
            ret = new Bitmap[frameSum];

            for (int i = 0; i < frameSum; i++) {

                // getIdentifier returns 0 when no drawable has that name.
                id = context.getResources().getIdentifier(
                        context.getPackageName() + ":drawable/" + prefixName
                                + "_" + i, null, null);
                // Unscaled frames go through loadResource and decode as RGB_565; scaled ones keep
                // the default decode config.
                if ((scaleX != 1.0f) || (scaleY != 1.0f)) {
                    ret[i] = loadScaledResource(id, context.getResources(),
                            scaleX, scaleY);
                } else {
                    ret[i] = loadResource(id, context.getResources());
                }
            }
        }
        return ret;
    }

    // src is not checked, so the two frames are always loaded again
    public static Bitmap[] loadFramePair(Bitmap[] src, Context context,
            String prefixName)
    {
        Bitmap[] ret = null;

        int id;
        if (anyInvalid(ret)) {
            ret = new Bitmap[2];

            for (int i = 0; i < 2; i++) {
                id = context.getResources().getIdentifier(
                        context.getPackageName() + ":drawable/" + prefixName
                                + "_" + i, null, null);
                // Both pair frames are decoded unscaled as RGB_565.
                ret[i] = loadResource(id, context.getResources());
            }
        }
        return ret;

    }

    /**
     * A null array counts as invalid and an empty one as valid; otherwise the first null or
     * recycled entry makes the result true.
     */
    private static boolean anyInvalid(Bitmap[] bitmaps)
    {
        boolean ret = false;

        if (bitmaps == null) {
            ret = true;
        } else if ((bitmaps == null) || (bitmaps.length <= 0)) {
            ret = false;
        } else {
            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] == null) {
                    ret = true;
                    break;
                }
                if (bitmaps[i].isRecycled()) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }
}
