/*
 * Shades everything outside a centred frame and outlines the frame in white. setMaskType stores
 * the type and asks for a redraw. onDraw then takes the frame from getFrameRect and paints four
 * translucent bands around it. Type 0 gives the whole view and draws nothing, type 12 gives a
 * square, and every other value gives the 86:54 card shape.
 */
package com.jalmenex.project.activities.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the picture outside the frame the card must fill: an ID card or bank card frame
 * (85.6 x 54 mm) for mask types 1, 2 and 11, a square for the head photo (12), none for 0.
 */
public class MaskView extends View {
    public static final int MASK_TYPE_NONE = 0;
    public static final int MASK_TYPE_ID_CARD_FRONT = 1;
    public static final int MASK_TYPE_ID_CARD_BACK = 2;
    public static final int MASK_TYPE_BANK_CARD = 11;
    public static final int MASK_TYPE_HEAD = 12;

    private int maskType = MASK_TYPE_NONE;
    private final Paint shade = new Paint();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.argb(160, 0, 0, 0));
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(4);
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
        // invalidate makes onDraw run again with the new frame; without it the old mask stays
        // until some other redraw.
        invalidate();
    }

    public int getMaskType() {
        return maskType;
    }

    /** The frame, in this view's coordinates: 90% of the width, centred, in the card's proportions. */
    public Rect getFrameRect() {
        int w = getWidth(), h = getHeight();
        if (maskType == MASK_TYPE_NONE) {
            return new Rect(0, 0, w, h);
        }
        // Width is tried first: in a 1000 x 1800 view, fw = 900 and fh = 900*54/86 = 565 by
        // integer division, giving the rect (50, 617, 950, 1182).
        int fw = w * 9 / 10;
        int fh = maskType == MASK_TYPE_HEAD ? fw : fw * 54 / 86;
        // If the frame would be taller than 90% of the height, the height wins: in 1800 x 900, fh
        // = 1017 exceeds 810, so fh = 810 and fw = 810*86/54 = 1290.
        if (fh > h * 9 / 10) {
            fh = h * 9 / 10;
            fw = maskType == MASK_TYPE_HEAD ? fh : fh * 86 / 54;
        }
        int left = (w - fw) / 2, top = (h - fh) / 2;
        return new Rect(left, top, left + fw, top + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskType == MASK_TYPE_NONE) {
            return;
        }
        Rect f = getFrameRect();
        canvas.drawRect(0, 0, getWidth(), f.top, shade);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), shade);
        // The side bands span only f.top to f.bottom, so no area is painted twice; overlapping
        // translucent rects would darken the corners more.
        canvas.drawRect(0, f.top, f.left, f.bottom, shade);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, shade);
        canvas.drawRect(f, line);
    }
}
