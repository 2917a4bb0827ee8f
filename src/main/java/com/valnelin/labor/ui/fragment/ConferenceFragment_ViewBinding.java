/*
 * Connects a ConferenceFragment to its inflated layout. The constructor looks up each view by id
 * and assigns it to the matching fragment field. For the four clickable views it also installs a
 * listener that forwards to the fragment's onClick. unbind reverses this by clearing the fields
 * and listeners, and it can run only once.
 */
package com.valnelin.labor.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConferenceFragment_ViewBinding implements Unbinder {
  private ConferenceFragment target;

  /**
   * Each clickable view is kept so unbind can detach the listener from the same view.
   */
  private View searchView;

  private View cityView;

  private View gzView;

  private View yglxView;

  /**
   * Views are looked up in source; a missing required id makes the lookup throw with the quoted
   * field description in its message, so the layout has to contain every id listed here.
   */
  public ConferenceFragment_ViewBinding(final ConferenceFragment target, View source) {
    this.target = target;

    View view;
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then calls
    // doClick, which hands the view to the fragment's single onClick, where the view id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'mLlCity' and method 'onClick'");
    target.mLlCity = Utils.castView(view, R.id.ll_city, "field 'mLlCity'", LinearLayout.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'mTvGz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gz, "field 'mLlGz' and method 'onClick'");
    target.mLlGz = Utils.castView(view, R.id.ll_gz, "field 'mLlGz'", LinearLayout.class);
    gzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvYglx = Utils.findRequiredViewAsType(source, R.id.tv_yglx, "field 'mTvYglx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yglx, "field 'mLlYglx' and method 'onClick'");
    target.mLlYglx = Utils.castView(view, R.id.ll_yglx, "field 'mLlYglx'", LinearLayout.class);
    yglxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    // No cast is done for this one; the fragment only toggles its visibility.
    target.mWData = Utils.findRequiredView(source, R.id.w_data, "field 'mWData'");
  }

  @Override
  public void unbind() {
    ConferenceFragment target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled the fragment holds no views after unbinding, and any later use of
    // them meets null.
    target.mEtInput = null;
    target.mTvSearch = null;
    target.mListView = null;
    target.mRefreshLayout = null;
    target.mTvCity = null;
    target.mLlCity = null;
    target.mTvGz = null;
    target.mLlGz = null;
    target.mTvYglx = null;
    target.mLlYglx = null;
    target.ll_view = null;
    target.mWData = null;

    // Listeners come off before the stored views are dropped, so the views no longer call back
    // into the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    gzView.setOnClickListener(null);
    gzView = null;
    yglxView.setOnClickListener(null);
    yglxView = null;
  }
}
