/*
 * SurfaceView that owns a GameLoop and the thread running it. init(GameState) must be called
 * before the surface callbacks fire, because they use gameLoop. Surface creation starts a new
 * thread when none is alive, and the first surface change calls reset to load resources. Surface
 * destruction stops the loop and waits for the thread, and touch and back-key input go to the
 * loop.
 */
package com.solbelor.age.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solbelor.age.framework.GameLoop;
import com.solbelor.age.framework.state.GameState;

public class GameView extends SurfaceView implements
		SurfaceHolder.Callback {

	protected SurfaceHolder surfaceHolder;
	protected GameLoop gameLoop;
	protected Thread thread;
	protected boolean initialized = false;

	public GameView(Context context) {
		super(context);
		init();
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setKeepScreenOn(true);
		init();
	}

	private void init() {
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);

		setFocusable(true);
		setKeepScreenOn(true);
	}

	public void init(GameState gameState) {
		gameLoop = new GameLoop(surfaceHolder,
				gameState);
	}

	public GameLoop getGameRunnable() {
		return gameLoop;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// reset runs only on the first change; later size changes keep the already loaded state.
		if (!initialized) {
			gameLoop.reset();
			initialized = true;
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(gameLoop);
			thread.start();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		gameLoop.stop();

		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// stop waiting when interrupted
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gameLoop.onTouch(event);
	}

	public void onBackKeyDown() {
		gameLoop.onBackKey();
	}

	/**
	 * Joins only when a thread exists; an interrupt ends the wait without retrying.
	 */
	public void quit() {
		boolean shouldJoin = true;

		gameLoop.stop();

		while (shouldJoin) {
			try {
				if (thread != null) {
					thread.join();
				}
				shouldJoin = false;
			} catch (InterruptedException e) {
				// stop waiting when interrupted
				break;
			}
		}
	}

}
