package com.solbelor.com.flight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's screen for a SurfaceView: lockCanvas draws into a frame bitmap, and posting it copies
 * the frame to what the screen shows.
 */
@Implements(SurfaceView.class)
public class ScreenSurface extends ShadowSurfaceView {
    public static int width = 854;
    public static int height = 480;
    public static Bitmap shown;

    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private Bitmap frame;

        @Override
        public Canvas lockCanvas() {
            if (frame == null) {
                frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (ScreenSurface.class) {
                shown = frame.copy(Bitmap.Config.ARGB_8888, false);
            }
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
