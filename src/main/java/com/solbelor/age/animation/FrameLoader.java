/*
 * Decodes a horizontal strip image, cuts it into equal-width frames, and can scale each one. Every
 * array it slices is kept in a static list so that releaseAll can recycle those bitmaps later.
 * Frames built by createFrames from existing bitmaps are not added to that list.
 */
package com.solbelor.age.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.graphics.BitmapCache;

import java.util.ArrayList;

public final class FrameLoader {
    /**
     * Grows by one array per sliceFrames call until releaseAll clears it.
     */
    private static ArrayList<Frame[]> loadedFrames = new ArrayList<Frame[]>();

    /**
     * Six unscaled frames of perWidth each, one entry apiece; the -1 scale skips scaling.
     */
    public static Frame[] loadFrames(Resources res, int resId, int perWidth) {
        int[] duration = new int[6];

        for (int i = 0; i < 6; i++) {
            duration[i] = 1;
        }

        return sliceFrames(res, resId, perWidth, 6, duration, -1, -1);
    }

    private static Frame[] sliceFrames(Resources res, int resId, int perWidth, int frameCount, int[] duration,
            float scaleX, float scaleY) {

        // A missing or undecodable resource makes strip null, and getHeight then throws.
        Bitmap strip = BitmapFactory.decodeResource(res, resId);
        Frame[] result = new Frame[frameCount];

        int width = perWidth;
        int height = strip.getHeight();
        // Frame i copies strip columns i*width to (i+1)*width, so with perWidth 40 frame 2 takes
        // columns 80 to 120.
        for (int index = 0; index < frameCount; index++) {
            Bitmap slice = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas();
            c.setBitmap(slice);
            int offsetX = index * width;
            c.drawBitmap(strip, new Rect(offsetX, 0, offsetX + width, height), new Rect(0, 0, width, height), null);
            Bitmap bitmap = null;
            // A positive scaleX turns scaling on, and scaleY is read only then; sizes truncate, so
            // 106 at 0.75 becomes 79.
            if (scaleX > 0.0f) {
                bitmap = Bitmap.createScaledBitmap(slice, (int) (width * scaleX), (int) (height * scaleY), true);
                slice.recycle();
            } else {
                bitmap = slice;
            }
            result[index] = new Frame(bitmap, duration[index]);
        }

        // The strip is released only after every slice has been copied out of it.
        BitmapCache.recycle(strip);

        loadedFrames.add(result);

        return result;
    }

    /**
     * One frame 106 pixels wide, lasting two entries, scaled by the given factors.
     */
    public static Frame[] loadScaledFrame(Resources res, int resId, float scaleX, float scaleY) {
        int[] duration = new int[1];
        for (int i = 0; i <= 0; i++) {
            duration[i] = 2;
        }

        return sliceFrames(res, resId, 106, 1, duration, scaleX, scaleY);
    }

    /**
     * These frames are not tracked, so releaseAll does not recycle their bitmaps.
     */
    public static Frame[] createFrames(Bitmap[] bmp, int duration) {
        int[] durations = new int[bmp.length];
        for (int i = 0; i < durations.length; i++) {
            durations[i] = duration;
        }

        Frame[] frames = new Frame[bmp.length];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new Frame(bmp[i], durations[i]);
        }

        return frames;
    }

    /**
     * Recycles every tracked bitmap, nulls the references, empties the list, then requests a
     * collection.
     */
    public static void releaseAll() {
        for (int i = 0; i < loadedFrames.size(); i++) {
            Frame[] frames = loadedFrames.get(i);

            for (int j = 0; j < frames.length; j++) {
                Frame frame = frames[j];

                if (frame.bitmap != null) {
                    frame.bitmap.recycle();
                    frame.bitmap = null;
                }
            }
        }

        loadedFrames.clear();
        System.gc();
    }

}
