/*
 * Connects the history-sheet activity's layout views to its fields and sends clicks on four of
 * them to the activity's onClick, then undoes all of it in unbind. The constructor looks up each
 * view by id under a root view and casts it to the field's type; a missing or wrongly typed view
 * fails at once with the quoted field description. The four clickable views are also kept here, so
 * unbind can detach their listeners after the activity's fields are cleared. unbind may run only
 * once, because it clears target first and throws on a second call.
 */
package com.valnelin.labor.ui.activity.mineActivity.historySheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;

public class HistorySheetActivity_ViewBinding implements Unbinder {
  private HistorySheetActivity target;

  /**
   * The four clickable views are held here as well as on the activity, because unbind sets the
   * activity's fields to null before it removes the listeners.
   */
  private View imgBjZlView;

  private View imgBjZwjsView;

  private View addXmjlView;

  private View addZyjnView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or every required lookup fails.
   */
  public HistorySheetActivity_ViewBinding(HistorySheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistorySheetActivity_ViewBinding(final HistorySheetActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // One lookup serves both the field and the click listener, so the shared view variable is
    // reused for each clickable view in turn.
    view = Utils.findRequiredView(source, R.id.img_bj_zl, "field 'mImgBjZl' and method 'onClick'");
    target.mImgBjZl = Utils.castView(view, R.id.img_bj_zl, "field 'mImgBjZl'", ImageView.class);
    imgBjZlView = view;
    // The debouncing listener calls doClick only when the library lets the click through, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same onClick, so the activity has to tell the buttons
        // apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    target.mTvGl = Utils.findRequiredViewAsType(source, R.id.tv_gl, "field 'mTvGl'", TextView.class);
    target.mTvNl = Utils.findRequiredViewAsType(source, R.id.tv_nl, "field 'mTvNl'", TextView.class);
    target.mTvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'mTvGz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_bj_zwjs, "field 'mImgBjZwjs' and method 'onClick'");
    target.mImgBjZwjs = Utils.castView(view, R.id.img_bj_zwjs, "field 'mImgBjZwjs'", ImageView.class);
    imgBjZwjsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvZwjs = Utils.findRequiredViewAsType(source, R.id.tv_zwjs, "field 'mTvZwjs'", TextView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", XCRoundImageView.class);
    target.mXmjlListView = Utils.findRequiredViewAsType(source, R.id.xmjl_listView, "field 'mXmjlListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.add_xmjl, "field 'mAddXmjl' and method 'onClick'");
    target.mAddXmjl = Utils.castView(view, R.id.add_xmjl, "field 'mAddXmjl'", TextView.class);
    addXmjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mZyjnListView = Utils.findRequiredViewAsType(source, R.id.zyjn_listView, "field 'mZyjnListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.add_zyjn, "field 'mAddZyjn' and method 'onClick'");
    target.mAddZyjn = Utils.castView(view, R.id.add_zyjn, "field 'mAddZyjn'", TextView.class);
    addZyjnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistorySheetActivity target = this.target;
    // target doubles as the bound flag: it is set to null just below, so a second unbind throws
    // instead of calling setOnClickListener on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mImgBjZl = null;
    target.mTvGl = null;
    target.mTvNl = null;
    target.mTvGz = null;
    target.mImgBjZwjs = null;
    target.mTvZwjs = null;
    target.mImgHead = null;
    target.mXmjlListView = null;
    target.mAddXmjl = null;
    target.mZyjnListView = null;
    target.mAddZyjn = null;

    // Listeners are removed through the fields kept in this class, because the activity's matching
    // fields were nulled above.
    imgBjZlView.setOnClickListener(null);
    imgBjZlView = null;
    imgBjZwjsView.setOnClickListener(null);
    imgBjZwjsView = null;
    addXmjlView.setOnClickListener(null);
    addXmjlView = null;
    addZyjnView.setOnClickListener(null);
    addZyjnView = null;
  }
}
