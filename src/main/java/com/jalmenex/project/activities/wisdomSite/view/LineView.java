/*
 * Draws up to three polyline series over a fixed set of Y tick labels and a row of X labels.
 * Callers pass labels and series through the setters, which also widen a shared
 * minValueY/maxValueY range. Nothing redraws until setInvalidate is called. onLayout fixes the
 * origin and the first point column. onDraw paints the X ticks, then each non-empty series
 * followed by a white strip left of originX, then the Y ticks and labels and a white strip on the
 * right edge. All series share one value-to-pixel scale, so calling setDlValuesY after a series
 * setter discards the widening that setter made.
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

/**
 * 折线图
 */

public class LineView extends View {

    private static final String TAG = "LineView";

    private Context mContext;
    private Paint paintWhite, paintRed,paintBlue,paintGreen, paintText;
    private Paint paintBack;

    /**
     * Assumed ascending: setDlValuesY takes the first and last entries as the value range, and
     * drawY spaces the entries intervalY apart from the baseline whatever their values are.
     */
    private int[] yLables = new int[]{0, 15, 30, 45, 60, 75};//Y轴刻度
    private List<String> xValues = new ArrayList<>();//X轴刻度

    /**
     * Each series is plotted from firstPointX with one point every intervalX pixels; an empty list
     * is skipped by its draw method.
     */
    private List<Float> yValues = new ArrayList<>();//表格添加的数据
    private List<Float> yValuesB = new ArrayList<>();
    private List<Float> yValuesC = new ArrayList<>();

    private int intervalX = 120;//X轴内部分割的长度
    private int intervalY = 70;//Y轴内部分割的高度
    private int paddingTop = 140;//上内边距
    /**
     * These pixel sizes are computed in field initializers, which run after the View constructor
     * has stored the context, so getContext() inside dip2px and sp2px already has display metrics.
     */
    private int paddingLeft = dip2px(12 * 5);//左内边距
    private int paddingRight = dip2px(16 * 1);//右内边距
    private int paddingBottom = dip2px(13 * 2);//下内边距
    private int xScaleHeight = dip2px(5);//X轴单位刻度的高度
    private int xyTextSize = sp2px(11);//xy轴刻度值的大小
    private int textToXYAxisGap = dip2px(10);//刻度值与坐标轴的间距

    private int mWidth, mHeight;//控件的宽高
    private int originX;//原点的X坐标
    private int originY;//原点的Y坐标

    private int lableCountY = yLables.length;//Y轴的标签数
    private int firstPointX;//第一个点的X坐标
    /**
     * Integer division gives 120 / 3 = 40 px. The value is used both as originX and as an extra
     * lift of the Y baseline above paddingBottom.
     */
    private int leftRightExtra = intervalX / 3;//左右留出的空余

    /**
     * Value range mapped onto the tick span; the defaults match the first and last default labels.
     * The series setters only widen it, and setDlValuesY resets it.
     */
    private float minValueY = 0;
    private float maxValueY = 75;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();

    }

    private void initPaint() {
        //x坐标线及文字
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(Color.parseColor("#CCCCCC"));
        paintWhite.setStyle(Paint.Style.STROKE);
        //目标
        paintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRed.setColor(Color.parseColor("#FF3333"));
        paintRed.setStrokeWidth(2);
        paintRed.setStyle(Paint.Style.STROKE);
        //实际
        paintBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBlue.setColor(Color.parseColor("#51a4f2"));
        paintBlue.setStrokeWidth(2);
        paintBlue.setStyle(Paint.Style.STROKE);
        //预测
        paintGreen = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGreen.setColor(Color.parseColor("#86c548"));
        paintGreen.setStrokeWidth(2);
        paintGreen.setStyle(Paint.Style.STROKE);
        //遮罩
        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(Color.WHITE);
        paintBack.setStyle(Paint.Style.FILL);
        //y坐标显示文字
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(getResources().getColor(R.color.color_6));
        paintText.setTextSize(xyTextSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs only on a size or position change. originX is the 40 px left strip, originY is the
        // bottom edge used for the X ticks, and firstPointX is the column shared by the first X
        // label and the first point of every series.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
            //1.确定X Y 轴的原点坐标
            originX = leftRightExtra;
            originY = mHeight;
            //2.起始X坐标为左内边距
            firstPointX = paddingLeft;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Order matters here. Each series paints a white strip over x < originX after itself, and
     * drawY comes last so its ticks and labels sit on top of the lines and that strip.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //3.画X轴和X轴上的各个点
        drawX(canvas);

        //4.根据数据画中间的折线图
        drawLine(canvas);

        //4.根据数据画中间的折线图
        drawLineB(canvas);

        //4.根据数据画中间的折线图
        drawLineC(canvas);

        //6.画Y轴和Y轴上各个点
        drawY(canvas);
    }

    /**
     * 3.画X轴和X轴上的各个点
     *
     * @param canvas
     */
    private void drawX(Canvas canvas) {
        for (int i = 0; i < xValues.size(); i++) {
            // The tick rises xScaleHeight from the bottom edge. The label is shifted left by half
            // the width of the fixed sample "17.01", not of the label itself, so only labels of
            // that width end up exactly centred.
            canvas.drawLine(firstPointX + intervalX * i, originY, firstPointX + intervalX * i, originY - xScaleHeight, paintWhite);
            //计算系列字符串的宽度，并绘制居中
            canvas.drawText(xValues.get(i), firstPointX + intervalX * i - getTextWidth(paintText, "17.01") / 2, originY - dip2px(15), paintText);
        }
    }

    /**
     * 6.画Y轴和Y轴上各个点
     *
     * @param canvas
     */
    private void drawY(Canvas canvas) {
        for (int i = 0; i < yLables.length; i++) {
            // Tick i sits intervalY * i above the baseline mHeight - paddingBottom -
            // leftRightExtra and points left from originX. The series draw the value minValueY on
            // this same baseline.
            canvas.drawLine(originX, mHeight - paddingBottom - leftRightExtra - i * intervalY, originX - xScaleHeight, mHeight - paddingBottom - leftRightExtra - intervalY * i, paintWhite);
            // The baseline is lowered by half the bounds height of "00.00" so the text is
            // vertically centred on its tick.
            canvas.drawText(String.valueOf(yLables[i]), originX + dip2px(10), mHeight - paddingBottom - leftRightExtra - intervalY * i + getTextHeight(paintText, "00.00") / 2, paintText);
        }
        //画一个白色框，挡住超出的区域，使图标只在该显示的地方显示
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // This strip, paddingRight wide on the right edge, is drawn after every series and hides
        // any line running past it. SRC_OVER is the default blend, so this is a plain opaque white
        // fill.
        RectF rectF = new RectF(mWidth - paddingRight, 0, mWidth, mHeight);
        canvas.drawRect(rectF, paintBack);
    }

    /**
     * 4.根据数据画中间的折线图
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        if (yValues.size() > 0) {
            //单位距离
            float unit = (intervalY * (lableCountY - 1)) / (maxValueY - minValueY);

            Path linePath = new Path();
            //首点Y坐标
            float firstY = mHeight - paddingBottom - leftRightExtra - yValues.get(0) * unit + minValueY * unit;
            linePath.moveTo(firstPointX, firstY);
            //依次连接各数据点
            for (int i = 0; i < yValues.size(); i++) {
                // The i = 0 pass repeats the moveTo point, so a one-value series yields a
                // zero-length path.
                linePath.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - yValues.get(i) * unit + minValueY * unit);
            }
            canvas.drawPath(linePath, paintRed);
            //画一个白色框，挡住Y轴，使图标只在Y轴右方显示
            paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // Covers everything left of originX, including line segments already drawn there. The
            // Y ticks are drawn afterwards, so they stay visible.
            RectF rectF = new RectF(0, 0, originX, mHeight);
            canvas.drawRect(rectF, paintBack);
        }
    }


    /**
     * 4.根据数据画中间的折线图
     *
     * @param canvas
     */
    private void drawLineB(Canvas canvas) {
        // Same steps and shared scale as drawLine, applied to yValuesB in blue.
        if (yValuesB.size() > 0) {
            //单位距离
            float unit = (intervalY * (lableCountY - 1)) / (maxValueY - minValueY);

            Path linePath = new Path();
            //首点Y坐标
            float firstY = mHeight - paddingBottom - leftRightExtra - yValuesB.get(0) * unit + minValueY * unit;
            linePath.moveTo(firstPointX, firstY);
            //依次连接各数据点
            for (int i = 0; i < yValuesB.size(); i++) {
                linePath.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - yValuesB.get(i) * unit + minValueY * unit);
            }
            canvas.drawPath(linePath, paintBlue);
            //画一个白色框，挡住Y轴，使图标只在Y轴右方显示
            paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            RectF rectF = new RectF(0, 0, originX, mHeight);
            canvas.drawRect(rectF, paintBack);
        }
    }

    /**
     * 4.根据数据画中间的折线图
     *
     * @param canvas
     */
    private void drawLineC(Canvas canvas) {
        // Same steps and shared scale as drawLine, applied to yValuesC in green.
        if (yValuesC.size() > 0) {
            //单位距离
            float unit = (intervalY * (lableCountY - 1)) / (maxValueY - minValueY);

            Path linePath = new Path();
            //首点Y坐标
            float firstY = mHeight - paddingBottom - leftRightExtra - yValuesC.get(0) * unit + minValueY * unit;
            linePath.moveTo(firstPointX, firstY);
            //依次连接各数据点
            for (int i = 0; i < yValuesC.size(); i++) {
                linePath.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - yValuesC.get(i) * unit + minValueY * unit);
            }
            canvas.drawPath(linePath, paintGreen);
            //画一个白色框，挡住Y轴，使图标只在Y轴右方显示
            paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            RectF rectF = new RectF(0, 0, originX, mHeight);
            canvas.drawRect(rectF, paintBack);
        }
    }


    /* *****************************暴露可调用方法*********************** */

    /**
     * 可调用的setXValue方法
     *
     * @param xValues 设置X轴的值数组
     */
    public void setXValues(List<String> xValues) {
        // Stores the caller's list as given; its size decides how many X ticks and labels drawX
        // paints.
        this.xValues = xValues;
    }

    /**
     * 可调用的setDlValueY方法
     *
     * @param yLables 设置Y轴的值数组
     */
    public void setDlValuesY(int[] yLables) {
        // Resets minValueY and maxValueY to the first and last labels, dropping any widening from
        // earlier series setters. An empty array throws at index 0.
        this.yLables = yLables;
        lableCountY = yLables.length;
        minValueY = yLables[0];
        maxValueY = yLables[yLables.length - 1];
    }

    /**
     * 可调用的setYValue方法
     *
     * @param yValue 传进来实体类对象的数据
     */
    public void setYValues(List<Float> yValue) {
        this.yValues = yValue;
        // Widens the shared range, never narrows it, so every value of this series fits. For
        // example, with range 0..75, the values 10 and 90 raise maxValueY to 90. unit then becomes
        // 350 / 90 ≈ 3.89 while the tick labels keep their positions.
        for (int i = 0; i < yValues.size(); i++) {
            if (yValues.get(i) > maxValueY) {
                maxValueY = yValues.get(i);
            }
            if (yValues.get(i) < minValueY) {
                minValueY = yValues.get(i);
            }
        }
    }

    public void setYValuesB(List<Float> yValueB) {
        this.yValuesB = yValueB;
        // Same widening of the shared range as setYValues, over this series.
        for (int i = 0; i < yValuesB.size(); i++) {
            if (yValuesB.get(i) > maxValueY) {
                maxValueY = yValuesB.get(i);
            }
            if (yValuesB.get(i) < minValueY) {
                minValueY = yValuesB.get(i);
            }
        }
    }

    public void setYValuesC(List<Float> yValueC) {
        this.yValuesC = yValueC;
        // Same widening of the shared range as setYValues, over this series.
        for (int i = 0; i < yValuesC.size(); i++) {
            if (yValuesC.get(i) > maxValueY) {
                maxValueY = yValuesC.get(i);
            }
            if (yValuesC.get(i) < minValueY) {
                minValueY = yValuesC.get(i);
            }
        }
    }

    /**
     * None of the setters invalidate, so call this once after the last setter to repaint.
     */
    public void setInvalidate() {
        invalidate();
    }

    /* ***************工具类****************** */
    public int dip2px(int dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 5 dp at density 2.75 gives
        // 13.75 + 0.5 = 14.25, stored as 14.
        return (int) (dpValue * scale + 0.5);
    }

    public int sp2px(int spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Same rounding, using scaledDensity, which includes the user's font scale.
        return (int) (spValue * fontScale + 0.5f);
    }

    private int getTextWidth(Paint paint, String str) {
        // measureText returns a float advance width, which is truncated here.
        return (int) paint.measureText(str);
    }

    private int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        // These are the tight bounds of the actual glyphs, so the height depends on the sample
        // string rather than on the font's full ascent and descent.
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

}
