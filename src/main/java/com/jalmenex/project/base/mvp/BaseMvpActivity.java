/*
 * Base activity that pairs an MVP presenter with the Fragmentation library's fragment stack.
 * onCreate lets the subclass build its presenter through initPresenter, attaches this activity as
 * its view, then injects ARouter route parameters, and onDestroy detaches the presenter again. The
 * lifecycle, touch, back-press and animator hooks are forwarded to one SupportActivityDelegate.
 * The start and pop helpers pass through to that same delegate, so fragment navigation all runs
 * through it. The BaseView state callbacks are empty no-ops for subclasses to override.
 */
package com.jalmenex.project.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.SesSharedReferences;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView, ISupportActivity {


    /**
     * Null until initPresenter assigns it; while it stays null, onCreate and onDestroy skip
     * attaching and detaching.
     */
    public P mBasePresenter;

    /**
     * Called once from onCreate, after the delegate's onCreate; it must assign mBasePresenter or
     * no presenter gets attached.
     */
    public abstract void initPresenter();

    /**
     * Built at construction time, so it already exists when onCreate forwards the saved state to
     * it.
     */
    final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
        initPresenter();
        if (null != mBasePresenter){
            mBasePresenter.attachView(this);
        }

        // 注入ARouter参数
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onDestroy() {
        mDelegate.onDestroy();
        super.onDestroy();
        // Detaching runs after super.onDestroy, so the presenter's view is released only at the
        // very end of teardown.
        if (null != mBasePresenter){
            mBasePresenter.detachView();
        }
    }

    /**
     * No-op, like the other state callbacks and showErrorMsg; subclasses override the ones they
     * need.
     */
    @Override
    public void stateMain() {

    }

    @Override
    public void stateLoading() {

    }

    @Override
    public void stateError() {

    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void startLoginActivity() {
        //清除登录信息
        SesSharedReferences.setUsrLoginState(this,false);

        //跳转到登录界面
        ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
        // Closes this activity after starting the login route, so it is not left behind the login
        // screen.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    /**
     * Perform some extra transactions.
     * 额外的事务：自定义Tag，添加SharedElement动画，操作非回退栈Fragment
     */
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the delegate consumes the event and returns true, the normal Activity dispatch is
        // skipped.
        return mDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * 不建议复写该方法,请使用 {@link #onBackPressedSupport} 代替
     */
    @Override
    public void onBackPressed() {
        // Sends back presses through the delegate instead of super.onBackPressed, so the fragment
        // stack handles them first.
        mDelegate.onBackPressed();
    }

    /**
     * 该方法回调时机为,Activity回退栈内Fragment的数量 小于等于1 时,默认finish Activity
     * 请尽量复写该方法,避免复写onBackPress(),以保证SupportFragment内的onBackPressedSupport()回退事件正常执行
     */
    @Override
    public void onBackPressedSupport() {
        mDelegate.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    /**
     * 获取栈内的fragment对象
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches this activity's support FragmentManager by fragment class.
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public void post(final Runnable runnable) {
        mDelegate.post(runnable);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        mDelegate.start(toFragment, launchMode);
    }

    /**
     * 启动目标Fragment，并出栈指定Fragment
     *
     * @param toFragment          目标Fragment
     * @param pop                 出栈的Fragment.class
     */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> pop, boolean afterPopTransFinish) {
        mDelegate.startWithPopTo(toFragment, pop, afterPopTransFinish);
    }

    /**
     * 出栈到指定的Fragment
     */
    public void popTo(Class<?> target, boolean includeTargetFragment) {
        mDelegate.popTo(target, includeTargetFragment);
    }

    /**
     * 回退到fromFragment
     *
     * @param fromFragment            回退到的Fragment
     * @param includeFromFragment     是否包含fromFragment
     * @param afterPopTransFinishRunnable 回退动画结束后的回调 (在pop时,可以做一些精细操作,不传可以设置为null)
     */
    public void popTo(Class<?> fromFragment, boolean includeFromFragment, Runnable afterPopTransFinishRunnable, int addToBackStackStatus) {
        mDelegate.popTo(fromFragment, includeFromFragment, afterPopTransFinishRunnable, addToBackStackStatus);
    }

    public void popTo(Class<?> fromFragment, boolean includeFromFragment, Runnable afterPopTransFinishRunnable) {
        mDelegate.popTo(fromFragment, includeFromFragment, afterPopTransFinishRunnable);
    }

    public void pop() {
        mDelegate.pop();
    }

    public ISupportFragment getTopFragment() {
        // Returns the topmost support fragment in this activity's FragmentManager.
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }
}
