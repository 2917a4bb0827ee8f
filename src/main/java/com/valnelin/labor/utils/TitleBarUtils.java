/*
 * Looks up the four title-bar views once from the activity and then sets their text, images,
 * listeners and visibility. The activity must have set its content view, with the title bar in it,
 * before this is constructed, because each findViewById result is kept in a final field and not
 * looked up again.
 */
package com.valnelin.labor.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnelin.labor.R;

/**
 * The title bar (layout labor_title_bar, included by each screen): a left image, a middle title,
 * and on the right an image or a text. A part is shown once it is set.
 */
public class TitleBarUtils {

    private final ImageView mLeftImage;
    private final TextView mMiddleTitle;
    private final ImageView mRightImage;
    private final TextView mRightText;

    public TitleBarUtils(Activity activity) {
        mLeftImage = activity.findViewById(R.id.labor_title_left_img);
        mMiddleTitle = activity.findViewById(R.id.labor_title_middle_text);
        mRightImage = activity.findViewById(R.id.labor_title_right_img);
        mRightText = activity.findViewById(R.id.labor_title_right_text);
    }

    public void setMiddleTitleText(String title) {
        // Unlike the other setters, this does not change the view's visibility.
        mMiddleTitle.setText(title);
    }

    public void setLeftImageRes(int resId) {
        // Setting an image also makes the left image visible; nothing in this class hides it
        // again.
        mLeftImage.setImageResource(resId);
        mLeftImage.setVisibility(View.VISIBLE);
    }

    public void setLeftImageListener(View.OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    public void setRightImageRes(int resId) {
        mRightImage.setImageResource(resId);
        mRightImage.setVisibility(View.VISIBLE);
    }

    public void setRightImageListener(View.OnClickListener listener) {
        mRightImage.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        // The right text and right image are set independently; showing one does not hide the
        // other.
        mRightText.setText(text);
        mRightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextListener(View.OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }
}
