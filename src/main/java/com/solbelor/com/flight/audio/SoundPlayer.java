/*
 * Plays short game sound effects through one shared SoundPool held in static fields. init stores
 * the context, builds the pool, loads every effect into it and records a base volume from the
 * device's music stream. Each play method needs both the enabled flag and a live pool, then plays
 * its effect once at a gain derived from that base volume. Exceptions are swallowed throughout, so
 * a failed load or play is silent. release frees the pool, and only a later init restores sound.
 */
package com.solbelor.com.flight.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.com.flight.R;

public final class SoundPlayer
{
	private static Context context = null;
	private static SoundPool soundPool = null;

	/**
	 * Public switch that mutes these effects and also decides whether MusicPlayer.resume starts
	 * music.
	 */
	public static boolean enabled = true;

	/**
	 * Sound ids returned by load and passed to play; they stay 0 until the pool has been built.
	 */
	private static int manDieSound;
	private static int flyDieSound;

	private static int tankAttackSound;

	private static int flyDownSound;
	private static int clickSound;

	private static int flyHurtSound;

	private static int rebloodSound;

	private static int bombBangSound;
	private static int missileSound;

	private static int upSound;
	private static int downSound;
	private static int attackSound;
	private static int chainSound;
	private static int goldSound;

	/**
	 * Set only by init, for example a music stream at 9 of 15 gives 0.6.
	 */
	private static float volume;

	public static void init(final Context cxt)
	{
		context = cxt;
		// initializes the sound pool
		loadSounds();
		AudioManager audioManager = (AudioManager) cxt.getSystemService(Context.AUDIO_SERVICE);
		// Base volume is the current music volume as a fraction of its maximum, the 0 to 1 gain
		// that the pool takes; louder effects are clamped to full gain by the pool.
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	private static void loadSounds()
	{
		// Any exception while building or loading is caught and dropped, leaving ids not yet
		// assigned at their previous values.
		try
		{
			if (soundPool == null)
			{
				// At most 10 effects can sound at once, all routed through the music stream.
				soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);

				// load hands back an id at once while the sample is decoded in the background, so
				// a play issued immediately after init may be silent.
				manDieSound = soundPool.load(context, R.raw.mandie, 1);

				flyDieSound = soundPool.load(context, R.raw.flydie, 2);

				tankAttackSound = soundPool.load(context, R.raw.tank_attack, 3);

				flyDownSound = soundPool.load(context, R.raw.fly_down, 4);
				clickSound = soundPool.load(context, R.raw.click, 5);

				flyHurtSound = soundPool.load(context, R.raw.fly_hurt, 6);

				rebloodSound = soundPool.load(context, R.raw.reblood, 7);

				bombBangSound = soundPool.load(context, R.raw.bomb_bang, 8);

				missileSound = soundPool.load(context, R.raw.missile, 9);

				upSound = soundPool.load(context, R.raw.up, 10);
				downSound = soundPool.load(context, R.raw.down, 11);
				attackSound = soundPool.load(context, R.raw.attack, 12);
				chainSound = soundPool.load(context, R.raw.chain, 13);
				goldSound = soundPool.load(context, R.raw.gold, 14);
			}
		}
		catch (Exception e)
		{
		}
	}

	public static void playManDie()
	{
		// After release the pool is null, so every play method returns without sound until init
		// builds a new pool.
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				// Arguments after the gains are priority 0, no looping and normal playback rate.
				soundPool.play(manDieSound, volume, volume, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void playFlyDie()
	{
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				// Triple the base gain, which turns 0.6 into 1.8; this and the bomb bang are the
				// two effects boosted this way.
				soundPool.play(flyDieSound, 3 * volume, 3 * volume, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void playTankAttack()
	{
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				soundPool.play(tankAttackSound, 1 * volume, 1 * volume, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void playFlyDown()
	{
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				soundPool.play(flyDownSound, volume, volume, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void playFlyHurt()
	{
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				soundPool.play(flyHurtSound, volume, volume, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void playReblood()
	{
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				soundPool.play(rebloodSound, volume, volume, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void playBombBang()
	{
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				soundPool.play(bombBangSound, 3 * volume, 3 * volume, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void playMissile()
	{
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				soundPool.play(missileSound, volume, volume, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void playClick()
	{
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				soundPool.play(clickSound, volume, volume, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void playAttack()
	{
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				// Played at half the base volume.
				soundPool.play(attackSound, volume / 2, volume / 2, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void playChain()
	{
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				soundPool.play(chainSound, volume, volume, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void playGold()
	{
		if (enabled && soundPool != null)
		{
			try
			{
				loadSounds();

				soundPool.play(goldSound, volume, volume, 0, 0, 1);
			}
			catch (Exception e)
			{
			}
		}
	}


	/**
	 * The id fields keep their old values, but init reloads them into the new pool it builds.
	 */
	public static void release()
	{
		if (soundPool != null)
		{
			soundPool.release();
			soundPool = null;
		}
	}
}
