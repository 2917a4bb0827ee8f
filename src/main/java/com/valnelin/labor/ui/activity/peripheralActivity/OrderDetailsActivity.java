/*
 * Shows one shop order, fetched by its id, and lets the user act on it according to its status.
 * initViewAndData reads the id from the launching intent and asks the presenter for details.
 * getOrderDetailsSuccess fills the views and stores orderStatus, goodsImage and payWay, which
 * onViewClicked and orderPaySuccess read later, so those actions depend on the details having
 * arrived first. Paying runs through orderPay, then orderPaySuccess runs the Alipay SDK on a
 * worker thread, mHandler brings its result back to the main thread for orderPayCall, and a
 * successful call closes the screen.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jmessage.support.google.gson.Gson;
import cn.jmessage.support.google.gson.reflect.TypeToken;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.valnelin.labor.R;
import com.valnelin.labor.R2;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.LogisticsBean;
import com.valnelin.labor.response.OrderDetailsResponse;
import com.valnelin.labor.response.OrderSaveResponse;
import com.valnelin.labor.response.PayResult;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.OrderDetailsContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderDetailsPresenter;
import com.jalmenex.common.CommonUtilsKt;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderDetailsActivity extends BaseMvpActivity<OrderDetailsPresenter> implements OrderDetailsContract.View {

    /**
     * Message what code for an Alipay result posted from the payment thread; it is the only code
     * mHandler acts on.
     */
    private static final int PAY_FLAG = 1002;
    /**
     * Built with the no-argument constructor while the activity is created, so it is tied to the
     * main thread's looper and handleMessage runs there, where changing views and calling finish
     * is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // 支付宝返回的支付结果，交给服务端回调处理
                    String result = payResult.getResult();
                    // A non-empty result string goes to the server; an empty or null one closes
                    // the screen without telling the server anything.
                    if (!TextUtils.isEmpty(result)) {
                        mPresenter.orderPayCall(result);
                    } else {
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @BindView(R2.id.activity_order_details_iv_state)
    ImageView mIvState;//状态图标
    @BindView(R2.id.activity_order_details_layout4)
    ConstraintLayout mBottomLayout;//下面按钮那部分
    @BindView(R2.id.activity_order_details_iv_product_picture)
    ImageView mIvProductPicture;//商品图片
    @BindView(R2.id.activity_order_details_address_layout)
    ConstraintLayout mAddressLayout;//地址部位
    @BindView(R2.id.activity_order_details_tv_state)
    TextView mTvState;//状态
    @BindView(R2.id.activity_order_details_tv_updated)
    TextView mTvUpdated;//更新时间
    @BindView(R2.id.activity_order_details_tv_consignee_name)
    TextView mTvConsigneeName;//收货人姓名
    @BindView(R2.id.activity_order_details_tv_consignee_phone)
    TextView mTvConsigneePhone;//收货人电话
    @BindView(R2.id.activity_order_details_tv_address)
    TextView mTvAddress;//收货人地址
    @BindView(R2.id.activity_order_details_tv_product_title)
    TextView mTvProductTitle;//商品标题
    @BindView(R2.id.activity_order_details_tv_product_price)
    TextView mTvProductPrice;//商品价格
    @BindView(R2.id.activity_order_details_tv_specification)
    TextView mTvSpecification;//商品规格
    @BindView(R2.id.activity_order_details_tv_number)
    TextView mTvNumber;//商品数量
    @BindView(R2.id.activity_order_details_tv_goods_amount)
    TextView mTvGoodsAmount;//商品金额
    @BindView(R2.id.activity_order_details_tv_freight)
    TextView mTvFreight;//运费
    @BindView(R2.id.activity_order_details_tv_actual_payment)
    TextView mTvActualPayment;//实付款
    @BindView(R2.id.activity_order_details_tv_order_serial_num)
    TextView mTvOrderSerialNum;//订单编号
    @BindView(R2.id.activity_order_details_tv_order_time)
    TextView mTvOrderTime;//下单时间
    @BindView(R2.id.activity_order_details_tv_delivery_time)
    TextView mTvDeliveryTime;//发货时间
    @BindView(R2.id.activity_order_details_tv_payment_method)
    TextView mTvPaymentMethod;//支付方式
    @BindView(R2.id.activity_order_details_tv_payment_time)
    TextView mTvPaymentTime;//支付时间
    @BindView(R2.id.activity_order_details_tv_confirm_receipt)
    TextView mTvConfirmReceipt;//确认收货按钮
    @BindView(R2.id.activity_order_details_tv_logistics_bottom)
    TextView mTvLogisticsBottom;//下面的物流按钮
    @BindView(R2.id.activity_order_details_tv_logistics)
    TextView mTvLogistics;//上面的物流按钮

    /**
     * Holds -1 when the intent lacks the extra; then no details request is made and the confirm
     * branch does nothing.
     */
    private int detailId;//订单详情id
    /**
     * Product image URL from the last details response, null until it arrives, and forwarded to
     * EvaluateActivity.
     */
    private String goodsImage;
    /**
     * Null until getOrderDetailsSuccess runs; onViewClicked maps null to an empty string, so a tap
     * before loading falls to the default branch.
     */
    private String orderStatus;//订单状态0 待支付 1 待发货 2 待收货 3 待评价 4 已完成
    /**
     * Only compared with "0"; any other value, null included, is treated as Alipay, both for the
     * label and for starting PayTask.
     */
    private String payWay;//支付方式   0微信支付 其他为支付宝支付
    @Override
    protected int getLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        // -1 is the default used as "no id", checked here and again in the confirm branch.
        detailId = getIntent().getIntExtra("detailId", -1);
        if (detailId != -1)
            mPresenter.orderDetails(detailId);
    }

    @OnClick({R2.id.activity_order_details_iv_return, R2.id.activity_order_details_tv_logistics
            , R2.id.activity_order_details_tv_customer_service, R2.id.activity_order_details_tv_customer_phone,
            R2.id.activity_order_details_tv_confirm_receipt
    , R2.id.activity_order_details_tv_logistics_bottom})
    public void onViewClicked(View view) {
        int id = view.getId();
        // One handler serves all six bound views, told apart by id; ids matching no branch do
        // nothing.
        if (id == R.id.activity_order_details_iv_return) {
            //返回
            finish();
        } else if (id == R.id.activity_order_details_tv_logistics
                || id == R.id.activity_order_details_tv_logistics_bottom) {
            //物流
            startActivity(new Intent(this, LogisticsDetailsActivity.class).putExtra("detailId", detailId));
        } else if (id == R.id.activity_order_details_tv_customer_service) {
            //客服：暂无操作
        } else if (id == R.id.activity_order_details_tv_customer_phone) {
            //打电话
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is needed.
            Uri data = Uri.parse("tel:000-0000-0000");
            intent.setData(data);
            startActivity(intent);
        } else if (id == R.id.activity_order_details_tv_confirm_receipt) {
            //确认收货   评价   查看物流
            switch (orderStatus == null ? "" : orderStatus) {
                case "0":
                    //支付
                    mPresenter.orderPay(detailId);
                    break;
                case "1":
                    //待发货
                    break;
                case "2":
                    //确认收货
                    if (detailId != -1)
                        mPresenter.orderConfirm(detailId);
                    break;
                case "3":
                    //评价
                    Intent intent = new Intent(this, EvaluateActivity.class);
                    // goodsImage is the URL stored when the details loaded, so the evaluate screen
                    // can show the product.
                    intent.putExtra("goodsImage", goodsImage);
                    intent.putExtra("detailId",detailId);
                    startActivity(intent);
                    break;
                default:
                    //完成
                    break;
            }
        }
    }

    @Override
    public void getOrderDetailsSuccess(ResultResponse<OrderDetailsResponse> orderDetailsResponseResultResponse) {
        // A null response is ignored without a toast, a failed one shows the server message, and a
        // successful one with a null result changes nothing.
        if (orderDetailsResponseResultResponse != null) {
            if (orderDetailsResponseResultResponse.isSuccess()) {
                OrderDetailsResponse result = orderDetailsResponseResultResponse.getResult();
                if (result != null) {
                    orderStatus = result.getOrderStatus();
                    //物流数据
                    String data = result.getData();
                    // data holds the logistics trace as a JSON array string, which Gson turns into
                    // LogisticsBean items.
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        List<LogisticsBean> list = gson.fromJson(data, new TypeToken<List<LogisticsBean>>() {
                        }.getType());
                        if (list != null && !list.isEmpty()) {
                            // Reversed so index 0 is the last entry the server sent; e.g. [A, B,
                            // C] becomes [C, B, A] and C's station and time are shown.
                            Collections.reverse(list);
                            LogisticsBean lastInfo = list.get(0);
                            if (lastInfo != null) {
                                mTvState.setText(lastInfo.getAcceptStation());
                                mTvUpdated.setText(lastInfo.getAcceptTime());
                            }
                        }
                    }
                    //订单状态0 待支付 1 待发货 2 待收货 3 待评价 4 已完成
                    switch (orderStatus) {
                        case "0":
                            //待支付
                            mTvConfirmReceipt.setText("付款");
                            mTvLogistics.setVisibility(View.GONE);
                            mIvState.setImageResource(R.mipmap.icon_wallet);
                            mTvState.setText("待付款");
                            mTvUpdated.setVisibility(View.GONE);
                            break;
                        case "1":
                            //待发货
                            mBottomLayout.setVisibility(View.GONE);
                            mTvLogistics.setVisibility(View.GONE);
                            mIvState.setImageResource(R.mipmap.icon_consignment);
                            mTvState.setText("待发货");
                            mTvUpdated.setVisibility(View.GONE);
                            break;
                        case "2":
                            //待收货
                            mTvConfirmReceipt.setText("确认收货");
                            mTvLogisticsBottom.setVisibility(View.VISIBLE);
                            mTvLogistics.setText("查看物流");
                            mIvState.setImageResource(R.mipmap.icon_car);
                            break;
                        case "3":
                            //待评价
                            mTvConfirmReceipt.setText("评价");
                            mTvLogisticsBottom.setVisibility(View.VISIBLE);
                            mTvLogistics.setText("查看物流");
                            mIvState.setImageResource(R.mipmap.icon_car);
                            break;
                        case "4":
                            //完成
                            mTvConfirmReceipt.setVisibility(View.GONE);
                            mTvLogisticsBottom.setVisibility(View.VISIBLE);
                            mTvLogistics.setText("查看物流");
                            mIvState.setImageResource(R.mipmap.icon_car);
                            break;
                        default:
                            break;
                    }
                    //地址
                    mTvConsigneeName.setText(result.getReceiver());
                    mTvAddress.setText(result.getAddress());
                    mTvConsigneePhone.setText(result.getPhone());
                    //商品相关
                    goodsImage = result.getGoodsImage();
                    Glide.with(this).load(goodsImage).into(mIvProductPicture);
                    mTvProductTitle.setText(result.getGoodsName());
                    mTvSpecification.setText(result.getCategory());
                    int count = result.getCount();
                    // e.g. a count of 3 shows "X3".
                    mTvNumber.setText("X" + count);
                    double price = result.getPrice();
                    // formatting keeps at most two decimals, e.g. a price of 12.0 shows "¥ 12".
                    mTvProductPrice.setText("¥ " + formatting(price));
                    mTvGoodsAmount.setText("¥ " + formatting(result.getAmount()));
                    double freight = result.getFreight();
                    // Zero or negative freight shows the free-shipping label instead of an amount.
                    if (freight > 0) {
                        mTvFreight.setText("￥ " + formatting(freight));
                    } else {
                        mTvFreight.setText("免运费");
                    }
                    // Actual payment is worked out here as goods amount plus freight, not read
                    // from the server; e.g. 99.9 + 10 shows "￥ 109.9".
                    mTvActualPayment.setText("￥ " + formatting(result.getAmount() + freight));
                    //订单相关
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    mTvOrderSerialNum.setText(result.getOrderNo());
                    mTvOrderTime.setText(dateFormat.format(new Date(result.getCreateDate())));
                    // Values of 0 or less are skipped, leaving the view's text unchanged; the same
                    // holds for the pay date below.
                    if (result.getDeliverDate() > 0)
                        mTvDeliveryTime.setText(dateFormat.format(new Date(result.getDeliverDate())));
                    payWay = result.getPayWay();
                    // Only "0" shows 微信; any other value, null included, shows 支付宝.
                    mTvPaymentMethod.setText("0".equals(payWay) ? "微信" : "支付宝");
                    if (result.getPayDate() > 0)
                        mTvPaymentTime.setText(dateFormat.format(new Date(result.getPayDate())));
                }
            } else {
                CommonUtilsKt.showShortToast(this, orderDetailsResponseResultResponse.getMessage());
            }
        }
    }

    @Override
    public void orderPaySuccess(ResultResponse<OrderSaveResponse> orderSaveResponseResultResponse) {
        if (orderSaveResponseResultResponse != null) {
            if (orderSaveResponseResultResponse.isSuccess()) {
                // Only the Alipay path is handled here; when payWay is "0" the method returns
                // without starting any payment.
                if ("0".equals(payWay))
                    return;
                //支付宝支付
                Runnable payRunnable = () -> {
                    PayTask alipay = new PayTask(OrderDetailsActivity.this);
                    Map<String, String> result = alipay.payV2(orderSaveResponseResultResponse.getResult().getPayParam(), true);
                    Message msg = new Message();
                    msg.what = PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                };

                // One new thread per successful pay response; it ends once the message is posted.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                CommonUtilsKt.showShortToast(this, orderSaveResponseResultResponse.getMessage());
            }
        }
    }

    @Override
    public void orderPayCall(ResultResponse<String> stringResultResponse) {
        if (stringResultResponse != null) {
            if (stringResultResponse.isSuccess()) {
                // The server accepted the Alipay result, so the screen closes, here without
                // setting a result code.
                finish();
            } else {
                CommonUtilsKt.showShortToast(this, stringResultResponse.getMessage());
            }
        }
    }

    @Override
    public void error(String errorMsg) {
        // Shows the message as a toast and leaves the screen's state as it is.
        CommonUtilsKt.showShortToast(this, errorMsg);
    }

    private String formatting(double d) {
        // Pattern #.## keeps up to two fraction digits and drops trailing zeros, e.g. 12.50 gives
        // "12.5" and 3.456 gives "3.46".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(d);
    }

    @Override
    public void orderConfirmSuccess(ResultResponse<String> stringResultResponse) {
        if (stringResultResponse != null) {
            if (stringResultResponse.isSuccess()) {
                CommonUtilsKt.showShortToast(this, stringResultResponse.getMessage());
                // RESULT_OK lets a caller that started this screen for a result know the receipt
                // was confirmed before the screen closes.
                setResult(RESULT_OK);
                finish();
            } else {
                CommonUtilsKt.showShortToast(this, stringResultResponse.getMessage());
            }
        }
    }
}
