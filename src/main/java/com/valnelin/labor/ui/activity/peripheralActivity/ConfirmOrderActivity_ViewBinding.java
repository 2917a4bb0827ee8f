/*
 * Links ConfirmOrderActivity to its layout. The constructor looks up every bound view under a root
 * view and assigns it to the activity's fields. It sends clicks on the seven clickable views to
 * onViewClicked, keeping each view in a field so unbind can detach the listener again. unbind
 * works only once: it clears the target, nulls every view field and removes each listener. Each
 * view must exist with the stated type or the constructor throws, and no field is usable after
 * unbind.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it to detect a second call.
   */
  private ConfirmOrderActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener, including the submit
   * view, which has no field on the activity.
   */
  private View viewInvoice;

  private View viewProductAugment;

  private View viewProductSubtract;

  private View viewAddressLayout;

  private View viewSubmitOrder;

  private View viewWeChat;

  private View viewAlipay;

  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view has another type,
    // and the quoted text names the field in that message.
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_area, "field 'mTvArea'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mIvProductPicture = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_iv_product_picture, "field 'mIvProductPicture'", ImageView.class);
    target.mTvProductTitle = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_product_title, "field 'mTvProductTitle'", TextView.class);
    target.mTvProductSpecification = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_product_specification, "field 'mTvProductSpecification'", TextView.class);
    target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_product_price, "field 'mTvProductPrice'", TextView.class);
    // Clickable views are found first as plain View, then cast into the field, and then get the
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_confirm_order_tv_product_augment, "field 'mTvProductAugment' and method 'onViewClicked'");
    target.mTvProductAugment = Utils.castView(view, R.id.activity_confirm_order_tv_product_augment, "field 'mTvProductAugment'", TextView.class);
    viewProductAugment = view;
    // ButterKnife's debouncing listener drops further taps that arrive until the current one is
    // handled. A quick double tap on a button therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same activity method, and the method tells them apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    target.mTvBuyCount = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_buy_count, "field 'mTvBuyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_confirm_order_tv_product_subtract, "field 'mTvProductSubtract' and method 'onViewClicked'");
    target.mTvProductSubtract = Utils.castView(view, R.id.activity_confirm_order_tv_product_subtract, "field 'mTvProductSubtract'", TextView.class);
    viewProductSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSpecification = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_specification, "field 'mTvSpecification'", TextView.class);
    target.mTvParameter = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_parameter, "field 'mTvParameter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_confirm_order_iv_weChat, "field 'mIvWeChat' and method 'onViewClicked'");
    target.mIvWeChat = Utils.castView(view, R.id.activity_confirm_order_iv_weChat, "field 'mIvWeChat'", ImageView.class);
    viewWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_confirm_order_iv_alipay, "field 'mIvAlipay' and method 'onViewClicked'");
    target.mIvAlipay = Utils.castView(view, R.id.activity_confirm_order_iv_alipay, "field 'mIvAlipay'", ImageView.class);
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_confirm_order_tv_invoice, "field 'mTvInvoice' and method 'onViewClicked'");
    target.mTvInvoice = Utils.castView(view, R.id.activity_confirm_order_tv_invoice, "field 'mTvInvoice'", TextView.class);
    viewInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_total_num, "field 'mTvTotalCount'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_confirm_order_layout, "field 'mAddressLayout' and method 'onViewClicked'");
    // The address layout is a ConstraintLayout, and tapping any part of it opens the address
    // picker.
    target.mAddressLayout = Utils.castView(view, R.id.activity_confirm_order_layout, "field 'mAddressLayout'", ConstraintLayout.class);
    viewAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvExpress = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_express, "field 'mTvExpress'", TextView.class);
    target.mTvOrderRemark = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_order_remark, "field 'mTvOrderRemark'", TextView.class);
    target.mTvWordsNum = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_tv_words_num, "field 'mTvWordsNum'", TextView.class);
    // The submit button is looked up only to attach the click listener, and no field on the
    // activity receives it.
    view = Utils.findRequiredView(source, R.id.activity_confirm_order_tv_submit_order, "method 'onViewClicked'");
    viewSubmitOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second call throws IllegalStateException because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a call that fails partway through still counts as unbound.
    this.target = null;

    target.mTvArea = null;
    target.mTvAddress = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mIvProductPicture = null;
    target.mTvProductTitle = null;
    target.mTvProductSpecification = null;
    target.mTvProductPrice = null;
    target.mTvProductAugment = null;
    target.mTvBuyCount = null;
    target.mTvProductSubtract = null;
    target.mTvSpecification = null;
    target.mTvParameter = null;
    target.mIvWeChat = null;
    target.mIvAlipay = null;
    target.mTvInvoice = null;
    target.mTvTotalCount = null;
    target.mTvTotalPrice = null;
    target.mAddressLayout = null;
    target.mTvExpress = null;
    target.mTvOrderRemark = null;
    target.mTvWordsNum = null;

    // Removing each listener stops the views from keeping a reference to the activity through the
    // anonymous listener classes.
    viewProductAugment.setOnClickListener(null);
    viewProductAugment = null;
    viewProductSubtract.setOnClickListener(null);
    viewProductSubtract = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewInvoice.setOnClickListener(null);
    viewInvoice = null;
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
    viewSubmitOrder.setOnClickListener(null);
    viewSubmitOrder = null;
  }
}
