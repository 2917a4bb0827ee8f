/*
 * Binds MineFragment's views from the inflated layout by id and wires the clickable ones to the
 * fragment's single onClick. The constructor assigns each view field on the target, keeping a
 * private reference to each clickable view. unbind() nulls the target's view fields, detaches
 * every click listener and drops those references. It must be called at most once per binding.
 */
package com.valnelin.labor.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind(); a null here marks the binding as already released.
   */
  private MineFragment target;

  /**
   * This and the other *View fields keep the clickable views so unbind() can detach their
   * listeners after the target's fields are nulled.
   */
  private View sfzView;

  private View wdllView;

  private View gwscView;

  private View mpView;

  private View tjgyView;

  private View yjfkView;

  private View szView;

  private View myOrderView;

  private View bjPhoneView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that is both a field and a click source, so its lookup
    // happens once.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from the layout, and
    // the quoted text names the field in that message.
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", XCRoundImageView.class);
    target.mImgSmrz = Utils.findRequiredViewAsType(source, R.id.img_smrz, "field 'mImgSmrz'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhon = Utils.findRequiredViewAsType(source, R.id.tv_phon, "field 'mTvPhon'", TextView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    // The view is found once, then cast for the field and reused as the click source, so the field
    // and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_sfz, "field 'mTvSfz' and method 'onClick'");
    target.mTvSfz = Utils.castView(view, R.id.tv_sfz, "field 'mTvSfz'", TextView.class);
    sfzView = view;
    // ButterKnife's debouncing listener keeps rapid repeat taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each of the nine clickable views passes the tapped view itself, so one onClick in the
        // fragment has to tell them apart.
        target.onClick(v);
      }
    });
    target.mLayRecordInfo = Utils.findRequiredViewAsType(source, R.id.lay_record_info, "field 'mLayRecordInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wdll, "field 'mTvWdll' and method 'onClick'");
    target.mTvWdll = Utils.castView(view, R.id.tv_wdll, "field 'mTvWdll'", TextView.class);
    wdllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gwsc, "field 'mTvGwsc' and method 'onClick'");
    target.mTvGwsc = Utils.castView(view, R.id.tv_gwsc, "field 'mTvGwsc'", TextView.class);
    gwscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mp, "field 'mTvMp' and method 'onClick'");
    target.mTvMp = Utils.castView(view, R.id.tv_mp, "field 'mTvMp'", TextView.class);
    mpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tjgy, "field 'mRlTjgy' and method 'onClick'");
    target.mRlTjgy = Utils.castView(view, R.id.rl_tjgy, "field 'mRlTjgy'", RelativeLayout.class);
    tjgyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yjfk, "field 'mRlYjfk' and method 'onClick'");
    target.mRlYjfk = Utils.castView(view, R.id.rl_yjfk, "field 'mRlYjfk'", RelativeLayout.class);
    yjfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sz, "field 'mRlSz' and method 'onClick'");
    target.mRlSz = Utils.castView(view, R.id.rl_sz, "field 'mRlSz'", RelativeLayout.class);
    szView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views are bound as fields only and get no listener.
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    target.img_arr = Utils.findRequiredViewAsType(source, R.id.img_arr, "field 'img_arr'", ImageView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_my_order, "field 'mMyOrder' and method 'onClick'");
    target.mMyOrder = Utils.castView(view, R.id.fragment_my_order, "field 'mMyOrder'", RelativeLayout.class);
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view only gets a click handler and no field on the target, which is why unbind() nulls
    // no field for it and only detaches its listener.
    view = Utils.findRequiredView(source, R.id.rl_bj_phone, "method 'onClick'");
    bjPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind() call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeat call always hits the check above.
    this.target = null;

    // Drops the fragment's references to views from this layout.
    target.mImgHead = null;
    target.mImgSmrz = null;
    target.mTvName = null;
    target.mTvPhon = null;
    target.mImgSex = null;
    target.mTvSfz = null;
    target.mLayRecordInfo = null;
    target.mTvWdll = null;
    target.mTvGwsc = null;
    target.mTvMp = null;
    target.mRlTjgy = null;
    target.mRlYjfk = null;
    target.mRlSz = null;
    target.ll_bg = null;
    target.img_arr = null;
    target.ll_view = null;
    target.mMyOrder = null;

    // Each listener is an anonymous class that captures target, so removing it breaks the link
    // from the view back to the fragment.
    sfzView.setOnClickListener(null);
    sfzView = null;
    wdllView.setOnClickListener(null);
    wdllView = null;
    gwscView.setOnClickListener(null);
    gwscView = null;
    mpView.setOnClickListener(null);
    mpView = null;
    tjgyView.setOnClickListener(null);
    tjgyView = null;
    yjfkView.setOnClickListener(null);
    yjfkView = null;
    szView.setOnClickListener(null);
    szView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    bjPhoneView.setOnClickListener(null);
    bjPhoneView = null;
  }
}
