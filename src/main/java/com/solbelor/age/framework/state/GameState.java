/*
 * Abstract stage machine with four stages (loading, running, paused, over) held in a volatile int.
 * The int starts at 0, which matches no stage, so updateStage and renderStage do nothing until a
 * stage is entered. Those two methods dispatch to the subclass's per-stage update and draw
 * methods, and loading has no update step. Stages change through the enter and resume methods and
 * through onBackKey.
 */
package com.solbelor.age.framework.state;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.age.framework.AbsGameActivity;

public abstract class GameState
{
    protected final static int LOADING = 1;

    protected final static int RUNNING = 2;

    protected final static int PAUSED = 3;

    protected final static int OVER = 4;

    protected AbsGameActivity activity;

    protected volatile int stage = 0;

    public GameState(AbsGameActivity activity)
    {
        this.activity = activity;
    }

    public final void updateStage()
    {
        switch (stage)
        {
            case LOADING:
                break;
            case RUNNING:
                updateRunning();
                break;
            case PAUSED:
                updatePaused();
                break;
            case OVER:
                updateOver();
                break;
        }
    }

    public final void renderStage(Canvas canvas)
    {
        switch (stage)
        {
            case LOADING:
                drawLoading(canvas);
                break;
            case RUNNING:
                drawRunning(canvas);
                break;
            case PAUSED:
                drawPaused(canvas);
                break;
            case OVER:
                drawOver(canvas);
                break;
        }
    }

    public final void enterLoading()
    {
        stage = LOADING;
    }

    public final void enterRunning()
    {
        stage = RUNNING;
    }

    /**
     * Unlike enterRunning, this also calls the subclass's onResumed hook.
     */
    public final void resumeRunning()
    {
        stage = RUNNING;
        onResumed();
    }

    public final void enterPaused()
    {
        stage = PAUSED;
        onPaused();
    }

    /**
     * Unlike the other enter methods this one is not final, so subclasses may override it.
     */
    public void enterOver()
    {
        stage = OVER;
    }

    public final boolean isRunning()
    {
        return stage == RUNNING;
    }

    /**
     * Back key walks the stages: loading exits the activity, running pauses and calls onPaused,
     * paused returns to running without calling onResumed, and over goes back to loading.
     */
    public void onBackKey()
    {
        switch (stage)
        {
            case LOADING:
                activity.exit();
                break;
            case RUNNING:
                enterPaused();
                break;
            case PAUSED:
                stage = RUNNING;
                break;
            case OVER:
                stage = LOADING;
                break;
        }
    }

    public abstract void updateRunning();

    public abstract void updatePaused();

    public abstract void updateOver();

    public abstract void drawLoading(Canvas canvas);

    public abstract void drawRunning(Canvas canvas);

    public abstract void drawPaused(Canvas canvas);

    public abstract void drawOver(Canvas canvas);

    public abstract void loadResources();

    public abstract void onPaused();

    public abstract void onResumed();

    public abstract void onTouch(MotionEvent event);

}
