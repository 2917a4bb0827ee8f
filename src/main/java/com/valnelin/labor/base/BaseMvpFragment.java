/*
 * Gives presenter-backed tabs the same start-up order as the screens, but tied to the fragment's
 * view. Binding, injection, presenter attach and setup run each time a view is created, and are
 * undone when that view is destroyed.
 */
package com.valnelin.labor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnelin.labor.MyApplication;
import com.valnelin.labor.dragger.component.DaggerFragmentComponent;
import com.valnelin.labor.dragger.component.FragmentComponent;
import com.valnelin.labor.dragger.module.FragmentModule;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A tab with a presenter: inflates its layout, binds its views, has the presenter injected
 * (initInject) and attached, then runs initViewAndData.
 */
public abstract class BaseMvpFragment<P extends BaseMvpPresenter> extends BaseFragment<BaseActivity> implements BaseMvpCallback {

    @Inject
    protected P mPresenter;

    private Unbinder mUnbinder;

    protected abstract int getLayout();

    protected abstract void initInject();

    protected abstract void initViewAndData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // Because this runs per view, injection and attach repeat if the view is recreated, for
        // example after returning from the back stack.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initViewAndData();
    }

    protected FragmentComponent getFragmentComponent() {
        // Builds a new component on each call, on top of the shared app component.
        return DaggerFragmentComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    @Override
    public void onDestroyView() {
        // Detaching here rather than in onDestroy matches the attach in onViewCreated, so the
        // presenter never holds a view that is gone.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }
}
