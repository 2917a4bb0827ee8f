package com.jalmenex.project.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.widget.ImageView;

import com.jalmenex.project.utils.VoicePalyAppCache;

/**
 * Plays one voice clip at a time (a local path or a URL); the clip's icon is marked selected while
 * it plays. A new clip, or the same clip tapped again, stops the one playing.
 */
public class PlayService extends Service {
    private MediaPlayer player;
    private ImageView imageView;
    private String playing;

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VoicePalyAppCache.setPlayService(this);
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    public void setImageView(ImageView view) {
        stopPlayVoiceAnimation();
        imageView = view;
    }

    public void play(String path) {
        boolean again = path != null && path.equals(playing);
        stop();
        if (again) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> stop());
            player.prepare();
            player.start();
            playing = path;
            if (imageView != null) imageView.setSelected(true);
        } catch (Exception e) {
            stop();
        }
    }

    /** Ends the playing look of the clip's icon. */
    public void stopPlayVoiceAnimation() {
        if (imageView != null) imageView.setSelected(false);
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = null;
        stopPlayVoiceAnimation();
    }
}
