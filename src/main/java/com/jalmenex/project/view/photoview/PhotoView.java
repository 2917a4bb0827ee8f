/*
 * PhotoView lays a picture out itself when zoomable, and otherwise leaves it to FIT_CENTER. Pinch,
 * double-tap and drag gestures only change the scale factor and the pan offsets. apply() then
 * rebuilds one image matrix from those values: fit the picture, scale it, centre it, add the pan.
 * Layout and drawable changes call apply() again, so the matrix always follows the current view
 * size. While zoomed in, the view asks its parent not to take the touch stream, so the drag pans
 * the picture instead of moving the parent.
 */
package com.jalmenex.project.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that, while zoomable, scales its picture with a pinch (1x to 4x) and toggles 2x
 * on a double tap, and pans it with a drag once zoomed. Not zoomable it is a plain centred image.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Upper bound applied in zoomTo; the lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private boolean zoomable;
    /**
     * scale multiplies the fit factor; dx and dy are pan offsets in pixels, added after centring
     * and reset to 0 whenever scale returns to 1.
     */
    private float scale = 1f;
    private float dx, dy;
    /**
     * One matrix reused for every apply() call and rebuilt from reset each time.
     */
    private final Matrix base = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(boolean zoomable, Context context) {
        super(context);
        init(zoomable);
    }

    public PhotoView(Context context) {
        this(false, context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views inflated from layout XML are always zoomable.
        init(true);
    }

    private void init(boolean zoomable) {
        // This runs before the detectors exist, which is harmless because apply() does not use
        // them.
        setZoomable(zoomable);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector reports a per-event factor, so the new scale builds on the old one:
                // at 3.8 a factor of 1.2 asks for 4.56, which zoomTo clamps to 4.
                zoomTo(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to 1, which also clears the pan; at 1 it goes to 2.
                zoomTo(scale > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector gives distance as previous minus current position, so
                // subtracting it moves the picture with the finger.
                if (scale > 1f) {
                    dx -= distanceX;
                    dy -= distanceY;
                    apply();
                }
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        setScaleType(zoomable ? ScaleType.MATRIX : ScaleType.FIT_CENTER);
        zoomTo(1f);
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public float getScale() {
        return scale;
    }

    /** Scales the fitted picture by s (kept between 1 and 4) about the view's centre. */
    public void zoomTo(float s) {
        // Clamps the request, e.g. 0.5 becomes 1 and 5 becomes 4.
        scale = Math.max(1f, Math.min(MAX_SCALE, s));
        if (scale == 1f) {
            dx = dy = 0;
        }
        apply();
    }

    private void apply() {
        Drawable d = getDrawable();
        // Returns early when not zoomable, when there is no drawable or no width yet, or when the
        // drawable has no intrinsic size; onSizeChanged and setImageDrawable call apply() again
        // later.
        if (!zoomable || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // The smaller ratio makes the whole picture fit: a 2000x1000 picture in a 1080x1920 view
        // gets min(0.54, 1.92) = 0.54.
        float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        base.reset();
        base.postScale(fit * scale, fit * scale);
        // This centres the scaled picture and then adds the pan: at scale 2 in that example the
        // picture is 2160x1080, so it moves by -540 and 420 before dx and dy are added.
        base.postTranslate((getWidth() - d.getIntrinsicWidth() * fit * scale) / 2 + dx,
                (getHeight() - d.getIntrinsicHeight() * fit * scale) / 2 + dy);
        setImageMatrix(base);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // scaleDetector is null until init has run, e.g. when the super constructor sets an image;
        // init's setZoomable applies the matrix afterwards.
        if (scaleDetector != null) {
            apply();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, so a pinch and a double tap or drag are recognised from
        // the same stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // keep the pager from paging while a zoomed picture is moved
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }
}
