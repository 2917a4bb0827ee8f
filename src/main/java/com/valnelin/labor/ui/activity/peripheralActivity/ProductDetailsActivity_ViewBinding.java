/*
 * Binds the product details screen's views to fields of ProductDetailsActivity and routes every
 * clickable view to its single onViewClicked(View) handler through debouncing click listeners. The
 * constructor looks each view up in a source hierarchy, casts it to the field's type and stores it
 * on the activity. It also keeps its own reference to each view that got a listener. unbind() must
 * be called at most once, after which the activity's view fields are null and those listeners are
 * detached.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.valnelin.labor.R;
import com.youth.banner.Banner;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set to null by unbind(), which is how a second unbind() call is
     * detected.
     */
    private ProductDetailsActivity target;
    /**
     * Views that received a click listener are held here so unbind() can detach the listeners;
     * views bound only to a field need no such reference.
     */
    private View viewSpecification;
    private View viewParameter;
    private View viewDetails;
    private View viewPhoto;
    private View viewViewPager;
    private View viewReturn;
    private View viewSeeAll;
    private View viewCustomerService;
    private View viewBuy;
    private View viewShare;

    /**
     * Uses the window's decor view as the lookup root, so the layout must already be set on the
     * activity before this binding is created.
     */
    public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A required view that is absent or of the wrong type makes the ButterKnife lookup throw, so
     * the layout must contain every id used here. The description strings only appear in those
     * error messages.
     */
    public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
        this.target = target;
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.activity_product_details_banner, "field 'mBanner'", Banner.class);
        target.mIvPlaceholder = Utils.findRequiredViewAsType(source, R.id.activity_product_details_placeholder, "field 'mIvPlaceholder'", ImageView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.activity_product_details_tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvSales = Utils.findRequiredViewAsType(source, R.id.activity_product_details_tv_sales, "field 'mTvSales'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_product_details_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.activity_product_details_tv_freight, "field 'mTvFreight'", TextView.class);
        // Clickable fields are found as plain Views first, then cast separately, so the same View
        // can be stored both on the activity and in this binding for later listener removal.
        View specificationView = Utils.findRequiredView(source, R.id.activity_product_details_tv_specification, "field 'mTvSpecification' and method 'onViewClicked'");
        target.mTvSpecification = Utils.castView(specificationView, R.id.activity_product_details_tv_specification, "field 'mTvSpecification'", TextView.class);
        this.viewSpecification = specificationView;
        // DebouncingOnClickListener filters out clicks that arrive in quick succession, so a fast
        // double tap reaches onViewClicked once; the handler tells views apart through the View
        // argument, typically by its id.
        specificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View parameterView = Utils.findRequiredView(source, R.id.activity_product_details_tv_parameter, "field 'mTvParameter' and method 'onViewClicked'");
        target.mTvParameter = Utils.castView(parameterView, R.id.activity_product_details_tv_parameter, "field 'mTvParameter'", TextView.class);
        this.viewParameter = parameterView;
        parameterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvEvaluationNum = Utils.findRequiredViewAsType(source, R.id.activity_product_details_tv_evaluation_num, "field 'mTvEvaluationNum'", TextView.class);
        target.mIvHeadOne = Utils.findRequiredViewAsType(source, R.id.activity_product_details_iv_head_one, "field 'mIvHeadOne'", ImageView.class);
        target.mTvCustomerNameOne = Utils.findRequiredViewAsType(source, R.id.activity_product_details_tv_customer_name_one, "field 'mTvCustomerNameOne'", TextView.class);
        target.mTvEvaluationOne = Utils.findRequiredViewAsType(source, R.id.activity_product_details_tv_evaluation_one, "field 'mTvEvaluationOne'", TextView.class);
        target.mIvHeadTwo = Utils.findRequiredViewAsType(source, R.id.activity_product_details_iv_head_two, "field 'mIvHeadTwo'", ImageView.class);
        target.mTvCustomerNameTwo = Utils.findRequiredViewAsType(source, R.id.activity_product_details_tv_customer_name_two, "field 'mTvCustomerNameTwo'", TextView.class);
        target.mTvEvaluationTwo = Utils.findRequiredViewAsType(source, R.id.activity_product_details_tv_evaluation_two, "field 'mTvEvaluationTwo'", TextView.class);
        View detailsView = Utils.findRequiredView(source, R.id.activity_product_details_tv_details, "field 'mTvDetails' and method 'onViewClicked'");
        // The details view is cast to WebView, not TextView, so the layout's view under this id
        // must be a WebView despite the field's naming.
        target.mTvDetails = Utils.castView(detailsView, R.id.activity_product_details_tv_details, "field 'mTvDetails'", WebView.class);
        this.viewDetails = detailsView;
        detailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.activity_product_details_comment_layout, "field 'mCommentLayout'", ConstraintLayout.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.activity_product_details_root, "field 'mRoot'", ConstraintLayout.class);
        // These two ids come from a magnify dialog layout, yet they are looked up in the same
        // source hierarchy, so that layout must be part of the activity's view tree when binding
        // happens.
        View photoView = Utils.findRequiredView(source, R.id.layout_dialog_magnify_textView, "field 'mPhotoView' and method 'onViewClicked'");
        target.mPhotoView = Utils.castView(photoView, R.id.layout_dialog_magnify_textView, "field 'mPhotoView'", PhotoView.class);
        this.viewPhoto = photoView;
        photoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View viewPagerView = Utils.findRequiredView(source, R.id.layout_dialog_magnify_viewPager, "field 'mViewPager' and method 'onViewClicked'");
        target.mViewPager = Utils.castView(viewPagerView, R.id.layout_dialog_magnify_viewPager, "field 'mViewPager'", ViewPager2.class);
        this.viewViewPager = viewPagerView;
        viewPagerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Return, see-all, customer service, buy and share are bound only for clicks; no activity
        // field receives them, so the activity cannot reference these views directly.
        View returnView = Utils.findRequiredView(source, R.id.activity_product_details_btn_return, "method 'onViewClicked'");
        this.viewReturn = returnView;
        returnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View seeAllView = Utils.findRequiredView(source, R.id.activity_product_details_tv_see_all, "method 'onViewClicked'");
        this.viewSeeAll = seeAllView;
        seeAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View customerServiceView = Utils.findRequiredView(source, R.id.activity_product_details_btn_customer_service, "method 'onViewClicked'");
        this.viewCustomerService = customerServiceView;
        customerServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View buyView = Utils.findRequiredView(source, R.id.activity_product_details_btn_buy, "method 'onViewClicked'");
        this.viewBuy = buyView;
        buyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View shareView = Utils.findRequiredView(source, R.id.activity_product_details_btn_share, "method 'onViewClicked'");
        this.viewShare = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears everything the constructor set up, so a destroyed activity's views and the activity
     * itself are no longer reachable through this binding.
     */
    @Override
    public void unbind() {
        ProductDetailsActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the state is marked as unbound even if a later step fails.
        this.target = null;
        target.mBanner = null;
        target.mIvPlaceholder = null;
        target.mTvPrice = null;
        target.mTvSales = null;
        target.mTvTitle = null;
        target.mTvFreight = null;
        target.mTvSpecification = null;
        target.mTvParameter = null;
        target.mTvEvaluationNum = null;
        target.mIvHeadOne = null;
        target.mTvCustomerNameOne = null;
        target.mTvEvaluationOne = null;
        target.mIvHeadTwo = null;
        target.mTvCustomerNameTwo = null;
        target.mTvEvaluationTwo = null;
        target.mTvDetails = null;
        target.mCommentLayout = null;
        target.mRoot = null;
        target.mPhotoView = null;
        target.mViewPager = null;
        // Each anonymous listener captures the activity, so removing listeners stops the views
        // from keeping the activity alive after unbind.
        this.viewSpecification.setOnClickListener(null);
        this.viewSpecification = null;
        this.viewParameter.setOnClickListener(null);
        this.viewParameter = null;
        this.viewDetails.setOnClickListener(null);
        this.viewDetails = null;
        this.viewPhoto.setOnClickListener(null);
        this.viewPhoto = null;
        this.viewViewPager.setOnClickListener(null);
        this.viewViewPager = null;
        this.viewReturn.setOnClickListener(null);
        this.viewReturn = null;
        this.viewSeeAll.setOnClickListener(null);
        this.viewSeeAll = null;
        this.viewCustomerService.setOnClickListener(null);
        this.viewCustomerService = null;
        this.viewBuy.setOnClickListener(null);
        this.viewBuy = null;
        this.viewShare.setOnClickListener(null);
        this.viewShare = null;
    }
}
