/*
 * Draws the view's bitmap as a circle. onMeasure records the measured size and a radius of half
 * the shorter side. onDraw then fills a circle centred in the view, using a BitmapShader whose
 * matrix stretches the bitmap over the full view bounds. A null drawable, or one that is not a
 * BitmapDrawable, falls back to normal ImageView drawing.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 仿微信头像
 */

public class XCRoundImageView extends AppCompatImageView {

    /**
     * Set in onMeasure and read by onDraw and initBitmapShader, so every draw uses the last
     * measured size.
     */
    private float width,height;
    private float radius;

    public XCRoundImageView(Context context) {
        this(context, null);
    }

    public XCRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);//抗锯齿
        matrix=new Matrix();
    }

    private Paint paint=new Paint();
    private Matrix matrix;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width=getMeasuredWidth();
        height=getMeasuredHeight();

        // For a 200 by 120 view the radius is 60, so the circle touches only the top and bottom
        // edges.
        radius=Math.min(width,height)/2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        if (drawable instanceof BitmapDrawable){
            paint.setShader(initBitmapShader((BitmapDrawable) drawable));
            canvas.drawCircle(width / 2, height / 2, radius, paint);
        }else {
            super.onDraw(canvas);
        }
    }

    private BitmapShader initBitmapShader(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        BitmapShader bitmapShader=new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Math.min(width/bitmap.getWidth(),height/bitmap.getHeight());
        Math.max(width/bitmap.getWidth(),height/bitmap.getHeight());
        // 用原始位图大小的比例初始化着色器矩阵
        float scale1 = width / bitmap.getWidth();
        float scale2 = height / bitmap.getHeight();
        matrix.setScale(scale1, scale2);
        bitmapShader.setLocalMatrix(matrix);
        return bitmapShader;
    }
}
