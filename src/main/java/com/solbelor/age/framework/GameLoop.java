/*
 * Runnable that drives a game state on a surface. It waits one second, then busy-waits until reset
 * has loaded resources. While running is true it updates the state and renders it onto a locked
 * canvas about every 40 ms, holding the surface holder's lock for both steps. Touch and back-key
 * events are passed on only once ready is set.
 */
package com.solbelor.age.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.age.framework.state.GameState;

public final class GameLoop implements java.lang.Runnable {
	protected SurfaceHolder holder;
	protected GameState state;
	protected volatile boolean running;
	protected volatile boolean ready = false;

	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public GameLoop(SurfaceHolder holder, GameState state) {
		this.holder = holder;
		this.state = state;
	}

	public final void reset() {
		ready = false;
		state.loadResources();
		state.onResumed();
		ready = true;
	}

	public final void run() {

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Canvas canvas;

		final long refreshInterval = 40;
		long lastFrameStart = System.currentTimeMillis();
		long frameStart;

		while (!ready) {
		}

		// The loop exits at once unless resume has set running before this point.
		while (running) {

			// Busy-waits until 40 ms have passed since the last frame start, e.g. a frame begun at
			// t=100 lets the next begin at t>=140.
			while (System.currentTimeMillis() - lastFrameStart < refreshInterval) {
			}

			frameStart = System.currentTimeMillis();

			synchronized (holder) {
				state.updateStage();

				try {
					canvas = holder.lockCanvas();
					if (canvas != null) {
						canvas.setDrawFilter(drawFilter);

						state.renderStage(canvas);
						// Now we can release the Canvas
						holder.unlockCanvasAndPost(canvas);
					}

				} catch (Exception e) {
					e.printStackTrace();
					System.exit(0);
				}

				lastFrameStart = frameStart;
			}
		}
	}

	public final void stop() {
		running = false;
	}

	public final void pause() {
		state.enterPaused();
	}

	public final void resume() {
		running = true;
	}

	public final boolean onTouch(MotionEvent event) {
		if (ready) {
			state.onTouch(event);
		}
		return true;
	}

	public final void onBackKey() {
		if (ready) {
			state.onBackKey();
		}

	}

}
