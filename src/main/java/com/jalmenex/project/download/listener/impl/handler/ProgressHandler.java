/*
 * Delivers download progress events to a UIProgressListener on the main thread. A sender posts a
 * Message whose what is UPDATE, START or FINISH and whose obj is a ProgressModel. handleMessage
 * unpacks the model and calls the matching abstract method, which a subclass implements. The
 * listener is held weakly, so once it has been collected, messages are dropped and no method is
 * called.
 */
package com.jalmenex.project.download.listener.impl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalmenex.project.download.listener.impl.UIProgressListener;
import com.jalmenex.project.download.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {

    /**
     * The message codes are 1, 2 and 3; any other what falls through to Handler's default
     * handling.
     */
    public static final int UPDATE = 0x01;

    public static final int START = UPDATE + 1;

    public static final int FINISH = START + 1;

    /**
     * Held weakly so that queued messages do not keep the listener, or anything it references, in
     * memory.
     */
    private final WeakReference<UIProgressListener> mUIProgressListenerWeakReference;

    public ProgressHandler(UIProgressListener listener) {
        // Binding to the main Looper makes handleMessage run on the UI thread, even when a message
        // is sent from a download thread.
        super(Looper.getMainLooper());
        mUIProgressListenerWeakReference = new WeakReference<UIProgressListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE :
                UIProgressListener uiProgressListener = mUIProgressListenerWeakReference.get();
                if (uiProgressListener != null) {
                    // obj must be a ProgressModel; any other object makes this cast throw.
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    progress(uiProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            case START :
                uiProgressListener = mUIProgressListenerWeakReference.get();
                if (uiProgressListener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    start(uiProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;

            case FINISH :
                uiProgressListener = mUIProgressListenerWeakReference.get();
                if (uiProgressListener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    finish(uiProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    public abstract void progress(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done);

    public abstract void start(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done);

    public abstract void finish(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done);
}
