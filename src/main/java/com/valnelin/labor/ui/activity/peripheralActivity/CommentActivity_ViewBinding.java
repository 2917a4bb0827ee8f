/*
 * Connects CommentActivity to its layout. The constructor finds each bound view by id, assigns the
 * activity's view fields, and sends clicks from five views to onViewClicked. It uses
 * DebouncingOnClickListener, which ignores rapid repeat clicks. Each clickable view is also stored
 * in its own field, so unbind can remove its listener later. unbind clears the activity fields and
 * then the listeners, and it can succeed only once.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View viewBtnAll;

  private View viewBtnCommImg;

  private View viewViewPager;

  private View viewBtnCustomerService;

  private View viewBtnBuy;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the activity's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.activity_comment_btn_all, "field 'mBtnAll' and method 'onViewClicked'");
    target.mBtnAll = Utils.castView(view, R.id.activity_comment_btn_all, "field 'mBtnAll'", TextView.class);
    viewBtnAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_comment_btn_commImg, "field 'mBtnCommImg' and method 'onViewClicked'");
    target.mBtnCommImg = Utils.castView(view, R.id.activity_comment_btn_commImg, "field 'mBtnCommImg'", TextView.class);
    viewBtnCommImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views get no click handler, only a typed lookup into their fields.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_comment_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.activity_comment_root, "field 'mRoot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_comment_viewPager, "field 'mViewPager' and method 'onViewClicked'");
    target.mViewPager = Utils.castView(view, R.id.activity_comment_viewPager, "field 'mViewPager'", ViewPager2.class);
    viewViewPager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The customer-service and buy views are bound only for clicks, and no activity field holds
    // them.
    view = Utils.findRequiredView(source, R.id.activity_comment_btn_customer_service, "method 'onViewClicked'");
    viewBtnCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_comment_btn_buy, "method 'onViewClicked'");
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAll = null;
    target.mBtnCommImg = null;
    target.mRecyclerView = null;
    target.mRoot = null;
    target.mViewPager = null;

    // Removes each listener so the views stop referring to the activity through the anonymous
    // listener classes.
    viewBtnAll.setOnClickListener(null);
    viewBtnAll = null;
    viewBtnCommImg.setOnClickListener(null);
    viewBtnCommImg = null;
    viewViewPager.setOnClickListener(null);
    viewViewPager = null;
    viewBtnCustomerService.setOnClickListener(null);
    viewBtnCustomerService = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
  }
}
