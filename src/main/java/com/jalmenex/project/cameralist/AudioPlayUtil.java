package com.jalmenex.project.cameralist;

import android.app.Application;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the short sounds of the live view: 1 when a picture is captured, 2 when recording starts
 * or stops. One instance for the application.
 */
public class AudioPlayUtil {
    public static final int CAPTURE_SOUND = 1;
    public static final int RECORD_SOUND = 2;

    private static AudioPlayUtil sInstance;
    private final Application mApplication;
    private ToneGenerator mToneGenerator;

    private AudioPlayUtil(Application application) {
        mApplication = application;
    }

    public static synchronized AudioPlayUtil getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new AudioPlayUtil(application);
        }
        return sInstance;
    }

    public void playAudioFile(int type) {
        int tone = type == CAPTURE_SOUND ? ToneGenerator.TONE_PROP_BEEP : ToneGenerator.TONE_PROP_ACK;
        try {
            if (mToneGenerator == null) {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            mToneGenerator.startTone(tone, 150);
        } catch (RuntimeException noAudio) {
            // no audio output available
        }
    }
}
