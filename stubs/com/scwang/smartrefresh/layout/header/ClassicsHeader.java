/* Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: the served 2.x ClassicsHeader does the work. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    /** The id of the header's progress image. */
    public static final int ID_IMAGE_PROGRESS = com.scwang.smart.refresh.header.classics.R.id.srl_classics_progress;

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
