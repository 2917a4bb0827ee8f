/*
 * Runs the loop view's animation messages on the handler's thread: 1000 redraws the view, 2000
 * ends a scroll to a chosen item and 3000 ends a smooth snap.
 */
package com.jalmenex.project.loopview;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1000) {
            loopView.invalidate();
        }
        if (msg.what == 2000) {
            LoopView.onScrollToItemFinished(loopView);
        } else if (msg.what == 3000) {
            loopView.onSmoothScrollFinished();
        }
        super.handleMessage(msg);
    }
}
