/*
 * Loads ten fixed sound clips into one SoundPool and plays each one by its index, 0 to 9.
 * Per-index arrays hold the pool's sound ID, the last stream ID, the clip length and whether the
 * clip counts as playing. init must run before play or stop, since it creates the pool and fills
 * the IDs. play starts a clip only when it is not already marked as playing, and
 * updatePlayingSounds clears that mark once the clip's length has passed. A single shared instance
 * comes from getInstance.
 */
package com.brimero.kiwitheparrot;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

public class SoundManager {
    private static SoundManager instance;

    private int[] rawResIds = new int[10];
    /**
     * Blocks a second start of the same clip until stop, stopAll or updatePlayingSounds clears it.
     */
    private boolean[] playing = new boolean[10];
    private int[] streamIds = new int[10];
    private long[] startTimes = new long[10];
    private int[] durations = new int[10];
    private int[] soundIds = new int[10];
    private Settings2 settings = Settings2.getInstance();

    private Context context = null;
    private SoundPool soundPool;

    private SoundManager() {
    }

    private void releasePlayer(MediaPlayer player) {

        if (player != null) {

            if (!player.isPlaying())
                player.stop();

            player.release();
        }
    }

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * Reads the clip length in milliseconds by opening a temporary MediaPlayer on the resource and
     * releasing it right away.
     */
    private long getDuration(int resourceId) {

        MediaPlayer m = MediaPlayer.create(context, resourceId);
        int duration = m.getDuration();
        releasePlayer(m);
        return duration;
    }

    public void init(Context context) {

        this.context = context;
        this.rawResIds[0] = R.raw.hunt;
        this.rawResIds[1] = R.raw.wakeup;
        this.rawResIds[2] = R.raw.pop;
        this.rawResIds[3] = R.raw.angry;
        this.rawResIds[4] = R.raw.happy;
        this.rawResIds[5] = R.raw.wing_flap;
        this.rawResIds[6] = R.raw.shake;
        this.rawResIds[7] = R.raw.talk_hello;
        this.rawResIds[8] = R.raw.talk_double;
        this.rawResIds[9] = R.raw.talk_huston;

        // SoundPool.Builder exists only from Lollipop on; older devices use the constructor with
        // the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        else
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        for (int i = 0; i < 10; i++) {
            soundIds[i] = -1;
            soundIds[i] = soundPool.load(context, rawResIds[i], 1);
            // Each duration needs its own MediaPlayer, so init opens and releases ten players one
            // after another.
            durations[i] = (int) getDuration(rawResIds[i]);
            NetworkUtils.getInstance().log("mSoundsDuration = " + durations[i]);
        }
    }

    public void stopAll() {
        for (int i = 0; i < 10; i++) {
            // With sound turned off the loop changes nothing, so playing marks set earlier stay as
            // they were.
            if (settings.soundEnabled) {
                playing[i] = false;
                if (soundPool != null) {
                    soundPool.stop(streamIds[i]);
                }
                NetworkUtils.getInstance().log("stop all sounds");
            }
        }
    }

    public void play(int idx) {
        if (settings.soundEnabled && soundIds[idx] != -1 && !playing[idx]) {
            playing[idx] = true;
            startTimes[idx] = System.currentTimeMillis();
            // Plays at full volume on both channels, with priority 0, no loop and normal rate; the
            // returned stream ID is kept so that stop and stopAll can end it.
            streamIds[idx] = soundPool.play(soundIds[idx], 1f, 1f, 0, 0, 1.0f);
            NetworkUtils.getInstance().log("play sound " + idx);
        }
    }

    public void release() {
        // Setting the pool to null makes a second release do nothing.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    public void stop(int idx) {
        if (settings.soundEnabled && soundIds[idx] != -1) {
            playing[idx] = false;
            soundPool.stop(streamIds[idx]);
            NetworkUtils.getInstance().log("sound stoped " + idx);
        }
    }

    // Marks sounds as finished once their known duration has passed.
    public void updatePlayingSounds() {
        for (int i = 0; i < 10; i++) {
            // For example, a clip of 1200 ms started at 5000 is cleared by the first call after
            // 6200.
            if (playing[i] && System.currentTimeMillis() - startTimes[i] > durations[i]) {
                playing[i] = false;
                NetworkUtils.getInstance().log("mSoundIsPlaying false " + i);
            }
        }
    }
}
