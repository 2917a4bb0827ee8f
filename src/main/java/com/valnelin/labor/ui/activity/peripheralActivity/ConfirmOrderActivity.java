/*
 * Runs the checkout screen for one goods item, from loading the goods through placing the order to
 * paying for it. initViewAndData reads the goods id, category id, category and count from the
 * Intent and asks the presenter for the goods details. getGoodsToBuySuccess then fills price,
 * freight, stock and a default address into fields that later clicks read. onViewClicked changes
 * the count, payment way, invoice choice or address and, on submit, sends an OrderSaveBean to the
 * presenter. orderSaveSuccess starts the Alipay SDK on a worker thread, and its result comes back
 * through mHandler on the main thread before OrderActivity opens.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.bean.OrderSaveBean;
import com.valnelin.labor.response.AddressListResponse;
import com.valnelin.labor.response.GoodsOrderResponse;
import com.valnelin.labor.response.OrderSaveResponse;
import com.valnelin.labor.response.PayResult;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.ConfirmOrderContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.ConfirmOrderPresenter;
import com.valnelin.labor.ui.weight.PickerView;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class ConfirmOrderActivity extends BaseMvpActivity<ConfirmOrderPresenter> implements ConfirmOrderContract.View {
    @BindView(R.id.activity_confirm_order_iv_product_picture)
    ImageView mIvProductPicture;
    @BindView(R.id.activity_confirm_order_iv_weChat)
    ImageView mIvWeChat;
    @BindView(R.id.activity_confirm_order_iv_alipay)
    ImageView mIvAlipay;
    @BindView(R.id.activity_confirm_order_tv_express)
    TextView mTvExpress;
    @BindView(R.id.activity_confirm_order_tv_specification)
    TextView mTvSpecification;
    @BindView(R.id.activity_confirm_order_tv_parameter)
    TextView mTvParameter;
    @BindView(R.id.activity_confirm_order_tv_product_specification)
    TextView mTvProductSpecification;
    @BindView(R.id.activity_confirm_order_tv_buy_count)
    TextView mTvBuyCount;
    @BindView(R.id.activity_confirm_order_tv_product_title)
    TextView mTvProductTitle;
    @BindView(R.id.activity_confirm_order_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.activity_confirm_order_tv_address)
    TextView mTvAddress;
    @BindView(R.id.activity_confirm_order_tv_name)
    TextView mTvName;
    @BindView(R.id.activity_confirm_order_tv_area)
    TextView mTvArea;
    @BindView(R.id.activity_confirm_order_tv_product_price)
    TextView mTvProductPrice;
    @BindView(R.id.activity_confirm_order_tv_product_augment)
    TextView mTvProductAugment;
    @BindView(R.id.activity_confirm_order_tv_product_subtract)
    TextView mTvProductSubtract;
    @BindView(R.id.activity_confirm_order_tv_invoice)
    TextView mTvInvoice;
    @BindView(R.id.activity_confirm_order_tv_total_num)
    TextView mTvTotalCount;
    @BindView(R.id.activity_confirm_order_tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.activity_confirm_order_layout)
    ConstraintLayout mAddressLayout;
    @BindView(R.id.activity_confirm_order_tv_order_remark)
    TextView mTvOrderRemark;
    @BindView(R.id.activity_confirm_order_tv_words_num)
    TextView mTvWordsNum;
    /**
     * Kept as a field so initViewAndData can read the launch extras; onViewClicked and
     * orderPayCall declare their own local Intent of the same name.
     */
    private Intent intent;
    /**
     * Goods and category ids come from the launch Intent with -1 as the default when missing, and
     * both are passed to goodsToBuy.
     */
    private long goodsId;
    private long categoryId;
    /**
     * Set from the Intent, then replaced by the category returned by the server in
     * getGoodsToBuySuccess.
     */
    private String category;
    /**
     * Unit price from the server, 0 until getGoodsToBuySuccess runs, so totals computed before
     * then are 0.
     */
    private double price;
    /**
     * Freight is a flat amount added once to the total, never multiplied by buyCount.
     */
    private double freight;
    /**
     * Goods subtotal only, price times buyCount rounded to two decimals by multiply; freight is
     * added separately wherever the payable total is shown or sent.
     */
    private double totalPrice;
    /**
     * 0 means no address is chosen, and submit refuses to proceed while it stays 0.
     */
    private int addressId;
    /**
     * Stays null until a payment icon is tapped: "0" for the WeChat icon, "1" for the Alipay icon.
     * Submit checks it with TextUtils.isEmpty.
     */
    private String payWay;
    /**
     * "0" means no invoice and "1" means an invoice is wanted; it starts at "0" to match the
     * default picker option.
     */
    private String isNeedInvoice = "0";
    /**
     * Upper bound for the plus button, and 0 until the goods reply arrives, so plus taps before
     * then only show the max-stock toast.
     */
    private int stock;
    /**
     * Starts from the "buyCount" extra (default 0). The plus and minus buttons keep it between 0
     * and stock.
     */
    private int buyCount;
    /**
     * Request codes tell apart the address picker and the order list in onActivityResult, and
     * PAY_FLAG tags the payment result Message for mHandler.
     */
    private static final int REQUEST_CODE_SELECT_ADDRESS = 1001;
    private static final int REQUEST_CODE_ORDER = 1003;
    private static final int PAY_FLAG = 1002;

    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("确认订单");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(v -> ConfirmOrderActivity.this.finish());
        //接收传值
        intent = getIntent();
        goodsId = intent.getLongExtra("goodsId", -1);
        categoryId = intent.getLongExtra("categoryId", -1);
        category = intent.getStringExtra("category");
        buyCount = intent.getIntExtra("buyCount", 0);
        mTvBuyCount.setText(buyCount + "");
        // This request is asynchronous, so the fields it fills are not yet set when this method
        // returns.
        mPresenter.goodsToBuy(goodsId,categoryId);
        //备注文字数量
        mTvOrderRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length against 50, e.g. "  ab " shows "2/50".
                // Nothing here stops longer input.
                String remark = s.toString().trim();
                mTvWordsNum.setText(remark.length() + "/50");
            }
        });

    }

    @OnClick({R.id.activity_confirm_order_layout, R.id.activity_confirm_order_tv_product_augment,
            R.id.activity_confirm_order_tv_product_subtract, R.id.activity_confirm_order_iv_weChat,
            R.id.activity_confirm_order_iv_alipay, R.id.activity_confirm_order_tv_invoice,
            R.id.activity_confirm_order_tv_submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_confirm_order_layout:
                Intent intent = new Intent(ConfirmOrderActivity.this, ShippingAddressActivity.class);
                intent.putExtra("addressId",addressId);
                startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
                break;
            case R.id.activity_confirm_order_tv_product_augment:
                // At the stock limit the count stays unchanged and a toast is shown, but the
                // labels below are still refreshed.
                if (buyCount < stock) {
                    buyCount += 1;
                } else {
                    CommonUtilsKt.showShortToast(this, "已选择最大库存");
                }
                mTvBuyCount.setText(buyCount + "");
                // Example: price 19.9, count 3 and freight 10 give a subtotal of 59.7 and a
                // payable total shown as "¥ 69.7".
                totalPrice = multiply(price, buyCount);
                mTvSpecification.setText("¥ " + formatting(totalPrice));
                mTvTotalCount.setText("共" + buyCount + "件" + " " +"合计：");
                mTvTotalPrice.setText("¥ " + formatting(totalPrice + freight));
                break;
            case R.id.activity_confirm_order_tv_product_subtract:
                // The count can drop to 0 but not below. A zero count is caught later by the
                // submit check.
                if (buyCount > 0) {
                    buyCount -= 1;
                }
                mTvBuyCount.setText(buyCount + "");
                totalPrice = multiply(price, buyCount);
                mTvSpecification.setText("¥ " + formatting(totalPrice));
                mTvTotalCount.setText("共" + buyCount + "件" + " " + "合计：");
                mTvTotalPrice.setText("¥ " + formatting(totalPrice + freight));
                break;
            case R.id.activity_confirm_order_iv_weChat:
                // The two icons act as a radio pair: the tapped one shows the checked image and
                // the other is reset.
                mIvWeChat.setImageResource(R.mipmap.btn_check_on);
                mIvAlipay.setImageResource(R.mipmap.btn_check);
                payWay = "0";
                break;
            case R.id.activity_confirm_order_iv_alipay:
                mIvWeChat.setImageResource(R.mipmap.btn_check);
                mIvAlipay.setImageResource(R.mipmap.btn_check_on);
                payWay = "1";
                break;
            case R.id.activity_confirm_order_tv_invoice:  //选择开具
                // A fresh picker is built on every tap. Its listener maps position 0 to no invoice
                // and position 1 to needing one, and updates both the flag and the label.
                PickerView pickerView = new PickerView(this);
                pickerView.setOptionOne("暂不开具");
                pickerView.setOptionTwo("需要发票");
                pickerView.showTitle(false);
                pickerView.setOnOptionClickListener(new PickerView.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(int position) {
                        if (position == 0) {
                            isNeedInvoice = "0";
                            mTvInvoice.setText("暂不开具");
                        }
                        if (position == 1) {
                            isNeedInvoice = "1";
                            mTvInvoice.setText("需要发票");
                        }
                    }

                });
                break;
            case R.id.activity_confirm_order_tv_submit_order:
                // The checks run in order: address, then count, then payment way. Each failure
                // shows a toast and returns before anything is sent.
                if (addressId == 0) {
                    CommonUtilsKt.showShortToast(this, "请选择收货地址");
                    return;
                }
                if (buyCount == 0) {
                    CommonUtilsKt.showShortToast(this, "请选择商品数量");
                    return;
                }
                if (TextUtils.isEmpty(payWay)) {
                    CommonUtilsKt.showShortToast(this, "请选择支付方式");
                    return;
                }
                // The order holds exactly one goods entry built from the current fields, and its
                // category and categoryId come from the server reply when one arrived.
                OrderSaveBean.GoodsListBean bean = new OrderSaveBean.GoodsListBean();
                bean.setCategory(category);
                bean.setCategoryId(categoryId);
                bean.setCount(buyCount);
                bean.setFreight(freight);
                bean.setPrice(price);
                bean.setGoodsId(goodsId);
                ArrayList<OrderSaveBean.GoodsListBean> list = new ArrayList<>();
                list.add(bean);
                OrderSaveBean saveBean = new OrderSaveBean();
                saveBean.setGoodsList(list);
                saveBean.setAddressId(addressId);
                saveBean.setIsNeedInvoice(isNeedInvoice);
                saveBean.setPayWay(payWay);
                // The amount sent is the subtotal plus one freight, the same sum the total label
                // shows.
                saveBean.setTotalAmount(totalPrice + freight);
                saveBean.setRemarks(mTvOrderRemark.getText().toString().trim());
                // The presenter answers through orderSaveSuccess or error.
                mPresenter.orderSave(saveBean);
                break;
        }
    }

    /**
     * 保留最多两位小数
     */
    private String formatting(double amount) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(amount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_ADDRESS && data != null) {
                // The address screen returns either the picked AddressListResponse under
                // "response" or, without one, an "addressId" extra.
                AddressListResponse response = (AddressListResponse) data.getSerializableExtra("response");
                if (response != null) {
                    mAddressLayout.setVisibility(View.VISIBLE);
                    mTvArea.setText(response.getProvince() + response.getCity() + response.getArea());
                    mTvAddress.setText(response.getAddress());
                    mTvName.setText(response.getReceiver());
                    mTvPhone.setText(response.getPhone());
                    addressId = response.getId();
                }else if (data.getIntExtra("addressId",0) == -1){
                    mPresenter.goodsToBuy(goodsId,categoryId);
                }
            }
            if (requestCode == REQUEST_CODE_ORDER) {
                setResult(RESULT_OK);
                finish();
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_ADDRESS && data != null) {
                AddressListResponse response = (AddressListResponse) data.getSerializableExtra("response");
                if (response != null) {
                    mAddressLayout.setVisibility(View.VISIBLE);
                    mTvArea.setText(response.getProvince() + response.getCity() + response.getArea());
                    mTvAddress.setText(response.getAddress());
                    mTvName.setText(response.getReceiver());
                    mTvPhone.setText(response.getPhone());
                    addressId = response.getId();
                }else if (data.getIntExtra("addressId",0) == -1){
                    mPresenter.goodsToBuy(goodsId,categoryId);
                }
            }
        }
    }

    /**
     * 乘法
     */
    private double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public void getGoodsToBuySuccess(ResultResponse<GoodsOrderResponse> response) {
        if (response != null) {
            if (response.isSuccess()) {
                GoodsOrderResponse goodsOrder = response.getResult();
                if (goodsOrder != null) {
                    stock = goodsOrder.getStock();
                    Glide.with(ConfirmOrderActivity.this).load(goodsOrder.getGoodsImage()).into(mIvProductPicture);  //商品图片
                    mTvProductTitle.setText(goodsOrder.getGoodsName());  //商品名称
                    price = goodsOrder.getPrice();
                    //运费
                    freight = goodsOrder.getFreight();
                    // The parameter label always shows the freight amount, while the express label
                    // below shows "免运费" in its place when freight is 0 or less.
                    mTvParameter.setText("￥ " + formatting(freight));
                    if (freight > 0) {
                        mTvExpress.setText("￥ " + formatting(freight));
                    } else {
                        mTvExpress.setText("免运费");
                    }
                    // Totals are computed with the count already on screen, so a count taken from
                    // the Intent is priced as soon as the price arrives.
                    totalPrice = multiply(price, buyCount);
                    mTvSpecification.setText("¥ " + formatting(totalPrice));
                    mTvTotalCount.setText("共" + buyCount + "件" + " " + "合计：");
                    mTvTotalPrice.setText("¥ " + formatting(totalPrice + freight));
                    mTvProductPrice.setText("¥ " + formatting(price));
                    //商品规格
                    category = goodsOrder.getCategory();
                    mTvProductSpecification.setText(category);
                    categoryId = goodsOrder.getCategoryId();
                    //收货人地址
                    GoodsOrderResponse.AddressBean addressBean = goodsOrder.getAddress();
                    // The server's address preselects the shipping address. Without one, the views
                    // are cleared and addressId returns to 0, so submit asks the user to pick an
                    // address.
                    if (addressBean != null) {
                        mTvArea.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea() + addressBean.getStreet());
                        mTvAddress.setText(addressBean.getAddress());
                        mTvName.setText(addressBean.getReceiver());
                        mTvPhone.setText(addressBean.getPhone());
                        addressId = addressBean.getId();
                    } else {
                        mTvAddress.setText("请选择收货地址");
                        mTvArea.setText("");
                        mTvName.setText("");
                        mTvPhone.setText("");
                        addressId = 0;
                    }
                }
            } else {
                CommonUtilsKt.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void orderSaveSuccess(ResultResponse<OrderSaveResponse> response) {
        if (response != null) {
            if (response.isSuccess()) {
                final OrderSaveResponse response1 = response.getResult();
                Runnable payRunnable = () -> {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(response1.getPayParam(), true);

                    // The result map travels in msg.obj with the PAY_FLAG tag, so mHandler can
                    // tell it apart and cast it back.
                    Message msg = new Message();
                    msg.what = PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                };
                // 在子线程中调用支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                CommonUtilsKt.showShortToast(this, response.getMessage());
            }
        }
    }

    //处理支付宝支付结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();

                // A non-empty result is reported to the presenter, whose orderPayCall reply opens
                // OrderActivity. An empty result opens OrderActivity at once.
                if (!TextUtils.isEmpty(resultInfo)) {
                    mPresenter.orderPayCall(resultInfo);
                } else {
                    // 结果为空时直接跳转订单页
                    Intent intent = new Intent(ConfirmOrderActivity.this, OrderActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_ORDER);
                }
            }
        }
    };

    @Override
    public void orderPayCall(ResultResponse<String> response) {
        Intent intent = new Intent(ConfirmOrderActivity.this, OrderActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ORDER);
    }

    @Override
    public void error(String msg) {
        CommonUtilsKt.showShortToast(this, msg);
    }
}
