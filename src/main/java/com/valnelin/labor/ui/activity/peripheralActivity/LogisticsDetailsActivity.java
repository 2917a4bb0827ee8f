/*
 * Shows the shipping details for one order item: on start it asks the presenter for logistics data
 * by the item's detail id, and the success callback fills in carrier name, tracking number and
 * product image. The tracking history comes as a JSON string that is parsed into a list, reversed
 * and handed to the adapter together with the signed flag. A copy button puts the tracking number
 * on the clipboard, using a clipboard listener that is added once and removed in onDestroy.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jmessage.support.google.gson.Gson;
import cn.jmessage.support.google.gson.reflect.TypeToken;

import com.bumptech.glide.Glide;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.LogisticsBean;
import com.valnelin.labor.response.OrderLogisticsResponse;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.LogisticsRVAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.LogisticsContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.LogisticsPresenter;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.Collections;
import java.util.List;

/**
 * 物流详情
 */
public class LogisticsDetailsActivity extends BaseMvpActivity<LogisticsPresenter> implements LogisticsContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.activity_logistics_iv_product_picture)
    ImageView mIvProductPicture;
    @BindView(R.id.activity_logistics_tv_logistics_company)
    TextView mTvLogisticsCompany;
    @BindView(R.id.activity_logistics_tv_logistics_num)
    TextView mTvLogisticsNum;
    @BindView(R.id.activity_logistics_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_logistics_refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * 物流单号
     */
    private String logisticsNumber;

    private LogisticsRVAdapter adapter;

    /**
     * Created lazily on the first copy and kept so onDestroy can remove the same instance from the
     * clipboard service.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_logistics_details;
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("物流详情");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(view -> {
            finish();
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LogisticsRVAdapter(R.layout.item_logistics);
        mRecyclerView.setAdapter(adapter);
        Intent intent = getIntent();
        int detailId = intent.getIntExtra("detailId", -1);
        // With no detail id in the Intent no request is made, so the screen keeps its empty views.
        if (detailId != -1) {
            mPresenter.orderLogistics(detailId);
        }

    }

    @OnClick(R.id.activity_logistics_tv_copy)
    public void onViewClicked() {
        // logisticsNumber is only set after the logistics response arrives, so earlier taps do
        // nothing.
        if (!TextUtils.isEmpty(logisticsNumber)) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Registering only once prevents stacked listeners showing several toasts for one
            // copy.
            if (clipChangedListener == null) {
                // The toast fires on any change of the primary clip while this listener is
                // registered, not just on copies from this button.
                clipChangedListener = () -> CommonUtilsKt.showShortToast(this, "复制成功");
                clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
            }
            ClipData clipData = ClipData.newPlainText("", logisticsNumber);
            //向剪贴板中添加内容
            clipboardManager.setPrimaryClip(clipData);
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the clipboard service keeping a reference to this finished
        // activity.
        if (clipChangedListener != null) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipChangedListener);
            clipChangedListener = null;
        }
        super.onDestroy();
    }


    @Override
    public void orderLogisticsSuccess(ResultResponse<OrderLogisticsResponse> response) {
        if (response != null) {
            if (response.isSuccess()) {
                OrderLogisticsResponse result = response.getResult();
                if (result != null) {
                    String goodsImage = result.getGoodsImage();
                    String logisticsName = result.getLogisticsName();
                    // Saved to a field because the copy button reads it later.
                    logisticsNumber = result.getLogisticsNumber();
                    String isSign = result.getIsSign();
                    mTvLogisticsCompany.setText(logisticsName);
                    mTvLogisticsNum.setText(logisticsNumber);
                    Glide.with(this).load(goodsImage).into(mIvProductPicture);
                    String data = result.getData();
                    // History is only parsed when the data string is non-empty, so an empty
                    // history leaves the list untouched.
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson =new Gson();
                         List<LogisticsBean> logisticsBeanList =gson.fromJson(data,new TypeToken<List<LogisticsBean>>(){}.getType());
                        // Reverses the parsed order before display, so entries parsed as a, b, c
                        // are shown c, b, a.
                        Collections.reverse(logisticsBeanList);
                        // The signed flag is passed with the list so the adapter can use it when
                        // showing the entries.
                        adapter.setList(logisticsBeanList,isSign);
                    }
                }
            } else {
                CommonUtilsKt.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void error(String msg) {
        // Shows presenter error messages as a toast without changing the views.
        CommonUtilsKt.showShortToast(this, msg);
    }
}
