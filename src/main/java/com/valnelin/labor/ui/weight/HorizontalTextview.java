/*
 * A TextView subclass that scrolls one string right to left by drawing it itself. setText measures
 * the string and records the screen width, then posts a Handler message. Each message moves the x
 * coordinate, invalidates the view and posts the next message 10 ms later. onDraw paints the
 * string at that x. Attaching to a window restarts the loop if text is present, and detaching
 * removes pending messages so the loop stops.
 */
package com.valnelin.labor.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class HorizontalTextview extends TextView {

    private float mTextWidth;
    private String mText;
    private boolean mStopMarquee;
    private float mCoordinateX;
    private float windowWith;

    public HorizontalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads TextView's setText and stores the text and its pixel width measured with the
     * view's own paint. It removes any pending message before posting one, so only one loop runs;
     * two loops would double the speed. mCoordinateX is not reset, so new text continues from the
     * current position.
     */
    public void setText(String text) {
        mText = text;
        TextPaint paint = getPaint();
        mTextWidth = paint.measureText(mText);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        windowWith = dm.widthPixels;
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        mHandler.sendEmptyMessageDelayed(0, 10);
    }

    // Moves the text one pixel left every 10 ms; once it has fully left the view it restarts at the screen width.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Example: a 200 px wide text restarts at x = -201, the first step where its
                    // right edge has passed the left edge. It then jumps to the display width,
                    // such as 1080, rather than to the view width.
                    if (mCoordinateX < 0.0f &&  Math.abs(mCoordinateX) > mTextWidth) {
                        mCoordinateX = windowWith;
                    } else {
                        mCoordinateX--;
                    }
                    invalidate();
                    sendEmptyMessageDelayed(0, 10);

                    break;
            }


        }
    };

    @Override
    protected void onAttachedToWindow() {
        mStopMarquee = false;
        // Removing messages before posting keeps a re-attach from starting a second loop next to
        // one already queued.
        if ( null != mText && !mText.isEmpty() ) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 10);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mStopMarquee = true;
        if ( mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ( null != mText && !mText.isEmpty()) {
            // The baseline is fixed at 40 px below the view's top, regardless of gravity or
            // padding.
            canvas.drawText(mText, mCoordinateX, 40, getPaint());
        }
    }
}
