/*
 * A plain View subclass adding no drawing, sizing or state, constructible from code or from XML
 * attributes.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
