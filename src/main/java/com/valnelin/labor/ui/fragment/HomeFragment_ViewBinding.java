/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each view by resource
 * id under the given root, casts it to the declared type and stores it in the fragment's field. If
 * a view is missing or has another type, ButterKnife fails with an IllegalStateException whose
 * message includes the quoted description. Seven of those views also get a
 * DebouncingOnClickListener that passes clicks to the fragment's single onClick method. The
 * binding keeps its own references to those seven views, so unbind can remove their listeners
 * after clearing the fragment's fields. unbind may run once; a second call throws.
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

import com.haibin.calendarview.CalendarView;
import com.valnelin.labor.R;
import com.valnelin.labor.dialog.MyGridView;
import com.valnelin.labor.dialog.MyReboundScrollView;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it as its guard, setting it to null so a
   * repeated call is detected.
   */
  private HomeFragment target;

  /**
   * These references let unbind reach the clickable views after the matching fragment fields have
   * already been set to null.
   */
  private View imgXmqhView;
  private View rlXmtxlView;
  private View rlQdkView;
  private View rlBykqSelectView;
  private View imgCloseView;
  private View llXmGztjView;
  private View imgJrxmView;

  /**
   * Every id looked up here must exist under source. A single missing view aborts binding partway,
   * leaving the fragment with only the fields assigned before it.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup, cast, storage and listener setup. It is
    // reassigned for every clickable view.
    View view;
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", XCRoundImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvProjName = Utils.findRequiredViewAsType(source, R.id.tv_proj_name, "field 'mTvProjName'", TextView.class);
    // The view is fetched untyped first because the same instance is needed three times: for the
    // cast into the field, for the stored reference and for the listener.
    view = Utils.findRequiredView(source, R.id.img_xmqh, "field 'mImgXmqh' and method 'onClick'");
    target.mImgXmqh = Utils.castView(view, R.id.img_xmqh, "field 'mImgXmqh'", ImageView.class);
    imgXmqhView = view;
    // Every listener passes the clicked view itself, so the fragment's onClick must tell the
    // sources apart by view id. The debouncing base class drops rapid repeat clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWdbz = Utils.findRequiredViewAsType(source, R.id.tv_wdbz, "field 'mTvWdbz'", TextView.class);
    target.mTvCsgz = Utils.findRequiredViewAsType(source, R.id.tv_csgz, "field 'mTvCsgz'", TextView.class);
    target.mTvGzdy = Utils.findRequiredViewAsType(source, R.id.tv_gzdy, "field 'mTvGzdy'", TextView.class);
    target.mTvKqsd = Utils.findRequiredViewAsType(source, R.id.tv_kqsd, "field 'mTvKqsd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_xmtxl, "field 'mRlXmtxl' and method 'onClick'");
    target.mRlXmtxl = Utils.castView(view, R.id.rl_xmtxl, "field 'mRlXmtxl'", RelativeLayout.class);
    rlXmtxlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvBxmgztjTime = Utils.findRequiredViewAsType(source, R.id.tv_bxmgztj_time, "field 'mTvBxmgztjTime'", TextView.class);
    target.mTvLjyf = Utils.findRequiredViewAsType(source, R.id.tv_ljyf, "field 'mTvLjyf'", TextView.class);
    target.mTvLjsf = Utils.findRequiredViewAsType(source, R.id.tv_ljsf, "field 'mTvLjsf'", TextView.class);
    target.mTvLjwf = Utils.findRequiredViewAsType(source, R.id.tv_ljwf, "field 'mTvLjwf'", TextView.class);
    target.mTvJrkqTime = Utils.findRequiredViewAsType(source, R.id.tv_jrkq_time, "field 'mTvJrkqTime'", TextView.class);
    target.mMyGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'mMyGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.rl_qdk, "field 'mRlQdk' and method 'onClick'");
    target.mRlQdk = Utils.castView(view, R.id.rl_qdk, "field 'mRlQdk'", LinearLayout.class);
    rlQdkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvBysgzs = Utils.findRequiredViewAsType(source, R.id.tv_bysgzs, "field 'mTvBysgzs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bykq_select, "field 'mRlBykqSelect' and method 'onClick'");
    target.mRlBykqSelect = Utils.castView(view, R.id.rl_bykq_select, "field 'mRlBykqSelect'", RelativeLayout.class);
    rlBykqSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCd = Utils.findRequiredViewAsType(source, R.id.tv_cd, "field 'mTvCd'", TextView.class);
    target.mTvZt = Utils.findRequiredViewAsType(source, R.id.tv_zt, "field 'mTvZt'", TextView.class);
    target.mTvQk = Utils.findRequiredViewAsType(source, R.id.tv_qk, "field 'mTvQk'", TextView.class);
    target.mTvKg = Utils.findRequiredViewAsType(source, R.id.tv_kg, "field 'mTvKg'", TextView.class);
    target.mTvKqY = Utils.findRequiredViewAsType(source, R.id.tv_kq_y, "field 'mTvKqY'", TextView.class);
    target.tv_xtxx = Utils.findRequiredViewAsType(source, R.id.tv_xtxx, "field 'tv_xtxx'", TextView.class);
    // Bound as a plain View, so no type check applies to this id.
    target.view_fg = Utils.findRequiredView(source, R.id.view_fg, "field 'view_fg'");
    target.ll_xtxx = Utils.findRequiredViewAsType(source, R.id.ll_xtxx, "field 'll_xtxx'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_qdk = Utils.findRequiredViewAsType(source, R.id.tv_qdk, "field 'tv_qdk'", TextView.class);
    target.tv_txl = Utils.findRequiredViewAsType(source, R.id.tv_txl, "field 'tv_txl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xm_gztj, "field 'mLlXmGztj' and method 'onClick'");
    target.mLlXmGztj = Utils.castView(view, R.id.ll_xm_gztj, "field 'mLlXmGztj'", LinearLayout.class);
    llXmGztjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reboundScrollView = Utils.findRequiredViewAsType(source, R.id.reboundScrollView, "field 'reboundScrollView'", MyReboundScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_jrxm, "field 'mImgJrxm' and method 'onClick'");
    target.mImgJrxm = Utils.castView(view, R.id.img_jrxm, "field 'mImgJrxm'", ImageView.class);
    imgJrxmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_txl = Utils.findRequiredViewAsType(source, R.id.img_txl, "field 'img_txl'", ImageView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mLlWJl = Utils.findRequiredViewAsType(source, R.id.ll_w_jl_labor, "field 'mLlWJl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the guard and the clearing use the same
    // reference.
    HomeFragment target = this.target;
    // Fires when unbind has already run once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on the view tree, so later uses of these fields
    // in the fragment will see null.
    target.mImgHead = null;
    target.mTvName = null;
    target.mTvProjName = null;
    target.mImgXmqh = null;
    target.mTvWdbz = null;
    target.mTvCsgz = null;
    target.mTvGzdy = null;
    target.mTvKqsd = null;
    target.mRlXmtxl = null;
    target.mTvBxmgztjTime = null;
    target.mTvLjyf = null;
    target.mTvLjsf = null;
    target.mTvLjwf = null;
    target.mTvJrkqTime = null;
    target.mMyGridView = null;
    target.mRlQdk = null;
    target.mTvBysgzs = null;
    target.mRlBykqSelect = null;
    target.mTvCd = null;
    target.mTvZt = null;
    target.mTvQk = null;
    target.mTvKg = null;
    target.mTvKqY = null;
    target.tv_xtxx = null;
    target.view_fg = null;
    target.ll_xtxx = null;
    target.img_close = null;
    target.tv_qdk = null;
    target.tv_txl = null;
    target.mLlXmGztj = null;
    target.reboundScrollView = null;
    target.mImgJrxm = null;
    target.img_txl = null;
    target.mCalendarView = null;
    target.mLlWJl = null;

    // Each anonymous listener captures the fragment. Detaching it keeps views that outlive the
    // binding from holding the fragment and sending clicks to it.
    imgXmqhView.setOnClickListener(null);
    imgXmqhView = null;
    rlXmtxlView.setOnClickListener(null);
    rlXmtxlView = null;
    rlQdkView.setOnClickListener(null);
    rlQdkView = null;
    rlBykqSelectView.setOnClickListener(null);
    rlBykqSelectView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    llXmGztjView.setOnClickListener(null);
    llXmGztjView = null;
    imgJrxmView.setOnClickListener(null);
    imgJrxmView = null;
  }
}
