/*
 * Holds two looping MediaPlayer tracks in static fields: a quiet background loop and a louder
 * engine loop. init creates both without starting them. resume starts whichever one is idle, but
 * only while SoundPlayer.enabled is true. pause halts them, and release frees them and nulls the
 * fields, so pause and resume do nothing until init runs again.
 */
package com.solbelor.com.flight.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbelor.com.flight.R;

public final class MusicPlayer
{
	private static MediaPlayer bgMusic = null;
	private static MediaPlayer engineSound = null;

	private static Context context = null;

	public static void init(final Context cxt)
	{
		// Only the first context ever passed in is kept, so later init calls build their players
		// from that same context.
		if (context == null)
		{
			context = cxt;
		}
		bgMusic = MediaPlayer.create(context, R.raw.bg);
		bgMusic.setLooping(true);
		bgMusic.setVolume(0.2f, 0.2f);

		engineSound = MediaPlayer.create(context, R.raw.propeller);
		engineSound.setLooping(true);
		engineSound.setVolume(0.5f, 0.5f);
	}

	public static void pause()
	{
		if (bgMusic != null && bgMusic.isPlaying())
		{
			bgMusic.pause();
		}
		if (engineSound != null && engineSound.isPlaying())
		{
			engineSound.pause();
		}
	}

	public static void resume()
	{
		if (SoundPlayer.enabled)
		{
			if (bgMusic != null && !bgMusic.isPlaying())
			{
				bgMusic.start();
			}
			if (engineSound != null && !engineSound.isPlaying())
			{
				engineSound.start();
			}
		}
	}

	public static void release()
	{
		if (bgMusic != null)
		{
			bgMusic.stop();
			bgMusic.release();
			bgMusic = null;
		}
		if (engineSound != null)
		{
			engineSound.stop();
			engineSound.release();
			engineSound = null;
		}
	}
}
