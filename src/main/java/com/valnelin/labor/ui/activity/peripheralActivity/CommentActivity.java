/*
 * Shows a product's reviews and lets the user buy the product from the same screen. The caller's
 * intent extras supply the product id, any chosen specification, the quantity, price, thumbnail
 * and specification list. initViewAndData asks the presenter for reviews, and
 * getGoodsCommentSuccess fills the list and the "with images" count. Tapping a review picture
 * opens a ViewPager2 of that review's images, and a tap on it or Back hides it. The buy button
 * opens ConfirmOrderActivity at once when a specification and a quantity are already known.
 * Otherwise it opens a bottom popup that changes categoryId, category, selected and buyCount
 * before ordering.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.GoodsCommentResponse;
import com.valnelin.labor.response.GoodsDetailsResponse;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.CommentRVAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.PhotoViewVPAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.SpecificationRVAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.CommentContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.CommentPresenter;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * The presenter delivers review results and errors through the CommentContract.View methods.
 * Picture taps inside list rows arrive through onItemChildClick.
 */
public class CommentActivity extends BaseMvpActivity<CommentPresenter> implements CommentContract.View, OnItemChildClickListener {



    @BindView(R.id.activity_comment_btn_all)
    TextView mBtnAll;
    @BindView(R.id.activity_comment_btn_commImg)
    TextView mBtnCommImg;
    @BindView(R.id.activity_comment_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_comment_root)
    ConstraintLayout mRoot;
    @BindView(R.id.activity_comment_viewPager)
    ViewPager2 mViewPager;

    private CommentRVAdapter adapter;
    /**
     * Set to -1 when the intent has no id, and in that case initViewAndData sends no review
     * request.
     */
    private long goodsId;
    /**
     * -1 means no specification is chosen. Both the buy button and the popup's buy button check
     * this before ordering.
     */
    private long categoryId;
    /**
     * 0 means no quantity is chosen. The popup raises it to at least 1 and caps it at the selected
     * specification's stock.
     */
    private int buyCount;
    private String category;
    /**
     * Holds the last review list shown, so a tapped row position can be mapped to that review's
     * images.
     */
    private List<GoodsCommentResponse.ListBean> beans;
    /**
     * params and window are stored when the popup opens, so its dismiss listener can restore full
     * opacity.
     */
    private WindowManager.LayoutParams params;
    private Window window;
    private double price;
    private String thumb;
    private List<GoodsDetailsResponse.CategoryListBean> categoryList;
    /**
     * Index into categoryList of the chosen specification, or -1 for none. It is kept across popup
     * openings, so a reopened popup marks the same entry again.
     */
    private int selected=-1;
    /**
     * Holds the most recent popup, so its buy button can dismiss it after starting the order
     * screen.
     */
    private PopupWindow specificationWindow;

    @Override
    protected int getLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("全部评价");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(view -> finish());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentRVAdapter(R.layout.item_comment);
        // Registers all five picture views in a row as child-click targets, so a tap on any of
        // them reaches onItemChildClick.
        adapter.addChildClickViewIds(R.id.item_comment_iv_picture_one, R.id.item_comment_iv_picture_two, R.id.item_comment_iv_picture_three, R.id.item_comment_iv_picture_four, R.id.item_comment_iv_picture_five);
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        goodsId = intent.getLongExtra("goodsId", -1);
        categoryId = intent.getLongExtra("categoryId", -1);
        buyCount = intent.getIntExtra("buyCount", 0);
        category = intent.getStringExtra("category");
        price = intent.getDoubleExtra("price", 0);

        int commentCount = intent.getIntExtra("commentCount", 0);
        mBtnAll.setText("全部("+commentCount+")");

        thumb = intent.getStringExtra("thumb");
        // Can be null when the caller passes no list. The popup checks for null before it reads
        // the list.
        categoryList = (List<GoodsDetailsResponse.CategoryListBean>) intent.getSerializableExtra("categoryList");

        // Passes 0, the same filter value the "all" button sends; the "with images" button sends
        // 1.
        if (goodsId!=-1){
            mPresenter.goodsComment(goodsId,0);
        }

    }

    @OnClick({R.id.activity_comment_btn_all, R.id.activity_comment_btn_commImg, R.id.activity_comment_btn_customer_service, R.id.activity_comment_btn_buy,R.id.activity_comment_viewPager})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Each filter button fetches again and swaps the two highlight styles, so only the active
        // filter looks selected.
        if (id == R.id.activity_comment_btn_all) {
            mPresenter.goodsComment(goodsId, 0);
            mBtnAll.setBackgroundResource(R.drawable.bg_btn_comment_select);
            mBtnAll.setTextColor(getResources().getColor(R.color.red));
            mBtnCommImg.setBackgroundResource(R.drawable.bg_btn_comment);
            mBtnCommImg.setTextColor(getResources().getColor(R.color.color_6));
        } else if (id == R.id.activity_comment_btn_commImg) {
            mPresenter.goodsComment(goodsId, 1);
            mBtnCommImg.setBackgroundResource(R.drawable.bg_btn_comment_select);
            mBtnCommImg.setTextColor(getResources().getColor(R.color.red));
            mBtnAll.setBackgroundResource(R.drawable.bg_btn_comment);
            mBtnAll.setTextColor(getResources().getColor(R.color.color_6));
        } else if (id == R.id.activity_comment_btn_buy) {
            // Skips the popup when the caller already supplied a specification and a nonzero
            // quantity.
            if (categoryId != -1 && buyCount != 0) {
                Intent intent = new Intent(this, ConfirmOrderActivity.class);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("buyCount", buyCount);
                intent.putExtra("category", category);
                startActivity(intent);
            } else {
                showSpecificationWindow();
            }
        } else if (id == R.id.activity_comment_viewPager) {
            mViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the open image viewer first, and only leaves the screen when the viewer is
        // hidden.
        if (mViewPager.getVisibility()==View.VISIBLE){
            mViewPager.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }

    }

    /**
     * Builds a new popup on every call and dims the activity while it is open. The popup's
     * listeners write directly to the activity fields buyCount, selected, category and categoryId.
     */
    private void showSpecificationWindow() {
        // A quantity of 0 from the intent shows as 1, so the counter starts at a value that can be
        // ordered.
        if (buyCount < 1) buyCount = 1;

        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.layout_specification, null, false);
        ImageView ivThumb = view.findViewById(R.id.layout_specification_iv_thumb);
        TextView tvPrice = view.findViewById(R.id.layout_specification_tv_price);
        TextView tvSpecification = view.findViewById(R.id.layout_specification_tv_specification);
        RecyclerView specificationRecyclerView = view.findViewById(R.id.layout_specification_recyclerView);
        TextView tvSubtract = view.findViewById(R.id.layout_specification_tv_subtract);
        TextView tvAugment = view.findViewById(R.id.layout_specification_tv_augment);
        TextView tvNum = view.findViewById(R.id.layout_specification_tv_num);
        Button buyBtn = view.findViewById(R.id.layout_specification_btn_buy);

        tvSubtract.setOnClickListener(v -> {
            // Keeps the quantity at 1 or more. At 1 the button only shows a toast.
            if (buyCount > 1) {
                buyCount--;
            } else {
                CommonUtilsKt.showShortToast(this, "数量低于范围~");
            }
            tvNum.setText(String.valueOf(buyCount));
        });

        tvAugment.setOnClickListener(v -> {
            // Increasing needs a selected specification, because the upper limit is its stock. For
            // example, with stock 5 and buyCount 5 the value stays 5 and a toast is shown.
            if (selected!=-1&&categoryList.size() > selected) {
                int stock = categoryList.get(selected).getStock();
                if (buyCount < stock) {
                    buyCount++;
                } else {
                    CommonUtilsKt.showShortToast(this, " 数量超出范围~");
                }
                tvNum.setText(String.valueOf(buyCount));
            }

        });

        buyBtn.setOnClickListener(v -> {
            // Refuses to order until a specification has been picked, either from the intent or in
            // this popup.
            if (categoryId==-1){
                CommonUtilsKt.showShortToast(this,"请选择颜色分类");
                return;
            }
            if (buyCount==0){
                CommonUtilsKt.showShortToast(this,"请选择商品数量");
                return;
            }
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("buyCount", buyCount);
            intent.putExtra("category", category);
            startActivity(intent);
            // Dismissing the popup also runs its dismiss listener, which brings the activity back
            // to full opacity.
            specificationWindow.dismiss();
        });

        // For example, a price of 12.5 shows as "¥ 12.5" and 10.0 shows as "¥ 10".
        tvPrice.setText("¥ " + formatting(price));

        // Lays out the specification chips in three vertical columns.
        specificationRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
        SpecificationRVAdapter specificationRVAdapter = new SpecificationRVAdapter(R.layout.item_layout_specification);
        specificationRVAdapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (categoryList != null && categoryList.size() > 0) {
                // position indexes categoryList directly, because that same list is given to this
                // adapter below.
                int stock = categoryList.get(position).getStock();
                // A specification with no stock cannot be selected, and the previous selection
                // stays as it was.
                if (stock==0){
                    CommonUtilsKt.showShortToast(this,"商品库存不足~");
                    return;
                }
                selected=position;
                // Lowers the quantity to fit the new specification's stock. For example, buyCount
                // 8 with stock 3 becomes 3.
                if (buyCount>stock){
                    buyCount=stock;
                }
                tvNum.setText(String.valueOf(buyCount));

                // Clears the flag on every other entry, so only the tapped specification is drawn
                // as selected.
                for (int i = 0; i < categoryList.size(); i++) {
                    GoodsDetailsResponse.CategoryListBean categoryListBean = categoryList.get(i);
                    if (categoryListBean != null) {
                        categoryListBean.setSelected(i == position);
                    }
                }
                specificationRVAdapter.notifyDataSetChanged();
                category = this.categoryList.get(position).getCategory();
                categoryId = this.categoryList.get(position).getId();
                if (!TextUtils.isEmpty(category)) {
                    tvSpecification.setText("已选 " + category);
                }
            }

        });
        specificationRecyclerView.setAdapter(specificationRVAdapter);
        tvNum.setText(String.valueOf(buyCount));
        Glide.with(this).load(thumb).into(ivThumb);

        // When the popup is reopened, this shows the earlier choice again in the label and the
        // chip flags.
        if (categoryList != null && categoryList.size() > 0) {
            if (selected!=-1){
                GoodsDetailsResponse.CategoryListBean categoryListBean = categoryList.get(selected);
                if (categoryListBean != null) {
                    tvSpecification.setText("已选 " + categoryListBean.getCategory());
                    categoryListBean.setSelected(true);
                }
            }


            specificationRVAdapter.setList(categoryList);
            specificationRVAdapter.notifyDataSetChanged();
        }


        specificationWindow = new PopupWindow();
        specificationWindow.setContentView(view);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values: full screen width, and a height
        // that fits the content.
        specificationWindow.setWidth(-1);
        specificationWindow.setHeight(-2);
        specificationWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        specificationWindow.setOutsideTouchable(true);
        specificationWindow.setTouchable(true);
        // A focusable popup receives key events, so Back dismisses the popup before it reaches
        // onBackPressed.
        specificationWindow.setFocusable(true);
        specificationWindow.setOnDismissListener(() -> {
            params.alpha = 1.0f;
            window.setAttributes(params);
        });
        specificationWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        // Dims the activity to 30% opacity behind the popup. The window and its attributes are
        // stored here for the dismiss listener.
        window = getWindow();
        params = window.getAttributes();
        params.alpha = 0.3f;
        window.setAttributes(params);
    }

    //保留两位小数
    private String formatting(double input) {
        // "#.##" keeps at most two fraction digits and drops trailing zeros. For example, 3.456
        // gives "3.46" and 7.0 gives "7".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(input);
    }

    /**
     * A null response is ignored. A failed response shows the server's message, and the current
     * list stays unchanged.
     */
    @Override
    public void getGoodsCommentSuccess(ResultResponse<GoodsCommentResponse> response) {
        if (response != null) {
            if (response.isSuccess()) {
                GoodsCommentResponse commentResponse = response.getResult();
                if (commentResponse != null) {
                    mBtnCommImg.setText("有图("+commentResponse.getImageCount()+")");
                    // Kept so that onItemChildClick can look up the images of the tapped row.
                    beans = commentResponse.getList();
                    adapter.setList(beans);
                }
            } else {
                CommonUtilsKt.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void error(String error) {
        CommonUtilsKt.showShortToast(this,error);
    }

    /**
     * i is the row position. Taps on any of the five pictures are handled the same way.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        if (beans!=null&&beans.size()>i){
            mViewPager.setVisibility(View.VISIBLE);
            String commentImage = beans.get(i).getCommentImage();
            if (!TextUtils.isEmpty(commentImage)){
                // The comment's image field is a comma-separated list. For example, "a.jpg,b.jpg"
                // gives two pager pages.
                List<String> asList = Arrays.asList(commentImage.split(","));
                mViewPager.setAdapter(new PhotoViewVPAdapter(asList,mViewPager));
            }
        }

    }
}
