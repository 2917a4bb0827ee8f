/*
 * Draws the letters A to Z and "#" in equal bands down the view and turns touches into letter
 * choices. dispatchTouchEvent maps the touch height to a band index, stores it in choose, notifies
 * the listener only when the index changes, and updates the optional overlay text view. onDraw
 * paints the chosen letter red. Lifting or cancelling the touch clears the choice and hides the
 * overlay.
 */
package com.valnelin.labor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter bar beside a sorted list: touching a letter reports it (and shows it in the overlay
 * text view while touched).
 */
public class XSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView mTextDialog;
    /**
     * -1 while nothing is touched; otherwise an index into LETTERS.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XSideBar(Context context) {
        super(context);
    }

    public XSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        mTextDialog = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer band height: a 540-pixel view gives 20 pixels for each of the 27 letters.
        int single = height / LETTERS.length;
        paint.setTextSize(Math.max(10, single * 0.7f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2;
            // Each letter's baseline sits at the bottom of its band.
            canvas.drawText(LETTERS[i], x, single * (i + 1), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: y 270 in a 540-pixel view gives 13.5, cast to 13, "N"; y at or past the bottom
        // gives 27 or more and is ignored.
        int index = (int) (event.getY() / Math.max(1, getHeight()) * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true takes every event, so the bar keeps getting the rest of the gesture.
        return true;
    }
}
