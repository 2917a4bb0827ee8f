/*
 * Shows the user's orders in five tabbed pages (all, awaiting payment, delivery, receipt and
 * evaluation), each a fragment in a ViewPager2, with one search box shared by all of them. The
 * search button sends the trimmed query to the fragment whose tab is selected, and clearing the
 * box sends that fragment an empty query. The searchFlag field links these steps: a page change
 * resets it and blanks the box, so switching tabs does not trigger a reload. Leaving by the title
 * bar arrow or the back key returns RESULT_OK.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.OrderListResponse;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.OrderVPAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.OrderContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderPresenter;
import com.valnelin.labor.ui.fragment.AllOrderFragment;
import com.valnelin.labor.ui.fragment.ObligationFragment;
import com.valnelin.labor.ui.fragment.WaitDeliverFragment;
import com.valnelin.labor.ui.fragment.WaitEvaluateFragment;
import com.valnelin.labor.ui.fragment.WaitReceivingFragment;
import com.valnelin.labor.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseMvpActivity<OrderPresenter> implements OrderContract.View, SwipeRefreshLayout.OnRefreshListener, TextWatcher {

    @BindView(R.id.activity_order_et_search)
    EditText mEtSearch;
    @BindView(R.id.activity_order_tableLayout)
    TabLayout mTableLayout;
    @BindView(R.id.activity_order_viewPager)
    ViewPager2 mViewPager;
    private AllOrderFragment allOrderFragment; // 全部订单
    private ObligationFragment obligationFragment; // 待付款
    private WaitDeliverFragment waitDeliverFragment; // 待发货
    private WaitReceivingFragment waitReceivingFragment; // 待收货
    private WaitEvaluateFragment waitEvaluateFragment; // 待评价

    /**
     * Gates the empty-query reload in afterTextChanged: onViewClicked sets it true, and each page
     * selection sets it false.
     */
    private boolean searchFlag = true;


    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("我的订单");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        // The title bar arrow ends the activity with RESULT_OK, as onBackPressed does.
        titleBarUtils.setLeftImageListener(view -> {
            setResult(RESULT_OK);
            OrderActivity.this.finish();
        });

        // 初始化fragment
        List<Fragment> fragmentList = new ArrayList<>();
        // The fragments are kept in fields so search can reach the one for the selected tab. The
        // list order must match the titles list and the switch cases, 0 for all orders through 4
        // for awaiting evaluation.
        allOrderFragment = new AllOrderFragment();
        obligationFragment = new ObligationFragment();
        waitDeliverFragment = new WaitDeliverFragment();
        waitReceivingFragment = new WaitReceivingFragment();
        waitEvaluateFragment = new WaitEvaluateFragment();
        fragmentList.add(allOrderFragment);
        fragmentList.add(obligationFragment);
        fragmentList.add(waitDeliverFragment);
        fragmentList.add(waitReceivingFragment);
        fragmentList.add(waitEvaluateFragment);

        OrderVPAdapter orderVPAdapter = new OrderVPAdapter(this, fragmentList);

        mViewPager.setAdapter(orderVPAdapter);
        // With five pages, a limit of 5 lets the pager retain every page instead of recreating it
        // when it moves out of view.
        mViewPager.setOffscreenPageLimit(5);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The flag is cleared before setText(""), which triggers afterTextChanged, so
                // blanking the box sends no empty search to the newly selected fragment.
                searchFlag = false;
                mEtSearch.setText("");
            }
        });

        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");

        // The mediator names each tab from titles by position, so titles needs one entry per
        // fragment.
        new TabLayoutMediator(mTableLayout, mViewPager,
                (tab, position) -> tab.setText(titles.get(position))
        ).attach();

        mEtSearch.addTextChangedListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.activity_order_tv_search)
    public void onViewClicked() {
        // Setting searchFlag to true means a later clearing of the box reloads this tab with an
        // empty query. An empty or all-space query sends nothing.
        String query = mEtSearch.getText().toString().trim();
        searchFlag = true;
        if (!TextUtils.isEmpty(query)) {
            // For example, with the third tab (position 2) selected, the query goes to
            // waitDeliverFragment. A position outside 0 to 4, such as -1 when no tab is selected,
            // matches no case.
            int selectedTabPosition = mTableLayout.getSelectedTabPosition();
            switch (selectedTabPosition) {
                case 0:
                    allOrderFragment.searchRequest(query);
                    break;
                case 1:
                    obligationFragment.searchRequest(query);
                    break;
                case 2:
                    waitDeliverFragment.searchRequest(query);
                    break;
                case 3:
                    waitReceivingFragment.searchRequest(query);
                    break;
                case 4:
                    waitEvaluateFragment.searchRequest(query);
                    break;
            }
        }
    }

    /**
     * Moving to another page also runs onPageSelected, which blanks the search box and clears
     * searchFlag.
     */
    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void getOrderListSuccess(ResultResponse<OrderListResponse> orderListResponse) {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String query = s.toString().trim();
        // For example, after searching "abc" on tab 1, deleting the text calls
        // obligationFragment.searchRequest(""). If a page change emptied the box instead,
        // searchFlag is false and nothing is sent. Text of only spaces trims to empty and counts
        // as cleared.
        if (searchFlag && TextUtils.isEmpty(query)) {
            int selectedTabPosition = mTableLayout.getSelectedTabPosition();
            switch (selectedTabPosition) {
                case 0:
                    allOrderFragment.searchRequest("");
                    break;
                case 1:
                    obligationFragment.searchRequest("");
                    break;
                case 2:
                    waitDeliverFragment.searchRequest("");
                    break;
                case 3:
                    waitReceivingFragment.searchRequest("");
                    break;
                case 4:
                    waitEvaluateFragment.searchRequest("");
                    break;
            }
        }
    }
}
