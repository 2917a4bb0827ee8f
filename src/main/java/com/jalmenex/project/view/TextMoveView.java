/*
 * A ViewGroup that keeps an exact measure spec as its size, otherwise caps itself at 100 pixels,
 * and places no children in onLayout.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义view  未指定大小时默认宽高为100
 */
public class TextMoveView extends ViewGroup {

    public TextMoveView(Context context) {
        super(context);
    }

    public TextMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *   如果某个View的在XML布局中设置了宽或高为“wrap_content”，
     *   那么在布局的时候，其测量标准会被设置为AT_MOST，并把parentSize传入，
     *   对其进行measure的时候，其宽或高就不能超过其自身的父布局。
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize;
        int height = heightSize;
        if (widthMode == View.MeasureSpec.EXACTLY) {
            //精确值模式。当我们将控件的layout_width或layout_height指定为具体数值时如50dp，或者为FILL_PARENT/MATCH_PARENT时，都是控件大小已经确定的情况。
            // 大小已经确定，不需要处理
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //最大值模式，当控件的layout_width或layout_height指定为WRAP_CONTENT时
            width = Math.min(100, widthSize);// 自己设置自己的大小
        } else {
            // UNSPECIFIED mode ignores the spec size and uses 100.
            width = 100;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            //精确值模式。当我们将控件的layout_width或layout_height指定为具体数值时如50dp，或者为FILL_PARENT/MATCH_PARENT时，都是控件大小已经确定的情况。
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //最大值模式，当控件的layout_width或layout_height指定为WRAP_CONTENT时
            height = Math.min(100, heightSize);
        } else {
            height = 100;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Leaves every child where it is; this group positions none of them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }


}
