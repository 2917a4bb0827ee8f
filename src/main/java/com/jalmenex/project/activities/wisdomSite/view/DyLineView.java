/*
 * Draws up to three polylines (red, blue, green) on one shared Y scale, with evenly spaced X tick
 * labels along the bottom and Y tick labels near the left. Callers set the X labels, the Y tick
 * values and each series' values, then call setInvalidate. onLayout derives the origin and the
 * first point from the view size. onDraw paints the X ticks, the three lines, then the Y ticks and
 * a white right-edge strip. Each series setter widens minValueY/maxValueY to cover its values, so
 * setDyValuesY must come before the series setters, or it resets the range they widened.
 */
package com.jalmenex.project.activities.wisdomSite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalmenex.project.R;

import java.util.ArrayList;
import java.util.List;

public class DyLineView extends View {

    private static final String TAG = "LineView";

    /**
     * 坐标轴颜色
     */
    private Paint paintWhite;
    /**
     * 折线颜色
     */
    private Paint paintRed;

    /**
     * Stroke for the second series, yValuesB, 2 raw pixels wide.
     */
    private Paint paintBlue;

    /**
     * Stroke for the third series, yValuesC, 2 raw pixels wide.
     */
    private Paint paintGreen;

    /**
     * 坐标轴文字颜色
     */
    private Paint paintText;

    /**
     * 坐标原点X位置
     */
    private int originX;
    /**
     * 坐标原点Y位置
     */
    private int originY;

    /**
     * 折线第一个点的坐标X位置
     */
    private int firstPointX;

    /**
     * y轴刻度值
     */
    private int[] yLables = {0, 15, 30,45,60,75};

    /**
     * X轴刻度的间距
     */
    private int intervalX = 120;
    /**
     * Y轴刻度的间距
     */
    private int intervalY = 70;

    private int paddingTop = 140;
    /**
     * Becomes firstPointX, the x of the first data point and the first X tick. Field initializers
     * run after the View superclass constructor, so getContext() already works in dip2px here.
     */
    private int paddingLeft = dip2px(60);
    /**
     * Width of the white strip that drawY paints at the right edge, over anything drawn past
     * mWidth - paddingRight.
     */
    private int paddingRight = dip2px(16);
    /**
     * Together with leftRightExtra it lifts the lowest Y tick to mHeight - paddingBottom -
     * leftRightExtra, the base of every plotted value.
     */
    private int paddingBottom = dip2px(26);
    /**
     * Tick length on both axes: X ticks rise this far from the bottom, and Y ticks extend this far
     * left of originX.
     */
    private int xScaleHeight = dip2px(5);
    private int xyTextSize = sp2px(11);//坐标轴的字体大小
    private int textToXYAxisGap = dip2px(10);//坐标轴文字距离坐标轴的间距
    /**
     * Evaluates to 120/3 = 40 raw pixels, not density-scaled. It serves both as originX and as
     * part of the bottom offset of every Y position.
     */
    private int leftRightExtra = intervalX/3;//X轴的左边多出的空间

    /**
     * Starts at the initial array's length, 6, follows setDyValuesY, and is used by all three line scales.
     */
    private int lableCountY= yLables.length;//y轴上标识的个数

    /**
     * X轴刻度值
     */
    private List<String> xValues = new ArrayList<>();
    /**
     * Y轴坐标值
     */
    private List<Float> yValues = new ArrayList<>();

    /**
     * Second series, drawn blue with the same scale and X spacing as yValues.
     */
    private List<Float> yValuesB = new ArrayList<>();

    /**
     * Third series, drawn green with the same scale and X spacing as yValues.
     */
    private List<Float> yValuesC = new ArrayList<>();


    //Y轴刻度范围
    private float minValueY=0,maxValueY=75;

    /**
     * Cached only when onLayout reports a change; 0 until the first layout.
     */
    private int mWidth;
    private int mHeight;

    private Context mContext;


    public DyLineView(Context context) {
        this(context, null);
    }

    public DyLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initPaint runs once for every instance.
     */
    public DyLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        initPaint();
    }

    /**
     * Text size is sp-scaled through xyTextSize, while the stroke widths of 2 are raw pixels.
     */
    private void initPaint() {

        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(Color.parseColor("#CCCCCC"));
        paintWhite.setStyle(Paint.Style.STROKE);

        paintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRed.setColor(Color.parseColor("#FF3333"));
        paintRed.setStrokeWidth(2);
        paintRed.setStyle(Paint.Style.STROKE);

        paintBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBlue.setColor(Color.parseColor("#51a4f2"));
        paintBlue.setStrokeWidth(2);
        paintBlue.setStyle(Paint.Style.STROKE);

        paintGreen = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGreen.setColor(Color.parseColor("#86c548"));
        paintGreen.setStrokeWidth(2);
        paintGreen.setStyle(Paint.Style.STROKE);

        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(Color.WHITE);
        paintBack.setStyle(Paint.Style.FILL);

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(getResources().getColor(R.color.color_6));
        paintText.setTextSize(xyTextSize);

    }

    /**
     * White fill used as a mask: each line draw covers 0..originX with it, and drawY covers the
     * right padding, hiding line segments outside the plot.
     */
    private Paint paintBack;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputed only when the bounds change. originY is the bottom edge itself, and the Y
        // axis sits at originX = 40 px.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();

            originX = leftRightExtra;
            originY = mHeight ;
            firstPointX = paddingLeft;

        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The lines are drawn before drawY because each line paints the white left mask, and the Y
     * tick marks extend left of originX into that mask; drawing Y first would let the masks hide
     * them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawX(canvas);
        drawLine(canvas);
        drawLineB(canvas);
        drawLineC(canvas);
        drawY(canvas);
    }

    private void drawX(Canvas canvas) {
        // Tick i sits at firstPointX + 120*i, so i = 2 is 240 px right of the first. Labels are
        // centered by the width of "17.01", so only labels of that width are exactly centered.
        // Their baseline is dip2px(15) above the bottom, and only xValues.size() ticks are drawn,
        // whatever the series lengths.
        for (int i = 0; i < xValues.size(); i++) {
            canvas.drawLine(firstPointX + intervalX * i, originY, firstPointX + intervalX * i, originY - xScaleHeight, paintWhite);
            canvas.drawText(xValues.get(i), firstPointX + intervalX * i - getTextWidth(paintText,"17.01")/2, originY - dip2px(15), paintText);
        }
    }

    private void drawY(Canvas canvas) {
        // Tick i sits 70*i px above the base, so the six default labels span 350 px. Each label is
        // drawn 10dp right of originX and moved down by half the bounds height of "00.00" to
        // center it on its tick.
        for (int i = 0; i < yLables.length; i++) {
            canvas.drawLine(originX, mHeight - paddingBottom-leftRightExtra- (i) * intervalY, originX - xScaleHeight, mHeight - paddingBottom-leftRightExtra - (i) * intervalY, paintWhite);
            canvas.drawText(yLables[i]+"", originX + dip2px(10), mHeight - paddingBottom-leftRightExtra - (i) * intervalY+getTextHeight(paintText,"00.00")/2, paintText);
        }

        //绘制覆盖区
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Masks the rightmost paddingRight pixels over the full height.
        RectF rect = new RectF(mWidth-paddingRight, 0, mWidth,mHeight);
        canvas.drawRect(rect, paintBack);
    }

    private void drawLine(Canvas canvas) {

        if (yValues.size() > 0) {
            // Pixels per value unit; with the defaults (6-1)*70/(75-0) ≈ 4.67, so the value 30
            // lands 140 px above the base, matching the "30" tick (2*70). If maxValueY equals
            // minValueY, the float division gives infinity or NaN and no finite path results.
            float unitY = (lableCountY-1)*intervalY / (maxValueY - minValueY);

            Path path = new Path();
            // The path starts at the first value, so the loop's i = 0 lineTo is a zero-length
            // segment, and each later point is base - (v - minValueY) * unitY.
            path.moveTo(firstPointX, mHeight - paddingBottom-leftRightExtra - yValues.get(0) * unitY + minValueY* unitY);
            for (int i = 0; i < yValues.size(); i++) {
                float nowY = yValues.get(i);
                path.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom-leftRightExtra - nowY * unitY + minValueY* unitY);
            }

            canvas.drawPath(path, paintRed);
            // Paints white over 0..originX after the line, hiding any part of it left of the Y
            // axis.
            paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            RectF rect = new RectF(0, 0, originX,mHeight);
            canvas.drawRect(rect, paintBack);
        }
    }

    /**
     * Same mapping and masking as drawLine, applied to yValuesB in blue. All three series share
     * minValueY, maxValueY and lableCountY, so they are drawn on one scale.
     */
    private void drawLineB(Canvas canvas) {

        if (yValuesB.size() > 0) {
            float unitY = (lableCountY-1)*intervalY / (maxValueY - minValueY);

            Path path = new Path();
            path.moveTo(firstPointX, mHeight - paddingBottom - leftRightExtra - yValuesB.get(0) * unitY + minValueY * unitY);
            for (int i = 0; i < yValuesB.size(); i++) {
                float nowY = yValuesB.get(i);
                path.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - nowY * unitY + minValueY * unitY);
            }

            canvas.drawPath(path, paintBlue);
            paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            RectF rect = new RectF(0, 0, originX, mHeight);
            canvas.drawRect(rect, paintBack);
        }
    }

    /**
     * Identical to drawLineB apart from its list (yValuesC) and its green paint.
     */
    private void drawLineC(Canvas canvas) {

        if (yValuesC.size() > 0) {
            float unitY = (lableCountY-1)*intervalY / (maxValueY - minValueY);

            Path path = new Path();
            path.moveTo(firstPointX, mHeight - paddingBottom - leftRightExtra - yValuesC.get(0) * unitY + minValueY * unitY);
            for (int i = 0; i < yValuesC.size(); i++) {
                float nowY = yValuesC.get(i);
                path.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - nowY * unitY + minValueY * unitY);
            }

            canvas.drawPath(path, paintGreen);
            paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            RectF rect = new RectF(0, 0, originX, mHeight);
            canvas.drawRect(rect, paintBack);
        }
    }

    /**
     * 设置X轴刻度值
     *
     * @param xValues List<String> X轴刻度
     */
    public void setXValues(List<String> xValues) {
        // Keeps the caller's list reference, so later changes to that list appear at the next
        // draw. A null list makes drawX throw at size().
        this.xValues = xValues;

    }

    /**
     * 设置Y轴刻度值
     *
     * @param yLables int[] Y轴刻度值
     */
    public void setDyValuesY(int[] yLables) {
        // Resets the range to the first and last entries, so the array needs at least one element
        // and should be in ascending order; an empty array throws at yLables[0]. For example,
        // {0,20,40,60} gives the range 0..60 and unitY = 3*70/60 = 3.5. No redraw is requested.
        this.yLables = yLables;
        lableCountY = yLables.length;
        minValueY=yLables[0];

        maxValueY=yLables[yLables.length-1];
    }

    /**
     * 设置Y轴坐标值
     */
    public void setYValues(List<Float> xValues1) {
        // Only widens the range, never narrows it. With labels 0..75, a value of 90 makes
        // maxValueY 90 and unitY 350/90 ≈ 3.89, so the "75" tick no longer sits at the value 75.
        this.yValues = xValues1;

        for (int i=0;i<yValues.size();i++){
            if(yValues.get(i)>maxValueY){
                maxValueY=yValues.get(i);
            }
            if(yValues.get(i)<minValueY){
                minValueY=yValues.get(i);
            }
        }
    }
    /**
     * Widens the shared range like setYValues, so values in this series also rescale the other
     * two.
     */
    public void setYValuesB(List<Float> xValues1) {
        this.yValuesB = xValues1;
        for (int i=0;i<yValuesB.size();i++){
            if(yValuesB.get(i)>maxValueY){
                maxValueY=yValuesB.get(i);
            }
            if(yValuesB.get(i)<minValueY){
                minValueY=yValuesB.get(i);
            }
        }
    }
    /**
     * Same widening for the third series; the min and max keep values from earlier calls.
     */
    public void setYValuesC(List<Float> xValues1) {
        this.yValuesC = xValues1;
        for (int i=0;i<yValuesC.size();i++){
            if(yValuesC.get(i)>maxValueY){
                maxValueY=yValuesC.get(i);
            }
            if(yValuesC.get(i)<minValueY){
                minValueY=yValuesC.get(i);
            }
        }
    }
    /**
     * dp转px
     * @param dpVal int
     * @return int
     */
    public  int dip2px(int dpVal) {
        // Adds 0.5 before truncating to round to nearest: 60dp at density 2.75 gives 165.5 → 165.
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * 刷新数据
     */
    public void setInvalidate() {

        // None of the setters invalidate, so callers call this after changing data.
        invalidate();
    }

    /**
     * sp转px
     */
    public int sp2px(int spValue) {
        // scaledDensity follows the user's font size setting: 11sp at 3.0 gives 33.5 → 33 px.
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private int getTextWidth(Paint paint, String str) {
        return (int) paint.measureText(str);
    }

    private int getTextHeight(Paint paint,String str){
        // Measures the ink bounds of str rather than the font's line height; drawY uses this with
        // "00.00" to center labels vertically.
        Rect rect=new Rect();
        paint.getTextBounds(str,0,str.length(),rect);
        return rect.height();
    }
}
