/*
 * Draws one filled rounded rectangle inside the view's padding, with corner radius and fill color
 * taken from XML attributes. The paint must exist before the attributes are applied. The drawing
 * rectangle is rebuilt on every size change and must exist before the first onDraw. setColor swaps
 * the fill color later and requests a redraw.
 */
package com.jalmenex.project.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.jalmenex.project.R

class RoundedRectangleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,

        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Corner radius in pixels. 5 is used when no attributes are given and as the fallback when the
     * attribute is unset.
     */
    private var radius = 5f
    /**
     * Copied into the paint only when attributes are present. Without attributes the paint keeps
     * its own default color.
     */
    private var contentColor = 0

    private lateinit var mPaint: Paint
    /**
     * Built in onSizeChanged. If onDraw ran before any size change, reading it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBackground: RectF

    init {
        // The paint is created first because retrieveAttributes writes its color.
        initView(context)
        attrs?.let {
            retrieveAttributes(it)
        }
    }

    private fun retrieveAttributes(attrs: AttributeSet) {
        val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedRectangleView, 0, 0)
        radius = typedArray.getFloat(R.styleable.RoundedRectangleView_Radius, 5f)

        // -0x1 is 0xFFFFFFFF, so the fallback fill is opaque white.
        contentColor = typedArray.getColor(R.styleable.RoundedRectangleView_ContentColor, -0x1)

        typedArray.recycle()
        mPaint.color = contentColor
    }

    private fun initView(context: Context) {
        mPaint = Paint()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.drawRoundRect(mBackground, radius, radius, mPaint)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The rectangle spans the padded content area. For example, width 100, height 40 and
        // padding 8 on every side give the rectangle (8, 8, 92, 32).
        mBackground = RectF(
                paddingStart.toFloat(), paddingTop.toFloat(),
                (width - paddingEnd).toFloat(), (height - paddingBottom).toFloat()
        )
    }

    fun setColor(parseColor: Int){
        mPaint.color= parseColor
        // postInvalidate schedules a redraw and may be called from a thread other than the UI
        // thread.
        postInvalidate()
    }

}
