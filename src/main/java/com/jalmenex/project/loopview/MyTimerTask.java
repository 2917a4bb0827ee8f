/*
 * Scrolls the loop view to targetIndex as a Timer task. Each tick shifts totalScrollY by 10 and
 * sends message 1000. Within 1 of the target, it cancels the timer and sends 2000.
 */
package com.jalmenex.project.loopview;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {
    final LoopView loopView;
    final int targetIndex;
    final Timer timer;
    float remainingDistance;
    float stepVelocity;

    MyTimerTask(LoopView loopView, int targetIndex, Timer timer) {
        this.loopView = loopView;
        this.targetIndex = targetIndex;
        this.timer = timer;
        remainingDistance = 2.147484E09F;
        stepVelocity = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == 2.147484E09F) {
            // The distance is the index gap times the item height: target 3 from item 1 at height
            // 60 gives 120, covered in 12 ticks. The velocity sign makes velocityY point against
            // remainingDistance.
            remainingDistance = (targetIndex - LoopView.getSelectItem(loopView)) * loopView.lineSpacing * loopView.itemTextHeight;
            if (targetIndex > LoopView.getSelectItem(loopView)) {
                stepVelocity = -1000;
            } else {
                stepVelocity = 1000;
            }
        }
        if (Math.abs(remainingDistance) < 1) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
        } else {
            int velocityY = (int) (stepVelocity * 10f / 1000);
            //分界点处理
            if (Math.abs(remainingDistance) < Math.abs(velocityY)) {
                // The last partial step takes exactly what remains, truncated to int, and a
                // leftover under 1 then ends the run.
                velocityY = (int) -remainingDistance;
            }
            loopView.totalScrollY -= velocityY;
            remainingDistance += velocityY;
            loopView.handler.sendEmptyMessage(1000);
        }
    }
}
