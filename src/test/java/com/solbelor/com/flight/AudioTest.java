/*
 * Checks that background music pauses and resumes with the game activity, and that click effects
 * play at a volume scaled from the music stream volume. It also checks that turning the sound
 * switch off silences effects at once and keeps the music stopped after the next resume. The
 * players' private static fields are read by reflection.
 */
package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.solbelor.com.flight.audio.MusicPlayer;
import com.solbelor.com.flight.audio.SoundPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /**
     * SoundPlayer.enabled is static, so it is switched back on after each test to keep the off
     * state out of other tests.
     */
    @After
    public void soundOn() {
        SoundPlayer.enabled = true;
    }

    @Test
    public void musicFollowsTheActivityAndEffectsFollowTheSoundSwitch() throws Exception {
        GameHost host = GameHost.start();
        MediaPlayer music = (MediaPlayer) GameHost.field(MusicPlayer.class, "bgMusic").get(null);
        SoundPool pool = (SoundPool) GameHost.field(SoundPlayer.class, "soundPool").get(null);
        assertTrue(music.isPlaying());

        host.controller.pause();
        assertFalse(music.isPlaying());
        host.controller.resume();
        assertTrue(music.isPlaying());

        // Effects follow the music volume in proportion, even below a third of its range.
        AudioManager audio = (AudioManager) host.activity.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        // With volume 3 on a stream whose maximum is, for example, 15, the click is expected at 3
        // / 15 = 0.2 on the left channel.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // SoundPlayer is initialised again after the volume change and before the click is played.
        SoundPlayer.init(host.activity.getApplicationContext());
        shadowOf(pool).clearPlayed();
        SoundPlayer.playClick();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click));
        assertEquals(3f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                shadowOf(pool).getResourcePlaybacks(R.raw.click).get(0).leftVolume, 0.001f);

        SoundPlayer.enabled = false;
        shadowOf(pool).clearPlayed();
        SoundPlayer.playClick();
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.click));
        // A pause and resume cycle with sound off must leave the music stopped.
        host.controller.pause();
        host.controller.resume();
        assertFalse(music.isPlaying());
    }
}
