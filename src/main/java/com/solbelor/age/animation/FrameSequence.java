/*
 * Holds an ordered frame list with the draw size, offset and end mode that AnimationPlayer reads,
 * and reports each completed play to an optional listener.
 */
package com.solbelor.age.animation;

import com.solbelor.age.animation.common.Updatable;

import java.util.ArrayList;

public final class FrameSequence {
    public ArrayList<Frame> frames = new ArrayList<Frame>();
    public int mode;

    public int frameWidth;
    public int frameHeight;

    public int offsetX = 0;
    public int offsetY = 0;

    private Updatable listener;

    public FrameSequence(Frame[] frames, int mode, Updatable listener) {
        addFrames(frames);

        this.mode = mode;
        this.listener = listener;

        this.offsetX = 0;
        this.offsetY = 0;

        // Size comes from the first frame, so an empty array throws here.
        this.frameWidth = frames[0].bitmap.getWidth();
        this.frameHeight = frames[0].bitmap.getHeight();
    }

    public final void start() {
    }

    /**
     * The player calls this each time the cursor reaches the end of the sequence.
     */
    public final void finish() {
        if (listener != null) {
            listener.update();
        }
    }

    private void addFrames(Frame[] frames) {
        for (Frame frame : frames) {
            this.frames.add(frame);
        }
    }
}
