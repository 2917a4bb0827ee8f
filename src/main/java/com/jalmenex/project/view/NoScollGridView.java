/*
 * Keeps a GridView from scrolling itself: it measures all of its rows at full height and consumes
 * move gestures, so that an enclosing scroll container handles the scrolling.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class NoScollGridView extends GridView {

	public NoScollGridView(Context paramContext) {
		super(paramContext);
	}

	public NoScollGridView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public NoScollGridView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	@Override
	public void onMeasure(int paramInt1, int paramInt2) {
		// Largest AT_MOST height a MeasureSpec can carry, so every row is laid out.
		super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true swallows each move without passing it to the GridView, while down and up
		// still arrive, so item clicks keep working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
