package com.jalmenex.project.cameralist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pan-tilt joystick of the live view: a touch reports onStart, every move reports the angle of
 * the touch from the centre (0 to 360 degrees, clockwise from the right, so 90 is down), and
 * lifting the finger reports onFinish.
 */
public class RockerView extends View {
    private OnAngleChangeListener mListener;

    public RockerView(Context context) {
        super(context);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAngleChangeListener(OnAngleChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mListener.onStart();
                break;
            case MotionEvent.ACTION_MOVE:
                double dx = event.getX() - getWidth() / 2.0;
                double dy = event.getY() - getHeight() / 2.0;
                double degree = Math.toDegrees(Math.atan2(dy, dx));
                mListener.angle(degree < 0 ? degree + 360 : degree);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onFinish();
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnAngleChangeListener {
        void onStart();

        void angle(double degree);

        void onFinish();
    }
}
