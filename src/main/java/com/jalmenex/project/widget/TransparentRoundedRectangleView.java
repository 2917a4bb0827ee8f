/*
 * Draws a fixed composition into an offscreen layer: a white square, then a red circle blended
 * onto it with PorterDuff MULTIPLY. init builds the paints and the Xfermode once, and onDraw
 * reuses them on every frame. All coordinates are fixed pixel values that do not depend on the
 * view's measured size.
 */
package com.jalmenex.project.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 透明圆角矩形
 *
 * PorterDuff.Mode.CLEAR  所绘制不会提交到画布上。
   PorterDuff.Mode.SRC  显示上层绘制图片
   PorterDuff.Mode.DST  显示下层绘制图片
   PorterDuff.Mode.SRC_OVER  正常绘制显示，上下层绘制叠盖。
   PorterDuff.Mode.SRC_IN  取两层绘制交集。显示上层。
   PorterDuff.Mode.DST_IN  取两层绘制交集。显示下层。
   PorterDuff.Mode.SRC_OUT  取上层绘制非交集部分。
   PorterDuff.Mode.DST_OUT  取下层绘制非交集部分。
   PorterDuff.Mode.SRC_ATOP  取下层非交集部分与上层交集部分
   PorterDuff.Mode.DST_ATOP  取上层非交集部分与下层交集部分
   PorterDuff.Mode.XOR   异或：去除两图层交集部分
   PorterDuff.Mode.DARKEN  取两图层全部区域，交集部分颜色加深
   PorterDuff.Mode.LIGHTEN  取两图层全部，点亮交集部分颜色
   PorterDuff.Mode.MULTIPLY 取两图层交集部分叠加后颜色
   PorterDuff.Mode.SCREEN 取两图层全部区域，交集部分颜色变亮
 */
public class TransparentRoundedRectangleView extends View {

    private Paint paint1;
    private Paint paint2;

    /**
     * Built once in init from mPorterDuffMode; changing mPorterDuffMode later does not change it.
     */
    private Xfermode mXfermode;
    private PorterDuff.Mode mPorterDuffMode ;

    public TransparentRoundedRectangleView(Context context) {
        super(context);
        init(context);
    }

    public TransparentRoundedRectangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TransparentRoundedRectangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

        mPorterDuffMode = PorterDuff.Mode.MULTIPLY;

        paint1 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint1.setColor(Color.WHITE);

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint2.setColor(Color.RED);

        mXfermode = new PorterDuffXfermode(mPorterDuffMode);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A layer with null bounds covers the current clip, so the blend combines only the shapes
        // drawn here and not the content beneath; restoreToCount then composites it back.
        int sc1 = canvas.saveLayer(null,null,Canvas.ALL_SAVE_FLAG);

        canvas.drawColor(Color.TRANSPARENT);

        // The colour is set again because the previous frame left paint1 red.
        paint1.setColor(Color.WHITE);
        canvas.drawRect(10,10,100,100,paint1);

        // MULTIPLY keeps only pixels where both layers have alpha. The circle centred at (10,10)
        // with radius 50 therefore shows only the quarter that lies inside the square, red on
        // white, and nothing outside it.
        paint1.setXfermode(mXfermode);
        paint1.setColor(Color.RED);
        canvas.drawCircle(10,10,50,paint1);
        // Clearing the mode lets the next frame draw the white square normally with the same
        // paint.
        paint1.setXfermode(null);
        canvas.restoreToCount(sc1);
    }
}
