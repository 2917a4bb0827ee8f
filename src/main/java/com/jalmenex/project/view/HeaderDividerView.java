/*
 * Inflates a divider layout against the given ListView, so its layout params resolve, and adds it
 * as a header.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.jalmenex.project.R;

public class HeaderDividerView extends AbsHeaderView<String> {
    public HeaderDividerView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(String text, ListView listView) {
        View view =mInflate.inflate(R.layout.header_divider_layout, listView, false);
        listView.addHeaderView(view);
    }
}
