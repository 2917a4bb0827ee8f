/*
 * Renders one series as a line chart: a curve with ringed point markers and value text, a fill
 * beneath it that fades to transparent, and ticks and labels on both axes. setXValues supplies the
 * x labels, setValuesD the y labels, and setYValuesD the data. setValuesD fixes the range from its
 * first and last label, and setYValuesD only stretches that range outward, so the order of the two
 * calls matters. Layout caches the size the draw steps use. The i-th point and the i-th x label
 * share column paddingLeft + 120 * i.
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
 * 噪音
 * */

public class HjzsZyLineView extends View {
    private static final String TAG = "LineView";
    private int mWidth;
    private int mHeight;

    private Context mContext;


    /**
     * originX places the y ticks and bounds the left white strip; originY is the bottom edge under
     * the x ticks.
     */
    private int originX, originY;//坐标轴起点（原点）
    private Paint paintWhite, paintBack, paintGreen, paintText,paintBackGreen,paintTextGreen;// 画笔
    /**
     * The first entry sets the range's lower end and the last entry its upper end.
     */
    private int[] yLablesD = {0, 15, 30, 45, 60,75};//Y轴刻度
    private List<String> xValues = new ArrayList<>();//X坐标轴标记值
    private List<Float> yValuesD = new ArrayList<>();//Y曲线1坐标值数组
    /**
     * Measured in unscaled pixels, unlike the density-scaled paddings that follow.
     */
    private int intervalX = 120;//X轴方向上刻度之间的宽度
    /**
     * Unscaled pixels too, so six labels take 5 * 70 = 350 px of height.
     */
    private int intervalY = 70;//Y轴方向上刻度之间的高度
    /**
     * Doubles as the x of the first column and as the inset of the fill's right end from the
     * view's width.
     */
    private int paddingLeft = dip2px(60);
    private int paddingRight = dip2px(16);
    /**
     * The baseline for the range minimum sits at mHeight - paddingBottom - leftRightExtra, which
     * is 40 px above this padding.
     */
    private int paddingBottom = dip2px(26);//距离底边的距离
    private int xScaleHeight = dip2px(5);//X,Y轴刻度高度
    private int xyTextSize = sp2px(11);//X轴和Y轴文字大小
    private int xyTextSizeData = sp2px(10);
    /**
     * Taken from the label array; setValuesD updates it. The plot height is
     * (lableCountY - 1) * 70 px.
     */
    private int lableCountY = yLablesD.length;//Y轴刻度数量
    /**
     * Evaluates to 40 px; it is the y tick column (originX) and also the extra gap under the
     * baseline.
     */
    private int leftRightExtra = intervalX / 3;
    /**
     * Match the default label ends until setValuesD resets them or setYValuesD stretches them.
     */
    private float minValueYd = 0;
    private float maxValueYd = 75;

    /**
     * The ring is stroked 4 px wide at radius 10, with a solid disk of radius 8 inside it; the
     * value text rides 20 px above the point.
     */
    private int bigCircleR = 10;
    private float smallCircleR = 8;




    /**
     * Shared across draws: drawLineD clears the path and installs a fresh gradient each time.
     */
    private Paint shadowPaintGreen;
    private Path mShadowPath;
    private int firstPointX;//原点往右一部分


    /**
     * Runs in the constructor, after the field initializers have already computed the text sizes.
     */
    private void initPaint() {

        shadowPaintGreen = new Paint();
        mShadowPath = new Path();

        //刻度
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(Color.parseColor("#CCCCCC"));
        paintWhite.setStyle(Paint.Style.STROKE);


        paintGreen = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGreen.setColor(Color.parseColor("#74cd58"));
        paintGreen.setStrokeWidth(4);
        paintGreen.setStyle(Paint.Style.STROKE);
        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(Color.WHITE);
        paintBack.setStyle(Paint.Style.FILL);
        paintBackGreen = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackGreen.setColor(Color.parseColor("#74cd58"));
        paintBackGreen.setStyle(Paint.Style.FILL);

        //字体
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(getResources().getColor(R.color.color_6));
        paintText.setTextSize(xyTextSize);
        paintTextGreen = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextGreen.setColor(Color.parseColor("#74cd58"));
        paintTextGreen.setTextSize(xyTextSizeData);//字体大小
    }


    public HjzsZyLineView(Context context) {
        this(context, null);
    }

    public HjzsZyLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HjzsZyLineView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaint();
    }


    /**
     * Caches size and origin when bounds change; all are 0 until the first layout pass.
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
        // The curve is drawn before the y axis so that the left strip blanked by drawLineD does
        // not hide the y labels. The right padding is blanked last.
        drawX(canvas);
        drawLineD(canvas);
        drawYd(canvas);

    }


    /**
     * 描绘X轴
     *
     * @param canvas
     */
    private void drawX(Canvas canvas) {
        // Labels are offset by half the width of "17.01" instead of their own width, so only text
        // near that width centres on its tick.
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
    private void drawYd(Canvas canvas) {
        // Each tick sits at the height of its label's value on the curve's scale, so the labels
        // stay true when setYValuesD has widened the range past the label ends.
        float cellYd = (lableCountY - 1) * intervalY / (maxValueYd - minValueYd);
        for (int i = 0; i < yLablesD.length; i++) {
            // Example: with labels 0..75, cellYd ≈ 4.67, so label 45 rises 210 px above the
            // baseline; if the data pushed the top to 100, cellYd = 3.5 and label 75 sits 262.5 px
            // up.
            float labelY = mHeight - paddingBottom - leftRightExtra - (yLablesD[i] - minValueYd) * cellYd;
            //刻度线
            canvas.drawLine(originX, labelY, originX - xScaleHeight, labelY,
                    paintWhite);//Y轴的刻度
            // The label starts 10 dp to the tick's right, lowered by half of "00.00"'s glyph
            // height to line up with the tick.
            canvas.drawText(String.valueOf(yLablesD[i]), originX + dip2px(10),
                    labelY + getTextHeight(paintText, "00.00") / 2, paintText);

        }
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Blanks the right padding after everything else, trimming curve, fill and x labels that
        // extend past it.
        canvas.drawRect(new RectF(mWidth - paddingRight, 0, mWidth, mHeight), paintBack);//右侧白色擦除
    }

    /**
     * 描绘曲线
     *
     * @param canvas
     */
    //绘制曲线方法
    private void drawLineD(Canvas canvas) {
        // An empty data list skips the curve, fill, markers and the left blanking.
        if (yValuesD.size() > 0) {
            // Example: 350 px over 0..75 gives about 4.67 px per unit; each point's y is baseline
            // - (value - min) * cellYd.
            float cellYd = (lableCountY - 1) * intervalY
                    / (maxValueYd - minValueYd);//Y轴每单位数值对应的像素
            Path path = new Path();
            mShadowPath.reset();
            path.moveTo(firstPointX, mHeight - paddingBottom
                    - leftRightExtra -
                    yValuesD.get(0) * cellYd
                    + minValueYd
                    * cellYd);//第一个指定的起点,
            // The fill outline runs from the baseline up to the first point, along the data, down
            // at the last point and right to mWidth - paddingLeft. The FILL paint closes it back
            // to the start.
            mShadowPath.moveTo(firstPointX, mHeight - paddingBottom - leftRightExtra);
            mShadowPath.lineTo(firstPointX, mHeight - paddingBottom - leftRightExtra);
            mShadowPath.lineTo(firstPointX, mHeight - paddingBottom - leftRightExtra
                    - yValuesD.get(0) * cellYd
                    + minValueYd
                    * cellYd);

            // At i = 0 the lineTo lands on the moveTo point, so no special case is needed.
            for (int i = 0; i < yValuesD.size(); i++) {
                path.lineTo(firstPointX + intervalX
                        * i, mHeight - paddingBottom - leftRightExtra
                        -
                        yValuesD.get(i) * cellYd
                        +
                        minValueYd
                                * cellYd);
                //阴影路径
                mShadowPath.lineTo(firstPointX + intervalX
                        * i, mHeight - paddingBottom - leftRightExtra
                        -
                        yValuesD.get(i) * cellYd
                        + minValueYd
                        * cellYd);

                if (i == yValuesD.size() - 1) {
                    mShadowPath.lineTo(firstPointX + intervalX
                            * i, mHeight - paddingBottom - leftRightExtra);
                    mShadowPath.lineTo(mWidth - paddingLeft, mHeight - paddingBottom - leftRightExtra);
                }

            }
            canvas.drawPath(path, paintGreen);

            // Markers are drawn over the finished line. The value text uses the 10 sp green paint
            // but is centred on the 11 sp width of "17.01".
            for (int i = 0; i < yValuesD.size(); i++) {
                //大圆
                canvas.drawCircle(firstPointX + intervalX
                                * i, mHeight - paddingBottom - leftRightExtra - yValuesD.get(i) * cellYd + minValueYd
                                * cellYd,
                        bigCircleR, paintGreen);
                canvas.drawCircle(firstPointX + intervalX
                                * i, mHeight - paddingBottom - leftRightExtra - yValuesD.get(i) * cellYd + minValueYd
                                * cellYd,
                        smallCircleR, paintBackGreen);
                canvas.drawText("" + String.valueOf(yValuesD.get(i)), firstPointX + intervalX
                                * i
                                - getTextWidth(paintText, "17.01") / 2,
                        mHeight - paddingBottom -bigCircleR*2 - leftRightExtra - yValuesD.get(i) * cellYd + minValueYd
                                * cellYd, paintTextGreen);



            }

            // The gradient runs from the first point's height down to the baseline, fading from
            // this colour to 0 (transparent). The shader replaces the plain colour, and CLAMP
            // extends the start colour upward.
            shadowPaintGreen.setColor(Color.parseColor("#9974cd58"));
            shadowPaintGreen.setShader(new LinearGradient(
                    firstPointX,
                    mHeight - paddingBottom
                            - leftRightExtra -
                            yValuesD.get(0) * cellYd
                            + minValueYd
                            * cellYd,
                    firstPointX,
                    mHeight - paddingBottom - leftRightExtra, shadowPaintGreen.getColor(),
                    0,
                    Shader.TileMode.CLAMP));

            // The fill is drawn after the markers, so it tints their lower portions.
            canvas.drawPath(mShadowPath, shadowPaintGreen);

            //Y轴背景
            paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // Blanks everything left of originX; drawYd's labels are drawn over this strip
            // afterwards.
            canvas.drawRect(new RectF(0, 0, originX, mHeight), paintBack);//左侧白色擦除


        }


    }


    /**
     * Holds on to the caller's list without copying or invalidating; changes appear on the next
     * draw.
     */
    public void setXValues(List<String> xValues) {
        this.xValues = xValues;
    }


    /**
     * Needs at least one entry; {0, 50, 100} yields 0..100 over 140 px. It discards any range
     * stretched by setYValuesD, so set labels before data.
     */
    public void setValuesD(int[] yLables) {
        this.yLablesD = yLables;//数值
        lableCountY = yLables.length;

        minValueYd = yLables[0];
        maxValueYd = yLables[yLables.length - 1];

        invalidate();
    }

    /**
     * Stretches the range to include every value, for example a value of -5 lowers the minimum
     * from 0 to -5. It never shrinks the range, so stretches from repeated calls accumulate until
     * setValuesD resets them; no invalidate is issued.
     */
    public void setYValuesD(List<Float> yValues) {
        this.yValuesD = yValues;
        for (int i = 0; i < yValuesD.size(); i++) {
            if (yValuesD.get(i) > maxValueYd) {
                maxValueYd = yValuesD.get(i);
            }
            if (yValuesD.get(i) < minValueYd) {
                minValueYd = yValuesD.get(i);
            }
        }
    }


    /**
     * Rounds to nearest via + 0.5: 26 dp at density 2.0 is 52.5, which truncates to 52.
     */
    public int dip2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    /**
     * Uses scaledDensity, so text sizes grow with the user's font scale.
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
        // Measures the tight bounds of the given glyphs, which are smaller than the font's line
        // height.
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }
}
