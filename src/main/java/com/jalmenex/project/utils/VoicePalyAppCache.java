package com.jalmenex.project.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalmenex.project.service.PlayService;

/**
 * Holds the app's voice player: the bound PlayService once a screen has bound it, a player of its
 * own before that.
 */
public class VoicePalyAppCache {
    private static PlayService playService;

    public static synchronized PlayService getPlayService() {
        if (playService == null) {
            playService = new PlayService();
        }
        return playService;
    }

    public static synchronized void setPlayService(PlayService service) {
        playService = service;
    }

    public static class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof PlayService.PlayBinder) {
                setPlayService(((PlayService.PlayBinder) binder).getService());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
