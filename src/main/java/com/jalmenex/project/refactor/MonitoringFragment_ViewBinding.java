/*
 * Connects MonitoringFragment's annotated fields to views in the inflated layout and routes clicks
 * on five of them to onViewClicked. The constructor looks up each id in source, casts it to the
 * field's type and assigns it to the fragment; the five clickable views are also kept here so
 * unbind can detach their listeners. unbind may run once, after which the fragment's view fields
 * are null.
 */
package com.jalmenex.project.refactor;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenex.project.R;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;

public class MonitoringFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks bindings already released.
     */
    private MonitoringFragment target;

    /**
     * Held only so unbind can remove the click listeners set on these views.
     */
    private View viewPlay;
    private View viewSound;
    private View viewQuality;
    private View viewFlow;
    private View viewFullScreen;

    public MonitoringFragment_ViewBinding(final MonitoringFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or holds a different
        // view type, so a layout that drops one of these ids fails when the binding is created
        // rather than later.
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.fragment_monitoring_surfaceView, "field 'mSurfaceView'", SurfaceView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.fragment_monitoring_tv_state, "field 'mTvState'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fragment_monitoring_loading_layout, "field 'mLoadingLayout'", ConstraintLayout.class);
        View view;
        // The description string names the field and method for the exception message if the
        // lookup fails.
        view = Utils.findRequiredView(source, R.id.fragment_monitoring_btn_play, "field 'mBtnPlay' and method 'onViewClicked'");
        target.mBtnPlay = Utils.castView(view, R.id.fragment_monitoring_btn_play, "field 'mBtnPlay'", ImageButton.class);
        viewPlay = view;
        // The debouncing listener ignores further clicks until the main thread has processed the
        // current one, so a quick double tap does not stop and restart playback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_monitoring_btn_sound, "field 'mBtnSound' and method 'onViewClicked'");
        target.mBtnSound = Utils.castView(view, R.id.fragment_monitoring_btn_sound, "field 'mBtnSound'", ImageButton.class);
        viewSound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_monitoring_btn_quality, "field 'mBtnQuality' and method 'onViewClicked'");
        target.mBtnQuality = Utils.castView(view, R.id.fragment_monitoring_btn_quality, "field 'mBtnQuality'", Button.class);
        viewQuality = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_monitoring_tv_flow, "field 'mTvFlow' and method 'onViewClicked'");
        target.mTvFlow = Utils.castView(view, R.id.fragment_monitoring_tv_flow, "field 'mTvFlow'", TextView.class);
        viewFlow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This listener is replaced when MonitoringFragment.setData installs its own full-screen
        // listener.
        view = Utils.findRequiredView(source, R.id.fragment_monitoring_btn_fullScreen, "field 'mBtnFullScreen' and method 'onViewClicked'");
        target.mBtnFullScreen = Utils.castView(view, R.id.fragment_monitoring_btn_fullScreen, "field 'mBtnFullScreen'", CheckTextButton.class);
        viewFullScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mVideoTitleBar = Utils.findRequiredViewAsType(source, R.id.fragment_monitoring_video_titleBar, "field 'mVideoTitleBar'", TitleBar.class);
        target.mTvRatio = Utils.findRequiredViewAsType(source, R.id.fragment_monitoring_tv_ratio, "field 'mTvRatio'", TextView.class);
    }

    @Override
    public void unbind() {
        MonitoringFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null; MonitoringFragment.handleMessage tests
        // getView before touching them.
        target.mSurfaceView = null;
        target.mTvState = null;
        target.mLoadingLayout = null;
        target.mBtnPlay = null;
        target.mBtnSound = null;
        target.mBtnQuality = null;
        target.mTvFlow = null;
        target.mBtnFullScreen = null;
        target.mVideoTitleBar = null;
        target.mTvRatio = null;

        // Listeners are removed from the views themselves, so whichever listener is currently set
        // is dropped, including the one setData put on the full-screen button.
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewSound.setOnClickListener(null);
        viewSound = null;
        viewQuality.setOnClickListener(null);
        viewQuality = null;
        viewFlow.setOnClickListener(null);
        viewFlow = null;
        viewFullScreen.setOnClickListener(null);
        viewFullScreen = null;
    }
}
