package com.jalmenex.project.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.project.activities.workplatform.web.WebUrlActivity;

/**
 * Highlights part of a text as a link: the characters from start to end take the link colour and
 * open the url in WebUrlActivity when tapped; the rest keeps the normal colour.
 */
public class SpannableStringHelper {

    private static SpannableStringHelper mInstance;

    public static SpannableStringHelper getInstance() {
        if (mInstance == null) {
            synchronized (SpannableStringHelper.class) {
                if (mInstance == null) {
                    mInstance = new SpannableStringHelper();
                }
            }
        }
        return mInstance;
    }

    public void setUrlColor(final Context context, TextView textView, String text, final String url,
                            int start, int end, int normalColor, final int linkColor) {
        SpannableString spannable = new SpannableString(text);
        final String title = text.substring(start, end).replace("《", "").replace("》", "");
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebUrlActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setTextColor(normalColor);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
