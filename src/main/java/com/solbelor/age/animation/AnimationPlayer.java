/*
 * Plays frame animations by expanding each frame into as many cursor entries as its duration times
 * repeatScale, then drawing one entry per draw call into bounds and advancing the cursor.
 * Sequences are registered by id with putSequence, which applies the current scale, and are later
 * made active with setSequence or pushSequence. When the cursor passes the end, the sequence's
 * mode decides whether to loop, hold, or return to the sequence last pushed. setScale must come
 * before putSequence, and putSequence before switching to that id.
 */
package com.solbelor.age.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.graphics.BitmapCache;

import java.util.ArrayList;
import java.util.HashMap;

public class AnimationPlayer {
    protected FrameSequence currentSequence;
    protected FrameSequence savedSequence;
    protected int repeatScale = 1;
    protected int currentId = 0;
    protected int savedId = 0;

    protected int frameCount = 0;

    /**
     * Sequences keyed by id, already scaled by putSequence.
     */
    protected HashMap<Integer, FrameSequence> sequences = new HashMap<Integer, FrameSequence>();

    /**
     * For each id, one entry per draw: the frame index repeated duration*repeatScale times, so
     * durations 2 and 1 give [0, 0, 1].
     */
    protected HashMap<Integer, ArrayList<Integer>> sequenceFrames = new HashMap<Integer, ArrayList<Integer>>();
    protected ArrayList<Integer> frameIndices = new ArrayList<Integer>();

    /**
     * Index list of the sequence recorded by pushSequence, restored when a mode 3 sequence ends.
     */
    protected ArrayList<Integer> savedFrameIndices = new ArrayList<Integer>();

    protected int frameWidth = -1;
    protected int frameHeight = -1;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    /**
     * Position in frameIndices of the entry that the next draw uses.
     */
    protected int frameCursor = 0;

    protected Rect bounds = new Rect();

    private Paint paint = new Paint();

    public AnimationPlayer() {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    public final Rect getBounds() {
        return bounds;
    }

    public void draw(Canvas c) {
        drawFrame(c, null);
    }

    protected final void drawFrame(Canvas c, Paint p) {
        if ((currentSequence == null) || (currentSequence.frames == null) || (currentSequence.frames.size() == 0)) {
            return;
        }

        // Locks the same monitor as setSequence, so a switch cannot change the cursor and the
        // index list in the middle of a draw.
        synchronized (this) {
            int index = frameIndices.get(frameCursor);
            if (index <= (currentSequence.frames.size() - 1)) {
                BitmapCache.drawBitmapRect(c, currentSequence.frames.get(index).bitmap, null, bounds, p);
            }

            // frameCursor->next frame

            frameCursor++;

            // With mode 2 the cursor goes back to the last entry, so the last frame repeats and
            // finish fires again on every later draw.
            if (frameCursor == frameCount) {
                // reset frameCursor
                currentSequence.finish();

                // 1: loop, 2: hold the last frame, 3: return to the saved sequence
                switch (currentSequence.mode) {
                    case 1:
                        frameCursor = 0;
                        break;
                    case 2:
                        frameCursor = frameCount - 1;
                        break;
                    // Restores the pushed sequence from its first entry, and its offset is added
                    // to bounds again through updateBounds.
                    case 3:
                        frameCursor = 0;
                        currentId = savedId;
                        currentSequence = savedSequence;
                        frameIndices = savedFrameIndices;
                        currentSequence.start();
                        frameCount = frameIndices.size();
                        updateBounds();
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Offsets are added to the current position rather than assigned: starting at left 0 with
     * offsetX 5, two switches leave left at 10.
     */
    private void updateBounds() {
        frameWidth = currentSequence.frameWidth;
        frameHeight = currentSequence.frameHeight;

        bounds.left += currentSequence.offsetX;
        bounds.top += currentSequence.offsetY;
        bounds.right = bounds.left + frameWidth;
        bounds.bottom = bounds.top + frameHeight;
    }

    /**
     * The id must have been registered with putSequence, because an unknown id makes
     * currentSequence null and start throws.
     */
    public final synchronized void setSequence(int id) {
        currentId = id;
        frameCursor = 0;
        currentSequence = sequences.get(id);
        frameIndices = sequenceFrames.get(id);
        currentSequence.start();
        frameCount = frameIndices.size();

        updateBounds();
    }

    /**
     * Switches to id and also makes it the sequence that a mode 3 sequence returns to.
     */
    public final void pushSequence(int id) {
        setSequence(id);

        savedId = id;
        savedSequence = currentSequence;
        savedFrameIndices = frameIndices;
    }

    private void addFrameIndices(int index, ArrayList<Integer> list, Frame frame) {
        int n = frame.duration * repeatScale;
        for (int i = 0; i < n; i++) {
            list.add(index);
        }
    }

    /**
     * Scales the sequence's own fields in place using the scale set before this call. The int
     * fields truncate, so width 106 at 0.5 becomes 53, and passing the same object twice scales it
     * twice.
     */
    public final void putSequence(int id, FrameSequence sequence) {

        sequence.frameWidth *= scaleX;
        sequence.frameHeight *= scaleY;
        sequence.offsetX *= scaleX;
        sequence.offsetY *= scaleY;

        sequences.put(id, sequence);

        int index = 0;
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (Frame frame : sequence.frames) {
            addFrameIndices(index, list, frame);
            index++;
        }
        sequenceFrames.put(id, list);

    }

    /**
     * The right edge follows the current frame width, which is -1 until a sequence has been set.
     */
    public final void setLeft(int left) {
        bounds.left = left;
        bounds.right = bounds.left + frameWidth;
    }

    public final void setTop(int top) {
        bounds.top = top;
        bounds.bottom = bounds.top + frameHeight;
    }

    public final int getLeft() {
        return bounds.left;
    }

    public final int getTop() {
        return bounds.top;
    }

    /**
     * Affects only sequences registered afterwards by putSequence.
     */
    protected final void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final int getFrameWidth() {
        return frameWidth;
    }

    public final int getFrameHeight() {
        return frameHeight;
    }

}
