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

	protected SurfaceHolder _holder;
	protected GameLoop _gameRunnable;
	protected Thread thread;
	protected boolean _isFinishedInitial = false;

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
		_holder = getHolder();
		_holder.addCallback(this);

		setFocusable(true);
		setKeepScreenOn(true);
	}

	/**
	 * Must be called before the surface is created, since the callbacks use the loop built here.
	 */
	public void init(GameState gameState) {
		_gameRunnable = new GameLoop(_holder,
				gameState);
	}

	public GameLoop getGameRunnable() {
		return _gameRunnable;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Resources are loaded on the first surface change only; later size changes do not reload
		// them.
		if (!_isFinishedInitial) {
			_gameRunnable.reset();
			_isFinishedInitial = true;
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread is started only when none is alive, so recreating the surface does not run
		// two loops.
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(_gameRunnable);
			thread.start();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		// Stops the loop before joining; without this, join would wait forever.
		_gameRunnable.stop();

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
		return _gameRunnable.onTouch(event);
	}

	public void onBackKeyDown() {
		_gameRunnable.onBackKey();
	}

	public void quit() {
		boolean shouldJoin = true;

		_gameRunnable.stop();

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
