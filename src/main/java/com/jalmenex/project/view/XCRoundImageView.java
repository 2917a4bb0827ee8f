package com.jalmenex.project.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A circular image view: the picture is clipped to the largest circle that fits. The same view as
 * RoundImageView (a row layout that both kinds of caller inflate casts its head to either).
 */
public class XCRoundImageView extends RoundImageView {

    public XCRoundImageView(Context context) {
        this(context, null);
    }

    public XCRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
