/*
 * Holds one image and the number of cursor entries (times the player's repeatScale) it stays on
 * screen.
 */
package com.solbelor.age.animation;

import android.graphics.Bitmap;

public final class Frame {
    public Bitmap bitmap = null;
    public int duration;

    public Frame() {
        bitmap = null;
        duration = 0;
    }

    public Frame(Bitmap bmp, int duration) {
        bitmap = bmp;
        this.duration = duration;
    }

}
