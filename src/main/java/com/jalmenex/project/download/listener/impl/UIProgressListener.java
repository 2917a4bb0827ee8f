/*
 * Turns progress reports into Handler messages, so subclasses receive them through onUIStart,
 * onUIProgress and onUIFinish. onProgress sends a START message on its first call, an UPDATE
 * message on every call, and a FINISH message when done is true. Each message carries a
 * ProgressModel, and the nested UIHandler implements ProgressHandler's start, progress and finish
 * by calling the matching onUI method of the listener.
 */
package com.jalmenex.project.download.listener.impl;

import android.os.Handler;
import android.os.Message;

import com.jalmenex.project.download.listener.ProgressListener;
import com.jalmenex.project.download.listener.impl.handler.ProgressHandler;
import com.jalmenex.project.download.listener.impl.model.ProgressModel;

/**
 * A progress listener whose callbacks run on the main thread: onUIStart once, onUIProgress on every
 * report, onUIFinish when the transfer is done.
 */
public abstract class UIProgressListener implements ProgressListener {

    /**
     * This flag is set on the first onProgress call and never reset, so START goes out only once
     * per listener instance, even across several transfers.
     */
    private boolean isFirst = false;

    /**
     * UIHandler is static, so it holds no implicit reference to the outer instance; the listener
     * reaches it through the ProgressHandler constructor.
     */
    private static class UIHandler extends ProgressHandler {
        UIHandler(UIProgressListener listener) {
            super(listener);
        }

        @Override
        public void start(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done) {
            uiProgressListener.onUIStart(currentBytes, contentLength, done);
        }

        @Override
        public void progress(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done) {
            uiProgressListener.onUIProgress(currentBytes, contentLength, done);
        }

        @Override
        public void finish(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done) {
            uiProgressListener.onUIFinish(currentBytes, contentLength, done);
        }
    }

    private final Handler mHandler = new UIHandler(this);

    @Override
    public void onProgress(long bytesWrite, long contentLength, boolean done) {
        if (!isFirst) {
            isFirst = true;
            // On the first report, START, UPDATE and, if the transfer is already done, FINISH are
            // queued in that order.
            send(ProgressHandler.START, bytesWrite, contentLength, done);
        }
        send(ProgressHandler.UPDATE, bytesWrite, contentLength, done);
        if (done) {
            send(ProgressHandler.FINISH, bytesWrite, contentLength, done);
        }
    }

    private void send(int what, long bytes, long contentLength, boolean done) {
        // Message.obtain reuses a pooled Message instead of allocating a new one for each report.
        Message message = Message.obtain();
        message.obj = new ProgressModel(bytes, contentLength, done);
        message.what = what;
        mHandler.sendMessage(message);
    }

    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);

    public void onUIStart(long currentBytes, long contentLength, boolean done) {
    }

    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
    }
}
