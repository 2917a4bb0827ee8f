/*
 * Shows the user's shipping addresses in a pull-to-refresh list and returns the selection to
 * ConfirmOrderActivity as an activity result. The presenter loads the list via addressList() and
 * calls back getAddressListSuccess, addressDeleteSuccess or error. A row tap returns that address
 * immediately, the edit icon opens CompileAddressActivity and the delete icon asks the presenter
 * to delete. After a delete or a successful edit the list is reloaded. Leaving by back or the
 * title bar re-sends the address whose id came in the launching intent, looked up in the last
 * loaded list.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.AddressListResponse;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.AddressRVAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.ShippingAddressContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.ShippingAddressPresenter;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.List;

public class ShippingAddressActivity extends BaseMvpActivity<ShippingAddressPresenter> implements ShippingAddressContract.View, OnItemClickListener, OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code shared by "add" from the title bar and "edit" from a row, so a successful
     * return from either reloads the list.
     */
    private static final int REQUEST_CODE_COMPILE = 1001;
    private AddressRVAdapter adapter;
    /**
     * Id of the address currently chosen by the caller, read from the launching intent; -1 means
     * no address is chosen.
     */
    private int addressId;
    /**
     * Id sent in the last delete request, kept so addressDeleteSuccess can tell whether the chosen
     * address was the one removed.
     */
    private int deletedId;
    @BindView(2836)
    RecyclerView mRecyclerView;
    @BindView(2837)
    SwipeRefreshLayout mRefresh;
    /**
     * Last list returned by the server; row positions from the adapter index into it, so it must
     * match what the adapter shows.
     */
    private List<AddressListResponse> result;

    @Override
    protected int getLayout() {
        return R.layout.activity_shipping_address;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("地址管理");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setRightImageRes(R.mipmap.icon_nav01);
        titleBarUtils.setLeftImageListener(view -> backPressed());
        // The right title-bar icon opens CompileAddressActivity with no extras, which adds a new
        // address.
        titleBarUtils.setRightImageListener(view -> startActivityForResult(new Intent(this, CompileAddressActivity.class), REQUEST_CODE_COMPILE));
        this.mRefresh.setColorSchemeResources(R.color.color_df9829);
        this.mRefresh.setOnRefreshListener(this);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new AddressRVAdapter(R.layout.item_address);
        this.adapter.addChildClickViewIds(R.id.item_address_iv_compile, R.id.item_address_iv_delete);
        this.adapter.setOnItemClickListener(this);
        this.adapter.setOnItemChildClickListener(this);
        this.mRecyclerView.setAdapter(this.adapter);
        // Read before the first load so backPressed can match it against the loaded list.
        this.addressId = getIntent().getIntExtra("addressId", -1);
        this.mPresenter.addressList();
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    /**
     * Back navigation always finishes with RESULT_OK, never RESULT_CANCELED, so the caller cannot
     * tell "left without choosing" apart by result code.
     */
    private void backPressed() {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        // With no chosen address the -1 sentinel itself is returned under "addressId". Otherwise
        // only "response" is set, and if the id is not in the list no extra is added at all.
        if (this.addressId == -1) {
            intent.putExtra("addressId", this.addressId);
        } else {
            List<AddressListResponse> list = this.result;
            if (list != null && list.size() > 0) {
                // The loop does not stop at a match; if ids repeated, the last matching entry
                // would overwrite the extra.
                for (int i = 0; i < this.result.size(); i++) {
                    AddressListResponse addressListResponse = this.result.get(i);
                    if (addressListResponse.getId() == this.addressId) {
                        intent.putExtra("response", addressListResponse);
                    }
                }
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getAddressListSuccess(ResultResponse<List<AddressListResponse>> result) {
        // The spinner is stopped first so it ends on every outcome, including a null response.
        this.mRefresh.setRefreshing(false);
        if (result != null) {
            if (result.isSuccess()) {
                this.result = result.getResult();
                List<AddressListResponse> list = this.result;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        AddressListResponse addressListResponse = this.result.get(i);
                        // Each item's checked state comes from its isDefault flag: "1" checks it,
                        // any other value including null leaves it unchecked.
                        addressListResponse.setChecked("1".equals(addressListResponse.getIsDefault()));
                    }
                    this.adapter.setList(this.result);
                    return;
                }
                // A successful response with a null list leaves the adapter showing its previous
                // rows.
                return;
            }
            CommonUtilsKt.showShortToast(this, result.getMessage());
        }
    }

    @Override
    public void addressDeleteSuccess(ResultResponse<String> addressDelete) {
        if (addressDelete != null) {
            if (addressDelete.isSuccess()) {
                // If the chosen address was deleted, the selection is reset so leaving the screen
                // returns -1 rather than a missing address.
                if (this.deletedId == this.addressId) {
                    this.addressId = -1;
                }
                CommonUtilsKt.showShortToast(this, "删除成功");
                // The list is reloaded instead of removing the row locally, so the rows and result
                // stay in sync with the server.
                this.mPresenter.addressList();
                return;
            }
            CommonUtilsKt.showShortToast(this, addressDelete.getMessage());
        }
    }

    @Override
    public void error(String err) {
        this.mRefresh.setRefreshing(false);
        CommonUtilsKt.showShortToast(this, err);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        List<AddressListResponse> list = this.result;
        // Guards against a click arriving when result is null or shorter than the adapter, e.g.
        // before the first load completes.
        if (list != null && list.size() > i) {
            AddressListResponse addressListResponse = this.result.get(i);
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("response", addressListResponse);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        List<AddressListResponse> list = this.result;
        if (list != null && list.size() > i) {
            AddressListResponse addressListResponse = this.result.get(i);
            // Only the edit and delete icons were registered as child click views, so other ids
            // never arrive here.
            int id = view.getId();
            if (id == R.id.item_address_iv_compile) {
                Intent intent = new Intent(this, CompileAddressActivity.class);
                intent.putExtra("response", addressListResponse);
                startActivityForResult(intent, REQUEST_CODE_COMPILE);
            } else if (id == R.id.item_address_iv_delete) {
                this.deletedId = addressListResponse.getId();
                this.mPresenter.addressDelete(this.deletedId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of RESULT_OK, so only a successful add or edit triggers a reload.
        if (requestCode == REQUEST_CODE_COMPILE && resultCode == -1) {
            this.mPresenter.addressList();
        }
    }

    @Override
    public void onRefresh() {
        this.mPresenter.addressList();
    }
}
