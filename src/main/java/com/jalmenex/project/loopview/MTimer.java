/*
 * Eases the loop view onto the nearest item once a scroll ends, as a task a Timer runs repeatedly.
 * Each tick moves totalScrollY by a tenth of the remaining distance and sends message 1000 to
 * redraw. When no distance remains, it cancels the timer and sends 3000.
 */
package com.jalmenex.project.loopview;

import java.util.Timer;
import java.util.TimerTask;

final class MTimer extends TimerTask {
    final LoopView loopView;
    final int initialOffset;
    final Timer timer;
    int remainingDistance;
    int step;

    MTimer(LoopView loopView, int initialOffset, Timer timer) {
        this.loopView = loopView;
        this.initialOffset = initialOffset;
        this.timer = timer;
        // Integer.MAX_VALUE means the distance has not been computed yet.
        remainingDistance = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            int distance;
            if (initialOffset < 0) {
                // Past half an item height (lineSpacing times itemTextHeight), the offset snaps on
                // to the next item; otherwise it snaps back. At height 60, offset 40 gives 20 and
                // offset -10 gives 10.
                if (-initialOffset > loopView.lineSpacing * loopView.itemTextHeight / 2.0F) {
                    distance = (int) (-loopView.lineSpacing * loopView.itemTextHeight - initialOffset);
                } else {
                    distance = -initialOffset;
                }
            } else {
                if (initialOffset > loopView.lineSpacing * loopView.itemTextHeight / 2.0F) {
                    distance = (int) (loopView.lineSpacing * loopView.itemTextHeight - initialOffset);
                } else {
                    distance = -initialOffset;
                }
            }
            this.remainingDistance = distance;
        }

        // Truncation keeps the step within what remains, and below 10 the step becomes 1 or -1, so
        // the distance reaches exactly zero.
        step = (int) (remainingDistance * 0.1f);
        if (step == 0) {
            if (remainingDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(remainingDistance) <= 0) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY += step;
            loopView.handler.sendEmptyMessage(1000);
            remainingDistance -= step;
        }
    }
}
