/*
 * Connects OrderDetailsActivity's annotated fields and its click method to the views of a layout.
 * The constructor finds each view by id under source, checks its type and writes it into the
 * activity's field, then gives the six clickable views listeners that all call onViewClicked.
 * Those six views are also kept here so unbind can remove their listeners. unbind then clears
 * every field it set, and it can run only once.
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

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private OrderDetailsActivity target;

  /**
   * Click views kept only so unbind can detach their listeners; the return, customer service and
   * phone views have no field in the activity.
   */
  private View viewConfirmReceipt;

  private View viewLogisticsBottom;

  private View viewLogistics;

  private View viewReturn;

  private View viewCustomerService;

  private View viewCustomerPhone;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the window's decor view as the root, so every view is searched in the content the
    // activity has set; the layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout change fails here rather than later with a null
    // field.
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_state, "field 'mTvState'", TextView.class);
    target.mTvUpdated = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_updated, "field 'mTvUpdated'", TextView.class);
    target.mTvConsigneeName = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_consignee_name, "field 'mTvConsigneeName'", TextView.class);
    target.mTvConsigneePhone = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_consignee_phone, "field 'mTvConsigneePhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvProductPicture = Utils.findRequiredViewAsType(source, R.id.activity_order_details_iv_product_picture, "field 'mIvProductPicture'", ImageView.class);
    target.mTvProductTitle = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_product_title, "field 'mTvProductTitle'", TextView.class);
    target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_product_price, "field 'mTvProductPrice'", TextView.class);
    target.mTvSpecification = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_specification, "field 'mTvSpecification'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_goods_amount, "field 'mTvGoodsAmount'", TextView.class);
    target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_freight, "field 'mTvFreight'", TextView.class);
    target.mTvActualPayment = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_actual_payment, "field 'mTvActualPayment'", TextView.class);
    target.mTvOrderSerialNum = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_order_serial_num, "field 'mTvOrderSerialNum'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_delivery_time, "field 'mTvDeliveryTime'", TextView.class);
    target.mTvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_payment_method, "field 'mTvPaymentMethod'", TextView.class);
    target.mTvPaymentTime = Utils.findRequiredViewAsType(source, R.id.activity_order_details_tv_payment_time, "field 'mTvPaymentTime'", TextView.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.activity_order_details_address_layout, "field 'mAddressLayout'", ConstraintLayout.class);
    // Found and cast in two steps because this view is both a field and a click source; the
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.activity_order_details_tv_confirm_receipt, "field 'mTvConfirmReceipt' and method 'onViewClicked'");
    target.mTvConfirmReceipt = Utils.castView(view, R.id.activity_order_details_tv_confirm_receipt, "field 'mTvConfirmReceipt'", TextView.class);
    viewConfirmReceipt = view;
    // DebouncingOnClickListener ignores a click that comes right after another, then forwards to
    // onViewClicked, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_order_details_tv_logistics_bottom, "field 'mTvLogisticsBottom' and method 'onViewClicked'");
    target.mTvLogisticsBottom = Utils.castView(view, R.id.activity_order_details_tv_logistics_bottom, "field 'mTvLogisticsBottom'", TextView.class);
    viewLogisticsBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The top logistics button shares onViewClicked with the bottom one, and the activity sends
    // both to the same screen.
    view = Utils.findRequiredView(source, R.id.activity_order_details_tv_logistics, "field 'mTvLogistics' and method 'onViewClicked'");
    target.mTvLogistics = Utils.castView(view, R.id.activity_order_details_tv_logistics, "field 'mTvLogistics'", TextView.class);
    viewLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two are looked up without listeners because onViewClicked does not handle them.
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.activity_order_details_iv_state, "field 'mIvState'", ImageView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.activity_order_details_layout4, "field 'mBottomLayout'", ConstraintLayout.class);
    // Bound for its click only; the reference lives in viewReturn and not in the activity.
    view = Utils.findRequiredView(source, R.id.activity_order_details_iv_return, "method 'onViewClicked'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_order_details_tv_customer_service, "method 'onViewClicked'");
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last listener; each bound click reaches target.onViewClicked with the tapped view.
    view = Utils.findRequiredView(source, R.id.activity_order_details_tv_customer_phone, "method 'onViewClicked'");
    viewCustomerPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.mTvState = null;
    target.mTvUpdated = null;
    target.mTvConsigneeName = null;
    target.mTvConsigneePhone = null;
    target.mTvAddress = null;
    target.mIvProductPicture = null;
    target.mTvProductTitle = null;
    target.mTvProductPrice = null;
    target.mTvSpecification = null;
    target.mTvNumber = null;
    target.mTvGoodsAmount = null;
    target.mTvFreight = null;
    target.mTvActualPayment = null;
    target.mTvOrderSerialNum = null;
    target.mTvOrderTime = null;
    target.mTvDeliveryTime = null;
    target.mTvPaymentMethod = null;
    target.mTvPaymentTime = null;
    target.mAddressLayout = null;
    target.mTvConfirmReceipt = null;
    target.mTvLogisticsBottom = null;
    target.mTvLogistics = null;
    target.mIvState = null;
    target.mBottomLayout = null;

    // Listeners are removed before the references are dropped, so a later click on these views no
    // longer reaches the activity.
    viewConfirmReceipt.setOnClickListener(null);
    viewConfirmReceipt = null;
    viewLogisticsBottom.setOnClickListener(null);
    viewLogisticsBottom = null;
    viewLogistics.setOnClickListener(null);
    viewLogistics = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
    viewCustomerPhone.setOnClickListener(null);
    viewCustomerPhone = null;
  }
}
