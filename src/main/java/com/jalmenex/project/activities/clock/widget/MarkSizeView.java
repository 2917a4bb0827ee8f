/*
 * Records a drag as a rectangle in view pixels and draws its outline. addView turns the four
 * corners into map points by taking each corner's pixel offset from the view centre and scaling it
 * by the current zoom and latitude. Touch handling fills the rectangle, onDraw shows it, and
 * addView reads it and then clears it.
 */
package com.jalmenex.project.activities.clock.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Laid over the map on the custom-area screen: a drag marks a rectangle, and addView hands the
 * rectangle's corners back as map points (worked out from where the map looks and its zoom), then
 * clears the mark.
 */
public class MarkSizeView extends View {
    /**
     * Ground metres one pixel spans at zoom 0 on the equator; toLatLng divides it by 2^zoom and
     * multiplies it by cos(latitude).
     */
    private static final double METRES_PER_PIXEL_AT_ZOOM_0 = 156543.03392;
    private static final double METRES_PER_DEGREE = 111320.0;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mark = new RectF();
    private boolean marked;
    private float startX, startY;
    private MarkSizeView data;

    public MarkSizeView(Context context, BaiduMap map) {
        super(context);
        this.map = map;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#3A5FCD"));
    }

    /** The view whose mark addView reads (itself, as the screen sets it). */
    public void setData(MarkSizeView data) {
        this.data = data;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                marked = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mark.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                        Math.max(startX, event.getX()), Math.max(startY, event.getY()));
                // A tap or a straight line gives zero width or height and leaves nothing marked,
                // so addView then returns no points.
                marked = mark.width() > 0 && mark.height() > 0;
                invalidate();
                break;
        }
        // Claiming ACTION_DOWN is what makes the view receive the MOVE and UP events that follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (marked) {
            canvas.drawRect(mark, paint);
        }
    }

    /** The marked corners (clockwise from top left) as map points, or none; the mark is cleared. */
    public List<LatLng> addView() {
        MarkSizeView source = data == null ? this : data;
        List<LatLng> points = new ArrayList<>();
        MapStatus status = map == null ? null : map.getMapStatus();
        // With no mark or no map target the list comes back empty, never null.
        if (source.marked && status != null && status.target != null) {
            RectF r = source.mark;
            points.add(toLatLng(status, r.left, r.top));
            points.add(toLatLng(status, r.right, r.top));
            points.add(toLatLng(status, r.right, r.bottom));
            points.add(toLatLng(status, r.left, r.bottom));
        }
        // Cleared on every call, so a second addView without a new drag returns nothing.
        source.marked = false;
        source.invalidate();
        return points;
    }

    private LatLng toLatLng(MapStatus status, float x, float y) {
        double lat = status.target.latitude;
        // Example: at latitude 0 and zoom 18, 156543.03392 / 262144 is about 0.597 metres per
        // pixel; a corner 540 pixels right of centre lies about 322 m east, and 322 / 111320 is
        // about 0.0029 degrees of longitude.
        double metresPerPixel = METRES_PER_PIXEL_AT_ZOOM_0 * Math.cos(Math.toRadians(lat)) / Math.pow(2, status.zoom);
        double dx = (x - getWidth() / 2.0) * metresPerPixel;
        // Screen y grows downward, hence the flipped sign; the view centre is taken as the map
        // target, and map rotation and tilt are not applied.
        double dy = (getHeight() / 2.0 - y) * metresPerPixel;
        return new LatLng(lat + dy / METRES_PER_DEGREE,
                status.target.longitude + dx / (METRES_PER_DEGREE * Math.cos(Math.toRadians(lat))));
    }
}
