/*
 * Plays an audio file from a path with only one MediaPlayer alive at a time, and mirrors playback
 * on the icon. playVoice first tears down any earlier player. stopPlayVoice releases the player
 * and clears the selected state, whether it is reached when the clip ends, when setup fails or
 * when a caller invokes it.
 */
package com.jalmenex.project.voicerecorder.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * Plays a just-recorded clip; its icon is marked selected while it plays.
 */
public class VoicePlayClickListener {
    private final ImageView voiceIcon;
    private final Context context;
    private MediaPlayer player;

    public VoicePlayClickListener(ImageView voiceIcon, Context context) {
        this.voiceIcon = voiceIcon;
        this.context = context;
    }

    public void playVoice(String path) {
        stopPlayVoice();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // When the clip ends, the player is released the same way as a manual stop.
            player.setOnCompletionListener(mp -> stopPlayVoice());
            player.prepare();
            player.start();
            voiceIcon.setSelected(true);
        } catch (Exception e) {
            stopPlayVoice();
        }
    }

    public void stopPlayVoice() {
        if (player != null) {
            player.release();
            player = null;
        }
        voiceIcon.setSelected(false);
    }
}
