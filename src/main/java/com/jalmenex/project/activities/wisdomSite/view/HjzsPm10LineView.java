/*
 * Draws a single-series line chart: a curve with ringed markers and value text, a fill under the
 * curve that fades to transparent, and tick marks with labels on both axes. Callers set x labels
 * with setXValues, y labels with setValuesB and data with setYValuesB. setValuesB takes the value
 * range from its first and last label, and setYValuesB only widens it, so calling setValuesB
 * afterwards throws the widening away. onLayout stores the size and origin that every draw step
 * reads. Data point i and x label i share the column x = paddingLeft + 120 * i.
 */
package com.jalmenex.project.activities.wisdomSite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.jalmenex.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * pm10
 * */

public class HjzsPm10LineView extends View {
    private static final String TAG = "LineView";
    private int mWidth;
    private int mHeight;

    private Context mContext;


    /**
     * originX is the x of the y-axis ticks and the width of the left white strip; originY is the
     * bottom edge that the x ticks rise from.
     */
    private int originX, originY;//坐标轴起点（原点）
    private Paint paintWhite, paintBack, paintBlue, paintText,paintBackBlue,paintTextBlue;// 画笔
    /**
     * The first entry becomes the bottom of the value range and the last entry the top.
     */
    private int[] yLablesB = {0, 15, 30, 45, 60,75};//Y轴刻度
    private List<String> xValues = new ArrayList<>();//X坐标轴标记值
    private List<Float> yValuesB = new ArrayList<>();//Y曲线1坐标值数组
    /**
     * Raw pixels, not scaled by density like the dip2px paddings below.
     */
    private int intervalX = 120;//X轴方向上刻度之间的宽度
    /**
     * Also raw pixels: n labels span (n - 1) * 70 px vertically.
     */
    private int intervalY = 70;//Y轴方向上刻度之间的高度
    /**
     * Used as the x of the first data column and, in the fill path, to pull the fill's right end
     * in from the view's right edge.
     */
    private int paddingLeft = dip2px(60);
    private int paddingRight = dip2px(16);
    /**
     * The curve's baseline sits this far plus leftRightExtra above the bottom, so the range
     * minimum is drawn at mHeight - paddingBottom - 40.
     */
    private int paddingBottom = dip2px(26);//距离底边的距离
    private int xScaleHeight = dip2px(5);//X,Y轴刻度高度
    private int xyTextSize = sp2px(11);//X轴和Y轴文字大小
    private int xyTextSizeData = sp2px(10);
    /**
     * Taken from the initial label array and updated by setValuesB. The plotted span is
     * (count - 1) * 70 px, which is 350 px for the default labels.
     */
    private int lableCountY = yLablesB.length;//Y轴刻度数量
    /**
     * 120 / 3 = 40 px, used both as the y-axis x (originX) and as extra lift of the baseline above
     * paddingBottom.
     */
    private int leftRightExtra = intervalX / 3;
    /**
     * These start at the default label ends; setValuesB resets both, and setYValuesB can only push
     * them outward.
     */
    private float minValueYb = 0;
    private float maxValueYb = 75;

    /**
     * Raw-pixel radii. The ring is stroked 4 px wide around radius 10, and the filled disk of
     * radius 8 fills its centre.
     */
    private int bigCircleR = 10;
    private float smallCircleR = 8;




    /**
     * Reused on every draw: drawLineB resets the path and replaces the shader each time.
     */
    private Paint shadowPaintBlue;
    private Path mShadowPath;
    private int firstPointX;//原点往右一部分


    /**
     * Called from the constructor; the text sizes are already set because field initializers run
     * before the constructor body.
     */
    private void initPaint() {

        shadowPaintBlue = new Paint();
        mShadowPath = new Path();

        //刻度
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(Color.parseColor("#CCCCCC"));
        paintWhite.setStyle(Paint.Style.STROKE);


        paintBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBlue.setColor(Color.parseColor("#51a4f2"));
        paintBlue.setStrokeWidth(4);
        paintBlue.setStyle(Paint.Style.STROKE);
        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(Color.WHITE);
        paintBack.setStyle(Paint.Style.FILL);
        paintBackBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackBlue.setColor(Color.parseColor("#51a4f2"));
        paintBackBlue.setStyle(Paint.Style.FILL);

        //字体
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(getResources().getColor(R.color.color_6));
        paintText.setTextSize(xyTextSize);
        paintTextBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextBlue.setColor(Color.parseColor("#51a4f2"));
        paintTextBlue.setTextSize(xyTextSizeData);//字体大小
    }


    public HjzsPm10LineView(Context context) {
        this(context, null);
    }

    public HjzsPm10LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HjzsPm10LineView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaint();
    }


    /**
     * Stores size and origin only when the bounds change; before the first layout they are 0.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
            originX = leftRightExtra;//距离左
            originY = mHeight;//距离底边
            firstPointX = paddingLeft;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 描绘图形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawLineB ends by whitening the strip left of originX, and drawYb then
        // draws the y labels over that strip and whitens the right padding.
        drawX(canvas);
        drawLineB(canvas);
        drawYb(canvas);

    }


    /**
     * 描绘X轴
     *
     * @param canvas
     */
    private void drawX(Canvas canvas) {
        // Each label is shifted left by half the width of the sample "17.01", not by its own
        // width, so only labels of about that width are centred on their tick.
        for (int i = 0; i < xValues.size(); i++) {
            canvas.drawLine(firstPointX + intervalX
                            * i, originY, firstPointX + intervalX * i, originY
                    - xScaleHeight, paintWhite);//xScaleHeight是刻度长度//画刻度
            canvas.drawText(xValues.get(i), firstPointX + intervalX
                            * i
                            - getTextWidth(paintText, "17.01") / 2,
                    originY - dip2px(15), paintText);//文字内容
        }
    }

    /**
     * 描绘Y轴
     *
     * @param canvas
     */
    private void drawYb(Canvas canvas) {
        // Each tick sits at the height of its label's value on the curve's scale, so the labels
        // stay true when setYValuesB has widened the range past the label ends.
        float cellYb = (lableCountY - 1) * intervalY / (maxValueYb - minValueYb);
        for (int i = 0; i < yLablesB.length; i++) {
            // With the default labels cell = 350 / 75 ≈ 4.67 px per unit, so label 30 sits 140 px
            // above the baseline; after data widens the top to 90, cell ≈ 3.89 and label 75 lands
            // about 292 px up.
            float labelY = mHeight - paddingBottom - leftRightExtra - (yLablesB[i] - minValueYb) * cellYb;
            //刻度线
            canvas.drawLine(originX, labelY, originX - xScaleHeight, labelY,
                    paintWhite);//Y轴的刻度
            // The text starts 10 dp right of the tick, and its baseline drops by half the glyph
            // height of "00.00" so it roughly centres on the tick.
            canvas.drawText(String.valueOf(yLablesB[i]), originX + dip2px(10),
                    labelY + getTextHeight(paintText, "00.00") / 2, paintText);

        }
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Drawn last, so it covers any curve, fill or x label that reaches into the right padding.
        canvas.drawRect(new RectF(mWidth - paddingRight, 0, mWidth, mHeight), paintBack);//右侧白色擦除
    }

    /**
     * 描绘曲线
     *
     * @param canvas
     */
    //绘制曲线方法
    private void drawLineB(Canvas canvas) {
        // With no data nothing is drawn here, not even the left white strip.
        if (yValuesB.size() > 0) {
            // Every y below is baseline - (value - min) * cellYb, written as - value * cell + min
            // * cell.
            float cellYb = (lableCountY - 1) * intervalY
                    / (maxValueYb - minValueYb);//Y轴每单位数值对应的像素
            Path path = new Path();
            mShadowPath.reset();
            path.moveTo(firstPointX, mHeight - paddingBottom
                    - leftRightExtra -
                    yValuesB.get(0) * cellYb
                    + minValueYb
                    * cellYb);//第一个指定的起点,
            // The fill starts on the baseline under the first point, climbs to it, and then
            // follows the line's points. It then drops to the baseline and runs right to mWidth -
            // paddingLeft, and the default FILL style closes it back to its start.
            mShadowPath.moveTo(firstPointX, mHeight - paddingBottom - leftRightExtra);
            mShadowPath.lineTo(firstPointX, mHeight - paddingBottom - leftRightExtra);
            mShadowPath.lineTo(firstPointX, mHeight - paddingBottom - leftRightExtra
                    - yValuesB.get(0) * cellYb
                    + minValueYb
                    * cellYb);

            // The first lineTo repeats the moveTo point, so i = 0 only adds a zero-length segment.
            for (int i = 0; i < yValuesB.size(); i++) {
                path.lineTo(firstPointX + intervalX
                        * i, mHeight - paddingBottom - leftRightExtra
                        -
                        yValuesB.get(i) * cellYb
                        +
                        minValueYb
                                * cellYb);
                //阴影路径
                mShadowPath.lineTo(firstPointX + intervalX
                        * i, mHeight - paddingBottom - leftRightExtra
                        -
                        yValuesB.get(i) * cellYb
                        + minValueYb
                        * cellYb);

                if (i == yValuesB.size() - 1) {
                    mShadowPath.lineTo(firstPointX + intervalX
                            * i, mHeight - paddingBottom - leftRightExtra);
                    mShadowPath.lineTo(mWidth - paddingLeft, mHeight - paddingBottom - leftRightExtra);
                }

            }
            canvas.drawPath(path, paintBlue);

            // The markers are drawn after the line so they sit on top of it. The value text's
            // baseline is 2 * bigCircleR = 20 px above the point.
            for (int i = 0; i < yValuesB.size(); i++) {
                //大圆
                canvas.drawCircle(firstPointX + intervalX
                                * i, mHeight - paddingBottom - leftRightExtra - yValuesB.get(i) * cellYb + minValueYb
                                * cellYb,
                        bigCircleR, paintBlue);
                canvas.drawCircle(firstPointX + intervalX
                                * i, mHeight - paddingBottom - leftRightExtra - yValuesB.get(i) * cellYb + minValueYb
                                * cellYb,
                        smallCircleR, paintBackBlue);
                canvas.drawText("" + String.valueOf(yValuesB.get(i)), firstPointX + intervalX
                                * i
                                - getTextWidth(paintText, "17.01") / 2,
                        mHeight - paddingBottom -bigCircleR*2 - leftRightExtra - yValuesB.get(i) * cellYb + minValueYb
                                * cellYb, paintTextBlue);



            }

            // The shader overrides this colour when filling; getColor() passes it as the
            // gradient's start, fading to 0 (transparent) at the baseline. The gradient starts at
            // the first point's height, and CLAMP keeps anything above it at the full start
            // colour.
            shadowPaintBlue.setColor(Color.parseColor("#9951A4F2"));
            shadowPaintBlue.setShader(new LinearGradient(
                    firstPointX,
                    mHeight - paddingBottom
                            - leftRightExtra -
                            yValuesB.get(0) * cellYb
                            + minValueYb
                            * cellYb,
                    firstPointX,
                    mHeight - paddingBottom - leftRightExtra, shadowPaintBlue.getColor(),
                    0,
                    Shader.TileMode.CLAMP));

            // The fill is drawn after the markers, so its colour lies over their lower parts too.
            canvas.drawPath(mShadowPath, shadowPaintBlue);

            //Y轴背景
            paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // Hides the curve and fill left of originX before drawYb puts the y labels there.
            canvas.drawRect(new RectF(0, 0, originX, mHeight), paintBack);//左侧白色擦除


        }


    }


    private float calDataYCoor(float value, float yWidth) {
        return intervalY - (value) * yWidth;
    }


    /**
     * Keeps the caller's list itself and requests no redraw, so the labels show from the next draw
     * on.
     */
    public void setXValues(List<String> xValues) {
        this.xValues = xValues;
    }


    /**
     * The array must be non-empty; with {0, 20, 40} the range is 0..40 over 2 * 70 = 140 px. This
     * also resets any range widened by setYValuesB, so call it first.
     */
    public void setValuesB(int[] yLables) {
        this.yLablesB = yLables;//数值
        lableCountY = yLables.length;

        minValueYb = yLables[0];
        maxValueYb = yLables[yLables.length - 1];

        invalidate();
    }

    /**
     * Widens the range to cover the data, for example values {10, 90} over 0..75 raise the top to
     * 90. The range is never narrowed, and repeated calls keep widening it until setValuesB resets
     * it; no redraw is requested.
     */
    public void setYValuesB(List<Float> yValues) {
        this.yValuesB = yValues;
        for (int i = 0; i < yValuesB.size(); i++) {
            if (yValuesB.get(i) > maxValueYb) {
                maxValueYb = yValuesB.get(i);
            }
            if (yValuesB.get(i) < minValueYb) {
                minValueYb = yValuesB.get(i);
            }
        }
    }


    /**
     * Adding 0.5 before truncating rounds to nearest: 60 dp at density 1.5 is 90.5, giving 90.
     */
    public int dip2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    /**
     * Same rounding, but with the font-scaled density, so text sizes follow the user's font scale.
     */
    public int sp2px(int sp) {
        return (int) (sp * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 得到文本宽度
     *
     * @param paint
     * @param str
     * @return
     */
    private int getTextWidth(Paint paint, String str) {
        return (int) paint.measureText(str);
    }

    /**
     * 得到文本高度
     *
     * @param paint
     * @param str
     * @return
     */
    private int getTextHeight(Paint paint, String str) {
        // Returns the height of the string's tight glyph bounds, not the font's full line height.
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }
}
