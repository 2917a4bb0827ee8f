/*
 * Wraps the views of a screen's shared title bar so each screen can set its back button, title and
 * right-hand text or image. The views are looked up once in the constructor. Each setter then
 * makes its view visible as it fills it, and does nothing when the layout lacks that view.
 */
package com.jalmenex.project.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.project.R;

/**
 * Fills the shared title bar (layout title_bar_layout, included by each screen): a left back
 * area, a middle title, and a right text or image, each shown once it is given content.
 */
public class TitleBarUtils {

    private View leftLayout;
    private ImageView leftImage;
    private TextView middleText;
    private TextView rightText;
    private ImageView rightImage;

    /**
     * Searching the decor view finds the bar wherever it sits in the activity's layout.
     */
    public TitleBarUtils(Activity activity) {
        this(activity.getWindow().getDecorView());
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public TitleBarUtils(Context context) {
        this(((Activity) context).getWindow().getDecorView());
    }

    /**
     * findViewById returns null for a view the layout does not contain, which is why the setters
     * check first.
     */
    public TitleBarUtils(View view) {
        leftLayout = view.findViewById(R.id.title_left_layout);
        leftImage = view.findViewById(R.id.title_left_imageview);
        middleText = view.findViewById(R.id.title_middle_textview);
        rightText = view.findViewById(R.id.title_right_textview);
        rightImage = view.findViewById(R.id.title_right_imageview);
    }

    public void setMiddleTitleText(String text) {
        if (middleText != null) {
            middleText.setVisibility(View.VISIBLE);
            middleText.setText(text);
        }
    }

    public void setLeftImageRes(int resId) {
        if (leftImage != null) {
            // The whole left area is shown and carries the click listener, so the tap target is
            // larger than the icon.
            leftLayout.setVisibility(View.VISIBLE);
            leftImage.setVisibility(View.VISIBLE);
            leftImage.setImageResource(resId);
        }
    }

    public void setLeftImageListener(View.OnClickListener listener) {
        if (leftLayout != null) {
            leftLayout.setOnClickListener(listener);
        }
    }

    public void setRightText(String text) {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }

    /**
     * Returns an empty string, not null, when there is no right text view.
     */
    public String getRightText() {
        return rightText == null ? "" : rightText.getText().toString();
    }

    public void setRightTextListener(View.OnClickListener listener) {
        if (rightText != null) {
            rightText.setOnClickListener(listener);
        }
    }

    public void setRightTextColor(int color) {
        if (rightText != null) {
            rightText.setTextColor(color);
        }
    }

    /**
     * Alpha runs from 0, invisible, to 1, opaque; the text stays clickable at any value.
     */
    public void setRightTextAlph(float alpha) {
        if (rightText != null) {
            rightText.setAlpha(alpha);
        }
    }

    public void setRightImageRes(int resId) {
        if (rightImage != null) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(resId);
        }
    }

    public void setRightImageListener(View.OnClickListener listener) {
        if (rightImage != null) {
            rightImage.setOnClickListener(listener);
        }
    }
}
