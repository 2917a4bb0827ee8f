/*
 * Runs a fixed start-up order for presenter-backed screens (layout, view binding, injection,
 * presenter attach, then subclass setup) and undoes it on destroy.
 */
package com.valnelin.labor.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valnelin.labor.MyApplication;
import com.valnelin.labor.dragger.component.ActivityComponent;
import com.valnelin.labor.dragger.component.DaggerActivityComponent;
import com.valnelin.labor.dragger.module.ActivityModule;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen with a presenter: sets its layout, binds its views, has the presenter injected
 * (initInject) and attached, then runs initViewAndData.
 */
public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends BaseActivity implements BaseMvpCallback {

    /**
     * Null until initInject fills it; a screen that injects nothing still starts, but without a
     * presenter, because the attach below is skipped.
     */
    @Inject
    protected P mPresenter;

    private Unbinder mUnbinder;

    protected abstract int getLayout();

    protected abstract void initInject();

    protected abstract void initViewAndData();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or the bound views would not be found.
        setContentView(getLayout());
        mUnbinder = ButterKnife.bind(this);
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Setup runs last, so it may use bound views and an attached presenter.
        initViewAndData();
    }

    protected ActivityComponent getActivityComponent() {
        // Builds a new component on each call, on top of the shared app component.
        return DaggerActivityComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The presenter drops the screen before views are unbound, so it stops holding this
            // activity.
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
