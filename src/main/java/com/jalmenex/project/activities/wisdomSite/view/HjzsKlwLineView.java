/*
 * Draws a single line chart: an orange polyline with ringed markers and value captions, a fading
 * filled area under it, category labels along the bottom edge and a tick scale on the left.
 * Callers pass x labels, tick labels and float values through the setters. setValuesC sets the
 * value range from the first and last tick labels, and setYValuesC widens that range to cover
 * every data value. onLayout caches the view size; onDraw then paints the x axis, the line with
 * its area and markers, and finally the y scale, with white strips hiding whatever spills into the
 * left and right margins.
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

public class HjzsKlwLineView extends View {
    private Context mContext;
    private static final String TAG = "LineView";
    /**
     * Default tick labels; setValuesC replaces them, and their first and last entries become the
     * range ends that the scale maps onto the tick gaps.
     */
    private int[] yLablesC = {0, 15, 30, 45, 60, 75};
    private List<String> xValues = new ArrayList<>();
    private List<Float> yValuesC = new ArrayList<>();
    private int mWidth;
    private int mHeight;
    private Paint paintWhite;
    private Paint paintOrange;
    private Paint paintText;
    private Paint paintTextOrange;
    private Paint paintBack;
    private Paint paintBackOrange;
    private Paint shadowPaintOrange;
    private Path mShadowPath;
    /**
     * Pixel gap between neighbouring data points and x labels; unlike the paddings it is not
     * converted from dp.
     */
    private int intervalX = 120;
    /**
     * Pixel gap between neighbouring y ticks; with the default six labels the value range spans 5
     * × 70 = 350 px.
     */
    private int intervalY = 70;
    /**
     * Field initializers run after View's constructor has stored the context, so getContext()
     * inside dip2px already works here.
     */
    private int paddingLeft = dip2px(60);
    private int paddingRight = dip2px(16);
    private int paddingBottom = dip2px(26);
    private int xScaleHeight = dip2px(5);
    private int xyTextSize = sp2px(11);
    private int xyTextSizeData = sp2px(10);
    /**
     * Kept equal to the label count by setValuesC; the number of gaps, lableCountY − 1, sets the
     * plotted height in drawLineC.
     */
    private int lableCountY = yLablesC.length;
    private int originX;
    private int originY;
    private int firstPointX;
    /**
     * 40 px with the default interval; it is both the x position of the y-axis ticks and the lift
     * of the zero line above paddingBottom.
     */
    private int leftRightExtra = intervalX / 3;
    /**
     * Value range mapped onto the tick span; setValuesC resets it to the label ends and
     * setYValuesC only ever widens it.
     */
    private float maxValueYc = 75f;
    private float minValueYc = 0f;
    private int bigCircleR = 10;
    private float smallCircleR = 8;

    public void setXValues(List<String> xValues) {
        this.xValues = xValues;
    }

    public HjzsKlwLineView(Context context) {
        this(context, null);
    }

    public HjzsKlwLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HjzsKlwLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        shadowPaintOrange = new Paint();
        mShadowPath = new Path();

        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(Color.parseColor("#CCCCCC"));
        paintWhite.setStyle(Paint.Style.STROKE);

        paintOrange = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOrange.setColor(Color.parseColor("#ff6d3a"));
        paintOrange.setStrokeWidth(4);
        paintOrange.setStyle(Paint.Style.STROKE);

        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(Color.WHITE);
        paintBack.setStyle(Paint.Style.FILL);

        paintBackOrange = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackOrange.setColor(Color.parseColor("#ff6d3a"));
        paintBackOrange.setStyle(Paint.Style.FILL);

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(getResources().getColor(R.color.color_6));
        paintText.setTextSize(xyTextSize);

        paintTextOrange = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextOrange.setColor(Color.parseColor("#ff6d3a"));
        paintTextOrange.setTextSize(xyTextSizeData);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Geometry is recomputed only when the bounds changed; before the first layout all of
        // these stay 0.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
            originX = leftRightExtra;
            // The x ticks and labels hang from the bottom edge, so the x baseline is the view's
            // full height.
            originY = mHeight;
            firstPointX = paddingLeft;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawLineC ends by painting white over the left margin, and drawYc runs
        // after it so its ticks, which reach left into that strip, stay visible.
        drawX(canvas);
        drawLineC(canvas);
        drawYc(canvas);
    }

    private void drawX(Canvas canvas) {
        for (int i = 0; i < xValues.size(); i++) {
            // Each tick rises xScaleHeight from the bottom edge; the label is centred on the width
            // of the sample text "17.01" rather than its own, so longer labels extend further
            // right.
            canvas.drawLine(firstPointX + intervalX * i, originY, firstPointX + intervalX * i, originY - xScaleHeight, paintWhite);
            canvas.drawText(xValues.get(i),
                    firstPointX + intervalX * i - getTextWidth(paintText, "17.01") / 2,
                    originY - dip2px(15), paintText);
        }
    }

    private void drawYc(Canvas canvas) {
        //Y轴坐标
        for (int i = 0; i < yLablesC.length; i++) {
            // Tick i sits i × intervalY above the zero line mHeight − paddingBottom −
            // leftRightExtra, evenly spaced whatever the label values are.
            canvas.drawLine(originX, mHeight - paddingBottom - leftRightExtra - i * intervalY,
                    originX - xScaleHeight, mHeight - paddingBottom - leftRightExtra - intervalY * i, paintWhite);
            // Labels sit dip2px(10) right of the axis and are lowered by half the height of
            // "00.00" so the text is vertically centred on its tick.
            canvas.drawText(yLabelC(i), originX + dip2px(10), mHeight - paddingBottom - leftRightExtra - intervalY * i
                    + getTextHeight(paintText, "00.00") / 2, paintText);
        }
        //用白色遮住右侧边距
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Drawn after the line, so any marker or caption past mWidth − paddingRight is hidden.
        canvas.drawRect(new RectF(mWidth - paddingRight, 0, mWidth, mHeight), paintBack);
    }

    /**
     * The given label while the range still matches the label ends, otherwise the value that the
     * widened scale places at tick i.
     */
    private String yLabelC(int i) {
        if (minValueYc == yLablesC[0] && maxValueYc == yLablesC[yLablesC.length - 1]) {
            return String.valueOf(yLablesC[i]);
        }
        // Example: labels 0…75 with a data maximum of 90 widen the range to 0–90, so tick 1 reads
        // round(0 + 1 × 90 / 5) = 18 and tick 5 reads 90.
        return String.valueOf(Math.round(minValueYc + i * (maxValueYc - minValueYc) / (lableCountY - 1)));
    }

    private void drawLineC(Canvas canvas) {
        if (yValuesC.size() > 0) {
            // Pixels per unit of value, so the whole range fills lableCountY − 1 tick gaps; with
            // the defaults 5 × 70 / 75 ≈ 4.67, and a value of 30 lands on tick 2, 140 px above the
            // zero line.
            float scaleY = (float) (lableCountY - 1) * intervalY / (maxValueYc - minValueYc);//Y轴比例尺
            //折线Path
            Path path = new Path();
            //阴影Path
            mShadowPath.reset();
            // Each value v is drawn at zeroLine − (v − min) × scaleY, written out here and below
            // as − v × scaleY + min × scaleY.
            path.moveTo(firstPointX, mHeight - paddingBottom - leftRightExtra - yValuesC.get(0) * scaleY + minValueYc * scaleY);
            // The area outline starts on the zero line below the first point, rises to it, follows
            // every point, drops to the zero line under the last one and then runs along it to x =
            // mWidth − paddingLeft; filling closes the shape.
            mShadowPath.moveTo(firstPointX, mHeight - paddingBottom - leftRightExtra);
            mShadowPath.lineTo(firstPointX, mHeight - paddingBottom - leftRightExtra);
            mShadowPath.lineTo(firstPointX, mHeight - paddingBottom - leftRightExtra - yValuesC.get(0) * scaleY + minValueYc * scaleY);
            for (int i = 0; i < yValuesC.size(); i++) {
                path.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - yValuesC.get(i) * scaleY + minValueYc * scaleY);
                mShadowPath.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - yValuesC.get(i) * scaleY + minValueYc * scaleY);
                if (i == yValuesC.size() - 1) {
                    mShadowPath.lineTo(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra);
                    mShadowPath.lineTo(mWidth - paddingLeft, mHeight - paddingBottom - leftRightExtra);
                }
            }
            //绘制折线
            canvas.drawPath(path, paintOrange);

            //绘制圆点
            for (int i = 0; i < yValuesC.size(); i++) {
                // Each marker is a stroked ring of radius bigCircleR with a filled disc of radius
                // smallCircleR inside; its caption, the float as String.valueOf prints it (e.g.
                // "12.5"), sits 2 × bigCircleR = 20 px above the point.
                canvas.drawCircle(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - yValuesC.get(i) * scaleY + minValueYc * scaleY, bigCircleR, paintOrange);
                canvas.drawCircle(firstPointX + intervalX * i, mHeight - paddingBottom - leftRightExtra - yValuesC.get(i) * scaleY + minValueYc * scaleY, smallCircleR, paintBackOrange);
                canvas.drawText("" + String.valueOf(yValuesC.get(i)), firstPointX + intervalX * i - getTextWidth(paintText, "17.01") / 2, mHeight - paddingBottom - bigCircleR * 2 - leftRightExtra - yValuesC.get(i) * scaleY + minValueYc * scaleY, paintTextOrange);
            }
            //绘制阴影部分
            shadowPaintOrange.setColor(Color.parseColor("#99ff6d3a"));
            // The gradient fades from the shadow colour at the first point's height to transparent
            // at the zero line; CLAMP keeps the full colour above the first point, so higher later
            // points get a solid band.
            LinearGradient mShadowShader = new LinearGradient(firstPointX, mHeight - paddingBottom - leftRightExtra - yValuesC.get(0) * scaleY + minValueYc * scaleY,
                    firstPointX, mHeight - paddingBottom - leftRightExtra, shadowPaintOrange.getColor(), Color.TRANSPARENT, Shader.TileMode.CLAMP);
            shadowPaintOrange.setShader(mShadowShader);
            canvas.drawPath(mShadowPath, shadowPaintOrange);

            // Hides everything left of originX; drawYc runs afterwards, so its ticks and labels
            // are not covered.
            paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawRect(new RectF(0, 0, originX, mHeight), paintBack);
        }
    }

    /**
     * Needs a non-empty array, since values[0] is read unconditionally; its first and last entries
     * become the range ends, so setYValuesC must be called after this or its widening is lost.
     */
    public void setValuesC(int[] values) {
        this.yLablesC = values;
        this.lableCountY = values.length;
        this.minValueYc = values[0];
        this.maxValueYc = values[values.length - 1];
        invalidate();
    }

    /**
     * Keeps the given list and widens the range to cover every value, never narrowing it; labels
     * 0…75 with values {20, 90} give a range of 0–90, which stays until setValuesC resets it.
     */
    public void setYValuesC(List<Float> yValuesC) {
        this.yValuesC = yValuesC;
        for (int i = 0; i < this.yValuesC.size(); i++) {
            if (this.yValuesC.get(i) > maxValueYc) {
                maxValueYc = this.yValuesC.get(i);
            }
            if (this.yValuesC.get(i) < minValueYc) {
                minValueYc = this.yValuesC.get(i);
            }
        }
    }

    // 根据手机的分辨率dp 的单位 转成为px
    public int dip2px(int dpValue) {
        // Rounds half up by adding 0.5 before truncating; at density 2.75, 5 dp gives 13.75 + 0.5
        // → 14 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 根据手机的分辨率将sp转成px
     */
    public int sp2px(int spValue) {
        // Same rounding, but with scaledDensity, which also follows the user's font size setting.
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
     * Height of the glyph bounds of str, used to centre y labels vertically on their ticks.
     */
    private int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }
}
