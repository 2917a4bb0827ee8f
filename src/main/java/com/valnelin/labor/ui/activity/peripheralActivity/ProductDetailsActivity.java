/*
 * Shows one product's details: it reads a goodsId from the launching intent, asks the presenter
 * for the goods detail, and fills the price, freight, sales, title, image banner, HTML
 * description, first two comments and a parameter summary when getGoodsDetailSuccess is called
 * back. The specification popup lets the user pick a category and a quantity, writing into the
 * shared fields selected, category, categoryId and buyCount, which the buy paths and the
 * comment-page intent then read. Buying starts the order-confirmation screen for a result, and
 * this screen finishes when that returns RESULT_OK. Tapping banner or description images opens
 * full-screen viewers that a tap or back press hides.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.GoodsDetailsResponse;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.PhotoViewVPAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.SpecificationRVAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.ProductDetailsContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.ProductDetailsPresenter;
import com.valnelin.labor.utils.CustomSharePopwindowUitls;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static com.jalmenex.common.CommonUtilsKt.showShortToast;

public class ProductDetailsActivity extends BaseMvpActivity<ProductDetailsPresenter> implements ProductDetailsContract.View {

    /**
     * Request code used by both buy paths; onActivityResult matches it to close this screen after
     * the order screen reports success.
     */
    private static final int REQUEST_CODE_ORDER = 1001;

    @BindView(R.id.activity_product_details_iv_placeholder)
    ImageView mIvPlaceholder;
    @BindView(R.id.activity_product_details_banner)
    Banner mBanner;
    @BindView(R.id.activity_product_details_tv_price)
    TextView mTvPrice;
    @BindView(R.id.activity_product_details_tv_freight)
    TextView mTvFreight;
    @BindView(R.id.activity_product_details_tv_sales)
    TextView mTvSales;
    @BindView(R.id.activity_product_details_tv_title)
    TextView mTvTitle;
    @BindView(R.id.activity_product_details_tv_specification)
    TextView mTvSpecification;
    @BindView(R.id.activity_product_details_tv_parameter)
    TextView mTvParameter;
    @BindView(R.id.activity_product_details_root)
    ConstraintLayout mRoot;
    @BindView(R.id.activity_product_details_tv_details)
    WebView mTvDetails;
    @BindView(R.id.activity_product_details_tv_evaluation_num)
    TextView mTvEvaluationNum;
    @BindView(R.id.activity_product_details_iv_head_one)
    ImageView mIvHeadOne;
    @BindView(R.id.activity_product_details_tv_customer_name_one)
    TextView mTvCustomerNameOne;
    @BindView(R.id.activity_product_details_tv_evaluation_one)
    TextView mTvEvaluationOne;
    @BindView(R.id.activity_product_details_iv_head_two)
    ImageView mIvHeadTwo;
    @BindView(R.id.activity_product_details_tv_customer_name_two)
    TextView mTvCustomerNameTwo;
    @BindView(R.id.activity_product_details_tv_evaluation_two)
    TextView mTvEvaluationTwo;
    @BindView(R.id.activity_product_details_comment_layout)
    ConstraintLayout mCommentLayout;

    /**
     * Enlarged view of a single description image, shown by JavascriptImgInterface and hidden by a
     * tap or back press.
     */
    @BindView(R.id.layout_dialog_magnify_textView)
    PhotoView mPhotoView;

    /**
     * Pager of enlarged banner images, given a fresh adapter and shown each time a banner item is
     * clicked.
     */
    @BindView(R.id.layout_dialog_magnify_viewPager)
    ViewPager2 mViewPager;

    /**
     * Name of the chosen category; null until a category is picked in the specification popup.
     */
    private String category;
    private List<String> goodsImageList;
    private String goodsParam;
    /**
     * Unit price from the detail response, shown with formatting() on the page and in the
     * specification popup.
     */
    private double price;
    /**
     * First banner image URL, used as the popup thumbnail; stays null when the response has no
     * images, so Glide shows the default image through fallback.
     */
    private String thumb;
    /**
     * Quantity to buy: 0 until the specification popup first opens, then at least 1 and capped by
     * the chosen category's stock.
     */
    private int buyCount;
    private int commentCount;
    /**
     * -1 means no category chosen yet; while it is -1 the page buy button opens the popup instead
     * of ordering.
     */
    private long categoryId = -1L;
    private long goodsId;
    private PopupWindow parameterWindow;
    private PopupWindow specificationWindow;
    /**
     * Activity window and its attributes, dimmed to alpha 0.3 while a popup is showing and set
     * back to 1.0 by each popup's dismiss listener.
     */
    private Window window;
    private WindowManager.LayoutParams params;
    private ArrayList<GoodsDetailsResponse.CategoryListBean> categoryList;

    /**
     * Index into categoryList of the chosen category, -1 when none; it outlives each popup so
     * reopening the popup re-marks the same item.
     */
    private int selected = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_product_details;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        // -1 is the default when the extra is absent; then no request is made and the views keep
        // their layout defaults.
        goodsId = getIntent().getLongExtra("goodsId", -1);
        if (goodsId != -1) {
            mPresenter.goodsDetail(goodsId);
        }

    }

    /**
     * Single handler for every bound click; the tv_details id is routed here but leads to no
     * action.
     */
    @OnClick({R.id.activity_product_details_tv_specification, R.id.activity_product_details_tv_parameter, R.id.activity_product_details_tv_see_all, R.id.activity_product_details_btn_customer_service, R.id.activity_product_details_btn_buy, R.id.activity_product_details_tv_details, R.id.activity_product_details_btn_return, R.id.activity_product_details_btn_share, R.id.layout_dialog_magnify_textView, R.id.layout_dialog_magnify_viewPager})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.activity_product_details_btn_return) {
            finish();
        } else if (id == R.id.activity_product_details_btn_share) {
            requestPermisson();
        } else if (id == R.id.activity_product_details_tv_specification) {
            showSpecificationWindow();
        } else if (id == R.id.activity_product_details_tv_parameter) {
            showParameterWindow();
        } else if (id == R.id.activity_product_details_tv_see_all) {
            // 进入评价页面
            Intent intent = new Intent(ProductDetailsActivity.this, CommentActivity.class);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("buyCount", buyCount);
            intent.putExtra("category", category);
            intent.putExtra("price", price);
            intent.putExtra("commentCount", commentCount);
            intent.putExtra("thumb", thumb);
            intent.putExtra("categoryList", categoryList);
            startActivity(intent);
        } else if (id == R.id.activity_product_details_btn_customer_service) {
            //客服
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Uri data = Uri.parse("tel:000-0000-0000");
            intent.setData(data);
            startActivity(intent);
        } else if (id == R.id.activity_product_details_btn_buy) {
            // Either a missing category or a zero quantity sends the user to the popup to choose;
            // buyCount is 0 before the popup has ever opened.
            if (categoryId == -1 || buyCount == 0) {
                showSpecificationWindow();
            } else {
                Intent intent = new Intent(this, ConfirmOrderActivity.class);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("buyCount", buyCount);
                intent.putExtra("category", category);
                startActivityForResult(intent, REQUEST_CODE_ORDER);
            }
        } else if (id != R.id.activity_product_details_tv_details) {
            // A tap on an enlarged viewer hides it again.
            if (id == R.id.layout_dialog_magnify_textView) {
                mPhotoView.setVisibility(View.GONE);
            } else if (id == R.id.layout_dialog_magnify_viewPager) {
                mViewPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new popup on each call; each ";"-separated entry of goodsParam gets its own
     * paragraph, e.g. "a:1;b:2" becomes "a:1", a blank line, then "b:2".
     */
    private void showParameterWindow() {
        //参数窗口
        View parameterView = LayoutInflater.from(ProductDetailsActivity.this).
                inflate(R.layout.layout_parameter, null);
        TextView tvParameter = parameterView.findViewById(R.id.layout_parameter_tv_parameter);
        Button btnClose = parameterView.findViewById(R.id.layout_parameter_btn_close);
        tvParameter.setText(goodsParam.replace(";", "\r\n\r\n"));
        // The lambda reads the parameterWindow field at click time, when it already holds the
        // popup created below.
        btnClose.setOnClickListener(v -> parameterWindow.dismiss());
        parameterWindow = new PopupWindow();
        parameterWindow.setContentView(parameterView);
        parameterWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        parameterWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside or a back press dismiss the popup.
        parameterWindow.setBackgroundDrawable(new ColorDrawable(0));
        parameterWindow.setOutsideTouchable(true);
        parameterWindow.setTouchable(true);
        parameterWindow.setFocusable(true);
        // Restores full opacity on dismiss; window and params are assigned right after the popup
        // is shown, before any dismiss can run.
        parameterWindow.setOnDismissListener(() -> {
            params.alpha = 1.0f;
            window.setAttributes(params);
        });
        parameterWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        // Dims the activity behind the popup.
        window = getWindow();
        params = window.getAttributes();
        params.alpha = 0.3f;
        window.setAttributes(params);
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros: 12.5 gives "12.5", 12.0 gives
     * "12", and 3.456 rounds to "3.46".
     */
    private String formatting(double param) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(param);
    }

    /**
     * Rebuilt on every open; its initial state comes from the shared fields buyCount, selected,
     * category and categoryList.
     */
    private void showSpecificationWindow() {
        // Starts the quantity at 1, which is also the floor the minus button keeps.
        if (buyCount < 1) {
            buyCount = 1;
        }
        //规格窗口
        View specificationView = LayoutInflater.from(ProductDetailsActivity.this).
                inflate(R.layout.layout_specification, null);
        ImageView ivThumb = specificationView.findViewById(R.id.layout_specification_iv_thumb);
        TextView tvPrice = specificationView.findViewById(R.id.layout_specification_tv_price);
        TextView tvSpecification = specificationView.findViewById(R.id.layout_specification_tv_specification);
        RecyclerView recyclerView = specificationView.findViewById(R.id.layout_specification_recyclerView);
        TextView tvSubtract = specificationView.findViewById(R.id.layout_specification_tv_subtract);
        TextView tvAugment = specificationView.findViewById(R.id.layout_specification_tv_augment);
        TextView tvNum = specificationView.findViewById(R.id.layout_specification_tv_num);
        Button btnBuy = specificationView.findViewById(R.id.layout_specification_btn_buy);

        // Minus never goes below 1 and shows a toast at the floor; the count is mirrored both in
        // the popup and on the page line as "X<count> <category>".
        tvSubtract.setOnClickListener(v -> {
            if (buyCount > 1) {
                buyCount--;
            } else {
                showShortToast(ProductDetailsActivity.this, "数量低于范围~");
            }
            tvNum.setText(String.valueOf(buyCount));
            if (!TextUtils.isEmpty(category)) {
                mTvSpecification.setText("X" + buyCount + " " + category);
            }
        });
        tvAugment.setOnClickListener(v -> {
            // Plus works only once a category is selected, and its ceiling is that category's
            // stock: with stock 3 and buyCount 3 a toast is shown and the count stays 3. Before
            // any selection the tap does nothing.
            if (this.selected != -1 && categoryList.size() > this.selected) {
                int stock = categoryList.get(this.selected).getStock();
                if (buyCount < stock) {
                    buyCount++;
                } else {
                    showShortToast(ProductDetailsActivity.this, " 数量超出范围~");
                }
                tvNum.setText(String.valueOf(buyCount));
                if (!TextUtils.isEmpty(category)) {
                    mTvSpecification.setText("X" + buyCount + " " + category);
                }
            }
        });
        // Same checks as the page buy button; dismissing after launching lets the dismiss listener
        // restore the window's opacity.
        btnBuy.setOnClickListener(v -> {
            if (categoryId == -1) {
                showShortToast(ProductDetailsActivity.this, "请选择颜色分类");
            } else if (buyCount == 0) {
                showShortToast(ProductDetailsActivity.this, "请选择商品数量");
            } else {
                Intent intent = new Intent(this, ConfirmOrderActivity.class);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("buyCount", buyCount);
                intent.putExtra("category", category);
                startActivityForResult(intent,REQUEST_CODE_ORDER);
                specificationWindow.dismiss();
            }
        });
        tvPrice.setText("¥ " + formatting(price));
        // Lays the specification items out in three vertical staggered columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        SpecificationRVAdapter specificationRVAdapter =
                new SpecificationRVAdapter(R.layout.item_layout_specification);
        // An out-of-stock item is rejected before anything changes. Otherwise item i becomes the
        // selection, buyCount is clamped to its stock (5 with stock 2 becomes 2), only item i
        // keeps the selected flag, and its name and id are stored for ordering.
        specificationRVAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (categoryList != null && categoryList.size() > 0) {
                int stock = categoryList.get(i).getStock();
                if (stock == 0) {
                    showShortToast(this, "商品库存不足~");
                    return;
                }
                selected = i;
                if (buyCount > stock) {
                    buyCount = stock;
                }
                tvNum.setText(String.valueOf(buyCount));
                for (int j = 0; j < categoryList.size(); j++) {
                    GoodsDetailsResponse.CategoryListBean categoryListBean = categoryList.get(j);
                    if (categoryListBean != null) {
                        categoryListBean.setSelected(j == i);
                    }
                }
                specificationRVAdapter.notifyDataSetChanged();
                category = categoryList.get(i).getCategory();
                categoryId = categoryList.get(i).getId();
                if (!TextUtils.isEmpty(category)) {
                    tvSpecification.setText("已选 " + category);
                    mTvSpecification.setText("X" + buyCount + " " + category);
                }
            }
        });
        recyclerView.setAdapter(specificationRVAdapter);
        //商品数
        tvNum.setText(String.valueOf(buyCount));
        // Falls back to the default shop image when thumb is null or fails to load.
        Glide.with(this)
                .load(thumb)
                .error(R.mipmap.img_default_shop)
                .fallback(R.mipmap.img_default_shop)
                .into(ivThumb);
        // Re-marks the earlier choice; the beans in categoryList are the same objects across
        // openings, so their selected flags persist from the last click.
        if (categoryList != null && categoryList.size() > 0) {
            if (selected != -1) {
                GoodsDetailsResponse.CategoryListBean categoryListBean = categoryList.get(selected);
                if (categoryListBean != null) {
                    tvSpecification.setText("已选 " + categoryListBean.getCategory());
                    categoryListBean.setSelected(true);
                }
            }
            specificationRVAdapter.setList(categoryList);
            specificationRVAdapter.notifyDataSetChanged();
        }
        // Configured like the parameter popup: full width, bottom of the root, dimmed background.
        specificationWindow = new PopupWindow();
        specificationWindow.setContentView(specificationView);
        specificationWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        specificationWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        specificationWindow.setBackgroundDrawable(new ColorDrawable(0));
        specificationWindow.setOutsideTouchable(true);
        specificationWindow.setTouchable(true);
        specificationWindow.setFocusable(true);
        specificationWindow.setOnDismissListener(() -> {
            params.alpha = 1.0f;
            window.setAttributes(params);
        });
        specificationWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        window = getWindow();
        params = window.getAttributes();
        params.alpha = 0.3f;
        window.setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed order closes the details screen as well; any other result keeps it open.
        if(requestCode == REQUEST_CODE_ORDER && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the enlarged viewers first, the pager before the photo view, and only then
        // leaves the screen.
        if (mViewPager.getVisibility() == View.VISIBLE) {
            mViewPager.setVisibility(View.GONE);
        } else if (mPhotoView.getVisibility() == View.VISIBLE) {
            mPhotoView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open popup before teardown so it does not outlive the activity's window.
        if (parameterWindow != null && parameterWindow.isShowing()) {
            parameterWindow.dismiss();
        }
        if (specificationWindow != null && specificationWindow.isShowing()) {
            specificationWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void getGoodsDetailSuccess(ResultResponse<GoodsDetailsResponse> response) {
        if (response != null) {
            if (response.isSuccess()) {
                GoodsDetailsResponse result = response.getResult();
                if (result != null) {
                    price = result.getPrice();

                    mTvPrice.setText("¥ " + formatting(price));
                    mTvSales.setText("月销" + result.getMonthSaleCount());
                    mTvTitle.setText(result.getGoodsName());
                    double freight = result.getFreight();
                    // Zero or negative freight is shown as free shipping.
                    if (freight > 0) {
                        mTvFreight.setText("快递 ￥" + formatting(freight));
                    } else {
                        mTvFreight.setText("快递 免运费");
                    }
                    showDetailsPicture(result);
                    goodsImageList = result.getGoodsImageList();
                    // With no images the placeholder stays visible and thumb stays null.
                    if (goodsImageList != null && goodsImageList.size() > 0) {
                        thumb = goodsImageList.get(0);
                        mIvPlaceholder.setVisibility(View.GONE);
                        // Each banner image is loaded with 30-pixel rounded corners and falls back
                        // to the large default image on a null URL or a failed load.
                        mBanner.setAdapter(new BannerImageAdapter<String>(goodsImageList) {
                            @Override
                            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                                Glide.with(ProductDetailsActivity.this)
                                        .load(data)
                                        .error(R.mipmap.img_default_shop_big)
                                        .fallback(R.mipmap.img_default_shop_big)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                        .into(holder.imageView);
                                holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                            }
                        }).addBannerLifecycleObserver(this)
                                .setIndicator(new CircleIndicator(this));
                        mBanner.start();
                        // Clicking any banner item opens the pager over all goods images.
                        mBanner.setOnBannerListener((data, position) -> {

                            mViewPager.setVisibility(View.VISIBLE);
                            PhotoViewVPAdapter photoViewVPAdapter = new PhotoViewVPAdapter(goodsImageList,mViewPager);
                            mViewPager.setAdapter(photoViewVPAdapter);
                        });
                    }
                    List<GoodsDetailsResponse.CommentListBean> commentList = result.getCommentList();
                    // The displayed count comes from commentCount, not from the size of the
                    // returned list.
                    commentCount = result.getCommentCount();
                    mTvEvaluationNum.setText("用户评价(" + commentCount + ")");
                    if (commentList != null && commentList.size() > 0) {
                        mCommentLayout.setVisibility(View.VISIBLE);
                        // At most two comments are shown: the loop stops after the second, and the
                        // second row is made visible only when a second comment exists.
                        for (int i = 0; i < commentList.size(); i++) {
                            GoodsDetailsResponse.CommentListBean commentListBean = commentList.get(i);
                            String verifyFace = commentListBean.getVerifyFace();
                            if (i == 0) {
                                mTvEvaluationOne.setText(commentListBean.getComment());
                                mTvCustomerNameOne.setText(commentListBean.getCommentUser());
                                Glide.with(this)
                                        .load(verifyFace)
                                        .error(R.mipmap.img_user)
                                        .fallback(R.mipmap.img_user)
                                        .into(mIvHeadOne);
                            }
                            if (i == 1) {
                                mTvEvaluationTwo.setText(commentListBean.getComment());
                                mTvCustomerNameTwo.setText(commentListBean.getCommentUser());
                                Glide.with(this)
                                        .load(verifyFace)
                                        .error(R.mipmap.img_user)
                                        .fallback(R.mipmap.img_user)
                                        .into(mIvHeadTwo);
                                mTvEvaluationTwo.setVisibility(View.VISIBLE);
                                mTvCustomerNameTwo.setVisibility(View.VISIBLE);
                                mIvHeadTwo.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    // Kept for the specification popup and passed on to the comment page.
                    categoryList = result.getCategoryList();
                    goodsParam = result.getGoodsParam();
                    // Summary made from the names before ":" of the first two ";"-separated
                    // entries, e.g. "Color:red;Size:L;Weight:1kg" gives "Color  Size  ".
                    String[] split = goodsParam.split(";");
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < split.length; i++) {
                        String[] s = split[i].split(":");
                        if (i < 2) {
                            stringBuilder.append(s[0]).append("  ");
                        }
                    }
                    mTvParameter.setText(stringBuilder.toString());
                }
            } else {
                showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void error(String msg) {
        showShortToast(this, msg);
    }

    private void showDetailsPicture(GoodsDetailsResponse response) {
        // Wraps the content HTML in a page whose script gives every img a click handler calling
        // window.connect.showImg with its src; the CSS stretches images to full width.
        String html = "<html><head>"
                + "<script>function findImg(){var objs = document.getElementsByTagName('img');for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.connect.showImg(this.src)}}} </script> "
                + "<style>.resolvImg img{width:100%}</style></head><body>"
                + "<div style=\"width: 100%;\" class=\"resolvImg\">" + response.getContent()
                + "</div>" + "</body></html>";
        WebSettings settings = mTvDetails.getSettings();
        // JavaScript is needed both for findImg and for the bridge call back into the activity.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mTvDetails.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        //将需要呈现的html代码预先加载进缓存，在呈现给用户。--加载地址,需要呈现的html代码， 多用途互联网邮件扩展(MIME)类型，html代码的编码,null
        //因为 findImg()中图片的js方法都位于页面的末尾.所以预加载后立即注入js方法是无效的
        //JavaScript接口
        mTvDetails.addJavascriptInterface(new JavascriptImgInterface(), "connect");
        mTvDetails.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //当网页加载完成后，实现图片点击放大功能
                mTvDetails.loadUrl("javascript:findImg()");
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Bridge object exposed to page JavaScript; WebView calls its methods off the main thread, so
     * the view work is posted with runOnUiThread.
     */
    class JavascriptImgInterface {
        /**
         * 放大图片点击跳转
         *
         * @param img 图片地址
         */
        @JavascriptInterface
        public void showImg(final String img) {
            runOnUiThread(() -> {
                mPhotoView.setVisibility(View.VISIBLE);
                Glide.with(ProductDetailsActivity.this).load(img).into(mPhotoView);
            });
        }
    }

    /**
     * Storage permissions that must be granted before sharing.
     */
    String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};

    /**
     * Request code 200 is matched again in afterRequestPermission.
     */
    private void requestPermisson() {
        if (!checkPermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
        } else {
            share();
        }
    }

    @Override
    public void afterRequestPermission(int requestCode, boolean isAllGranted) {
        super.afterRequestPermission(requestCode, isAllGranted);
        if (requestCode == 200) {
            if (isAllGranted) {
                share();
            } else {
                showShortToast(getApplicationContext(), getString(R.string.permission_denied));
            }
        }
    }

    /**
     * Initializes ShareSDK on each share, then shows the custom share popup.
     */
    private void share() {
        ShareSDK.initSDK(this);
        CustomSharePopwindowUitls pwUtils = new CustomSharePopwindowUitls(this, ProductDetailsActivity.this);
        pwUtils.customSharePopwindow();
    }
}
