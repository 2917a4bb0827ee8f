/*
 * Keeps one MediaPlayer behind a single static instance, so each playMusic call releases the
 * previous player before it loads and plays the given asset. A sound that fails to load leaves no
 * player behind.
 */
package com.valnelin.labor.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a short sound (the clock-in tone), one at a time.
 */
public class MediaPlayerUtil {
    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();
    private MediaPlayer mPlayer;

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    public void playMusic(AssetFileDescriptor afd) {
        // Releasing first stops a tone still playing, so two tones from this instance do not
        // overlap.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | IllegalStateException e) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
