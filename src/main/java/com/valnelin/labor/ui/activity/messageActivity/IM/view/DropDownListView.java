/*
 * A plain ListView with no added behaviour. Its two constructors let it be created in code and
 * inflated from layout XML.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The chat's message list (older messages are above).
 */
public class DropDownListView extends ListView {
    public DropDownListView(Context context) {
        super(context);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
