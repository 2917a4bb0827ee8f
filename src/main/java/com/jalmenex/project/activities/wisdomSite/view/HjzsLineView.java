/*
 * Draws a red single-line chart with ringed markers, value captions, a fading area under the line,
 * bottom category labels and a left tick scale. setValuesA supplies the tick labels, whose first
 * and last entries set the value range, and setYValues supplies the points and widens that range
 * to include them. Unlike evenly spaced ticks, each tick here is placed at the height of its own
 * label value, using the same scale as the line. onLayout captures the size, and onDraw paints the
 * x axis, then the line, then the y scale, masking both side margins with white.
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

public class HjzsLineView extends View {
    private Context mContext;
    private static final String TAG = "LineView";
    /**
     * Each label's tick is placed at the height of its value on the scale. The first and last
     * entries bound the value range.
     */
    private int[] yLablesA = {0, 15, 30, 45, 60, 75};
    private List<String> xValues = new ArrayList<>();
    private List<Float> yValues = new ArrayList<>();
    private int mWidth;
    private int mHeight;
    private Paint paintWhite;
    private Paint paintRed;
    private Paint paintText;
    private Paint paintTextRed;
    private Paint paintBack, paintBackRed;
    private Paint shadowPaintRed;
    private Path mShadowPath;
    /**
     * Raw pixel spacing of points and x labels, not scaled by density.
     */
    private int intervalX = 120;
    private int intervalY = 70;
    private int paddingLeft = dip2px(60);
    private int paddingRight = dip2px(16);
    private int paddingBottom = dip2px(26);
    private int xScaleHeight = dip2px(5);
    private int xyTextSize = sp2px(11);
    private int xyTextSizeData = sp2px(10);
    /**
     * Number of tick labels; its gap count, lableCountY − 1, times intervalY is the pixel height
     * given to the whole value range.
     */
    private int lableCountY = yLablesA.length;
    private int originX;
    private int originY;
    private int firstPointX;
    /**
     * 120 / 3 = 40 px: the y-axis x position and the lift of the zero line above paddingBottom.
     */
    private int leftRightExtra = intervalX / 3;
    /**
     * Range ends; setValuesA copies them from the label ends and setYValues pushes them outward to
     * fit the data.
     */
    private float maxValueYa = 75f;
    private float minValueYa = 0f;
    private int bigCircleR = 10;
    private float smallCircleR = 8;

    public void setXValues(List<String> xValues) {
        this.xValues = xValues;
    }

    public HjzsLineView(Context context) {
        this(context, null);
    }

    public HjzsLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HjzsLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        shadowPaintRed = new Paint();
        mShadowPath = new Path();

        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(Color.parseColor("#CCCCCC"));
        paintWhite.setStyle(Paint.Style.STROKE);

        paintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRed.setColor(Color.parseColor("#FF3333"));
        paintRed.setStrokeWidth(4);
        paintRed.setStyle(Paint.Style.STROKE);

        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(Color.WHITE);
        paintBack.setStyle(Paint.Style.FILL);

        paintBackRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackRed.setColor(Color.parseColor("#FF3333"));
        paintBackRed.setStyle(Paint.Style.FILL);

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(getResources().getColor(R.color.color_6));
        paintText.setTextSize(xyTextSize);

        paintTextRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextRed.setColor(Color.parseColor("#FF3333"));
        paintTextRed.setTextSize(xyTextSizeData);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cached only on a size or position change; all values are 0 until the first layout.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
            originX = leftRightExtra;
            originY = mHeight;
            firstPointX = paddingLeft;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawLine ends with a white strip over x 0…originX, so drawYa must run after it to keep
        // its ticks, which extend left of originX, visible.
        drawX(canvas);
        drawLine(canvas);
        drawYa(canvas);
    }

    private void drawX(Canvas canvas) {
        for (int i = 0; i < xValues.size(); i++) {
            // The label's x is offset by half the width of the sample "17.01", not of the label
            // itself.
            canvas.drawLine(firstPointX + intervalX * i, originY, firstPointX + intervalX * i, originY - xScaleHeight, paintWhite);
            canvas.drawText(xValues.get(i),
                    firstPointX + intervalX * i - getTextWidth(paintText, "17.01") / 2,
                    originY - dip2px(15), paintText);
        }
    }

    private void drawYa(Canvas canvas) {
        // Same scale as drawLine, so a tick and a data point with equal values share a height.
        float scaleY = (float) (lableCountY - 1) * intervalY / (maxValueYa - minValueYa);
        //Y轴坐标
        for (int i = 0; i < yLablesA.length; i++) {
            // With labels 0…75 and data max 90, scaleY becomes 5 × 70 / 90 ≈ 3.89 and label 75
            // lands about 292 px above the zero line instead of 350, leaving the top of the span
            // without a label.
            float labelY = mHeight - paddingBottom - leftRightExtra - (yLablesA[i] - minValueYa) * scaleY;
            canvas.drawLine(originX, labelY,
                    originX - xScaleHeight, labelY, paintWhite);
            // Text starts dip2px(10) right of the axis and is lowered by half the height of
            // "00.00" to centre it on the tick.
            canvas.drawText(String.valueOf(yLablesA[i]), originX + dip2px(10), labelY
                    + getTextHeight(paintText, "00.00") / 2, paintText);
        }
        //用白色遮住右侧边距
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Painted after the line so markers and captions past mWidth − paddingRight are hidden.
        canvas.drawRect(new RectF(mWidth - paddingRight, 0, mWidth, mHeight), paintBack);
    }

    private void drawLine(Canvas canvas) {
        if (yValues.size() > 0) {
            // Pixels per value unit; defaults give 5 × 70 / 75 ≈ 4.67, so a value of 45 sits 210
            // px (three gaps) above the zero line.
            float scaleY = (float) (lableCountY - 1) * intervalY / (maxValueYa - minValueYa);//Y轴比例尺
            //折线Path
            Path path = new Path();
            //阴影Path
            mShadowPath.reset();
            // Every point uses zeroLine − (v − min) × scaleY, expanded as − v × scaleY + min ×
            // scaleY.
            path.moveTo(firstPointX, mHeight - paddingBottom - leftRightExtra - yValues.get(0) * scaleY + minValueYa * scaleY);
            // The area path starts on the zero line under the first point; the loop's first lineTo
            // raises it to that point, and after the last point it drops to the zero line and runs
            // to x = mWidth − paddingLeft before the fill closes it.
            mShadowPath.moveTo(firstPointX, mHeight - paddingBottom - leftRightExtra);
            mShadowPath.lineTo(firstPointX, mHeight - paddingBottom - leftRightExtra);
            for (int i = 0; i < yValues.size(); i++) {
                path.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - yValues.get(i) * scaleY + minValueYa * scaleY);
                mShadowPath.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - yValues.get(i) * scaleY + minValueYa * scaleY);
                if (i == yValues.size() - 1) {
                    mShadowPath.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra);
                    mShadowPath.lineTo(mWidth - paddingLeft, mHeight - paddingBottom - leftRightExtra);
                }
            }
            //绘制折线
            canvas.drawPath(path, paintRed);

            //绘制圆点
            for (int i = 0; i < yValues.size(); i++) {
                // Ring of radius bigCircleR in the line paint, filled disc of radius smallCircleR
                // on top, and the value text 20 px above the point.
                canvas.drawCircle(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - yValues.get(i) * scaleY + minValueYa * scaleY, bigCircleR, paintRed);
                canvas.drawCircle(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - yValues.get(i) * scaleY + minValueYa * scaleY, smallCircleR, paintBackRed);
                canvas.drawText("" + String.valueOf(yValues.get(i)), firstPointX + intervalX * i - getTextWidth(paintText, "17.01") / 2, mHeight - paddingBottom - bigCircleR * 2 - leftRightExtra - yValues.get(i) * scaleY + minValueYa * scaleY, paintTextRed);
            }
            //绘制阴影部分
            shadowPaintRed.setColor(Color.parseColor("#99FF3333"));
            // Vertical gradient from the first point's height to the zero line; CLAMP holds the
            // top colour for any later point drawn higher than the first.
            LinearGradient mShadowShader = new LinearGradient(firstPointX, mHeight - paddingBottom - leftRightExtra - yValues.get(0) * scaleY + minValueYa * scaleY,
                    firstPointX, mHeight - paddingBottom - leftRightExtra, shadowPaintRed.getColor(), Color.TRANSPARENT, Shader.TileMode.CLAMP);
            shadowPaintRed.setShader(mShadowShader);
            canvas.drawPath(mShadowPath, shadowPaintRed);

            // Covers anything drawn left of originX, before drawYa adds its ticks.
            paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawRect(new RectF(0, 0, originX, mHeight), paintBack);
        }
    }

    /**
     * values[0] is read unconditionally, so the array must not be empty; this also replaces any
     * range setYValues widened earlier, so set labels first.
     */
    public void setValuesA(int[] values) {
        this.yLablesA = values;
        this.lableCountY = values.length;
        this.minValueYa = values[0];
        this.maxValueYa = values[values.length - 1];
        invalidate();
    }

    /**
     * Stores the list and extends the range to cover each value, never narrowing it, so a range
     * widened by an earlier list persists until setValuesA.
     */
    public void setYValues(List<Float> yValues) {
        this.yValues = yValues;
        for (int i = 0; i < this.yValues.size(); i++) {
            if (this.yValues.get(i) > maxValueYa) {
                maxValueYa = this.yValues.get(i);
            }
            if (this.yValues.get(i) < minValueYa) {
                minValueYa = this.yValues.get(i);
            }
        }
    }

    // 根据手机的分辨率dp 的单位 转成为px
    public int dip2px(int dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel; at density 3, 26 dp → 78 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 根据手机的分辨率将sp转成px
     */
    public int sp2px(int spValue) {
        // Uses scaledDensity, so text sizes also follow the user's font scale.
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 得到文字宽度
     */
    private int getTextWidth(Paint paint, String str) {
        return (int) paint.measureText(str);
    }

    /**
     * Bounds height of the sample string, used to centre tick labels vertically.
     */
    private int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }
}
