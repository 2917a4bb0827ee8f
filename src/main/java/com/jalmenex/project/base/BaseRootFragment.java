package com.jalmenex.project.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalmenex.project.R;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.DialogProgress;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the stack fragments: inflates getLayoutId(), binds the ButterKnife fields, then runs
 * initView and initData once the view exists.
 */
public abstract class BaseRootFragment extends SupportFragment {

    private Unbinder mUnbinder;
    /** The loading dialog the fragments show while a request runs. */
    protected DialogProgress progress;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /** A short toast over the host activity (the safety-inspection fragments report with it). */
    protected void myToast(String message) {
        com.jalmenex.common.CommonUtilsKt.showShortToast(_mActivity, message);
    }

    /**
     * Clears the login state and opens the login screen; the host activity is finished so back does
     * not return to it.
     */
    public void startLoginActivity() {
        SesSharedReferences.setUsrLoginState(_mActivity, false);
        ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
        _mActivity.finish();
    }
}
