// Stand-in for the Ezviz SDK's title bar (com.videogo.widget.TitleBar): a row with views on the left
// and a title, styled with a text colour, background and back-button drawable.
package com.videogo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    private final TextView title;
    private int textColor;
    private Drawable backDrawable;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        title = new TextView(context);
        addView(title);
    }

    public void setStyle(int textColor, Drawable background, Drawable backDrawable) {
        this.textColor = textColor;
        this.backDrawable = backDrawable;
        title.setTextColor(textColor);
        setBackground(background);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void addLeftView(View view) {
        addView(view, indexOfChild(title));
    }
}
