/*
 * Finds the activity's camera preview surface, viewfinder overlay and one text view in a view tree
 * and stores them in the activity's fields, then clears those fields again on unbind; one binding
 * serves one activity and unbinds once.
 */
package com.valnelin.labor.ui.activity.messageActivity.commonQrResult;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.utils.zxing.ViewfinderView;

public class CommonQrResultActivity_ViewBinding implements Unbinder {
    private CommonQrResultActivity target;

    public CommonQrResultActivity_ViewBinding(CommonQrResultActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set or
        // the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public CommonQrResultActivity_ViewBinding(CommonQrResultActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mPreviewView'", SurfaceView.class);
        target.mViewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mViewfinderView'", ViewfinderView.class);
        target.mTvSdt = Utils.findRequiredViewAsType(source, R.id.tv_sdt, "field 'mTvSdt'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonQrResultActivity target = this.target;
        // A second unbind fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPreviewView = null;
        target.mViewfinderView = null;
        target.mTvSdt = null;
    }
}
