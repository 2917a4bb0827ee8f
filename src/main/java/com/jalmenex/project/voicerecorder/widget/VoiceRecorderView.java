package com.jalmenex.project.voicerecorder.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Press-to-speak recorder: pressing starts an AMR recording in the app's cache, releasing ends it
 * and hands the file and its length in seconds to the callback. Sliding the finger up above the
 * button cancels (the hint says so), and a recording shorter than a second is dropped; one longer
 * than the maximum time is ended there.
 */
public class VoiceRecorderView extends RelativeLayout {
    private final TextView hint;
    private String moveUpToCancelHint = "";
    private String releaseToCancelHint = "";
    private int maxTime = 60000;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;

    public VoiceRecorderView(Context context) {
        this(context, null);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = new TextView(context);
        addView(hint);
        setVisibility(INVISIBLE);
    }

    /** The longest recording, in milliseconds. */
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setShowMoveUpToCancelHint(String text) {
        moveUpToCancelHint = text;
    }

    public void setShowReleaseToCancelHint(String text) {
        releaseToCancelHint = text;
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                start();
                return true;
            case MotionEvent.ACTION_MOVE:
                hint.setText(event.getY() < 0 ? moveUpToCancelHint : releaseToCancelHint);
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                boolean cancelled = event.getY() < 0;
                int seconds = stop();
                if (!cancelled && file != null && seconds > 0 && callback != null) {
                    callback.onVoiceRecordComplete(file.getAbsolutePath(), seconds);
                }
                return true;
            default:
                v.setPressed(false);
                stop();
                return false;
        }
    }

    private void start() {
        stop();
        file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setMaxDuration(maxTime);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startedAt = System.currentTimeMillis();
            hint.setText(releaseToCancelHint);
            setVisibility(VISIBLE);
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            file = null;
        }
    }

    /** Ends the recording; its length in whole seconds, 0 when nothing (or under a second) was recorded. */
    private int stop() {
        setVisibility(INVISIBLE);
        if (recorder == null) {
            return 0;
        }
        try {
            recorder.stop();
        } catch (RuntimeException tooShort) {
            file = null;
        }
        recorder.release();
        recorder = null;
        long millis = Math.min(System.currentTimeMillis() - startedAt, maxTime);
        return (int) (millis / 1000);
    }

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
