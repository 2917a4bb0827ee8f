/*
 * Animates a vertical line growing down from a fixed top point near the right edge, with a bitmap
 * hanging from its lower end, to a depth proportional to a ratio passed in. setScaleHeight turns
 * the ratio into a target depth and a duration, then starts a ValueAnimator. Each animator frame
 * writes scaleHeight and invalidates, while onDraw only reads scaleHeight and the stored size.
 */
package com.jalmenex.project.activities.wisdomSite.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalmenex.project.R;

public class TdLineView extends View {

    private Context mContext;
    private Paint paintWhite,paintBackBlack,mPaint;
    private int mWidth,mHeight;//控件的宽高
    /**
     * Current line length in pixels below paddingTop; it is also the bitmap's top offset.
     */
    private float scaleHeight = 0;
    private Bitmap bitmap;

    private int paddingRight = dip2px(35);//右边距
    private int paddingTop = dip2px(32);//上边距

    /**
     * Duration in ms of a drop across the full view height; shorter drops take proportionally less
     * time.
     */
    private long totalAnimation = 3000;


    public TdLineView(Context context) {
        this(context,null);
    }

    public TdLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TdLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(getResources().getColor(R.color.color_1));
        paintWhite.setStyle(Paint.Style.STROKE);
        paintWhite.setStrokeWidth(4);

        paintBackBlack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackBlack.setColor(getResources().getColor(R.color.color_1));
        paintBackBlack.setStyle(Paint.Style.FILL);

        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gouzi);

        mPaint = new Paint();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();

        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画线
        canvas.drawLine(mWidth - paddingRight,paddingTop,mWidth - paddingRight,paddingTop+scaleHeight,paintWhite);
        //画图片
        canvas.drawBitmap(bitmap,mWidth - paddingRight - bitmap.getWidth()/2,paddingTop + scaleHeight,mPaint);
    }



    public int dip2px(int dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    public void setScaleHeight(float zfCount,float count){
        // Needs layout to have run so mHeight is set. A ratio of 1 brings the bitmap's bottom to
        // the view's bottom edge; with count 0 the float ratio becomes infinite or NaN.
        scaleHeight = (mHeight - paddingTop-bitmap.getHeight())*(zfCount/count);
        //动画时间
        long mAnimationTime = (long) (totalAnimation * (scaleHeight/mHeight));

        // Animates from 0 to the target. Duration scales with distance over full height:
        // 3000 * 216 / 600 = 1080 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, scaleHeight);
        animator.setStartDelay(100);
        animator.setDuration(mAnimationTime);
        // Linear timing with a distance-proportional duration gives every call the same speed:
        // mHeight / 3000 px per ms, which is 0.2 px/ms on a 600 px view.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();//获得改变的值

                //根据刻度不同来计算移动的高度是多少
                scaleHeight = Math.round(value);
                //刷新界面
                invalidate();
            }
        });
        animator.start();
    }
}
