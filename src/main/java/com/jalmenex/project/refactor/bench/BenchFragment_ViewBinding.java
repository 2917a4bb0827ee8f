/*
 * Binds BenchFragment's two views. The constructor looks up the refresh layout and the frame
 * layout by id in the inflated view and assigns them to the fragment's fields; unbind clears those
 * fields again.
 */
package com.jalmenex.project.refactor.bench;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class BenchFragment_ViewBinding implements Unbinder {

    private BenchFragment target;

    @UiThread
    public BenchFragment_ViewBinding(BenchFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or the view has another class, so the
        // layout must keep both ids with these types.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_bench_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_bench_frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BenchFragment target = this.target;
        // target is set to null on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefresh = null;
        target.mFrameLayout = null;
    }
}
