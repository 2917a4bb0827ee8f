/*
 * Sets a TextView's text in one colour, with the range start..end tinted and made tappable; a tap
 * opens url in a VIEW intent through the given activity.
 */
package com.jalmenex.project.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Text with one tappable part (start..end) in its own colour that opens an address.
 */
public class SpannableStringHelper {

    private static SpannableStringHelper instance;

    public static SpannableStringHelper getInstance() {
        if (instance == null) {
            instance = new SpannableStringHelper();
        }
        return instance;
    }

    public void setUrlColor(final Activity activity, TextView textView, String text, final String url,
                            int start, int end, int normalColor, final int linkColor) {
        SpannableString span = new SpannableString(text);
        // end is clamped to the text length; start is used as given and must lie within 0..e.
        int e = Math.min(end, text.length());
        span.setSpan(new ForegroundColorSpan(normalColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, start, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
