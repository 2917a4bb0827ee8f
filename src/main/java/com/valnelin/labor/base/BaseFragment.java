/*
 * Base fragment for screens hosted by a BaseActivity subtype. It captures the host activity in
 * onAttach, reads display metrics in onCreate into the sizing fields, and forwards each lifecycle
 * callback to its own LifecycleRegistry. It registers itself with JMessageClient in onCreate and
 * unregisters in onDestroy, so subclasses can override onEventMainThread to receive
 * LoginStateChangeEvent. The container id is stored and returned as given, and
 * isNeedToAddBackStack returns true unless a subclass overrides it.
 */
package com.valnelin.labor.base;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

public class BaseFragment<A extends BaseActivity> extends Fragment implements LifecycleOwner {

    private int containerId;

    public A mActivity;

    /**
     * Owns this fragment's lifecycle state, which getLifecycle returns; each overridden callback
     * below pushes the matching event into it.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    public float mDensity;
    public int mDensityDpi;
    /**
     * Static, so every BaseFragment instance shares one width value, and the last fragment created
     * overwrites it.
     */
    public static int mWidth;
    public int mHeight;
    public float mRatio;
    public int mAvatarSize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // Registration here is matched by unRegisterEventReceiver in onDestroy; dropping either
        // side would leave events unreceived or a stale receiver registered.
        JMessageClient.registerEventReceiver(this);
        DisplayMetrics dm = new DisplayMetrics();
        // mActivity is already set because onAttach runs before onCreate in the Fragment
        // lifecycle.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // Scale factor against a 720x1280 reference, taking the tighter axis: 1080x1920 gives
        // min(1.5, 1.5) = 1.5, while 720x1440 gives min(1.0, 1.125) = 1.0.
        mRatio = Math.min((float) mWidth / 720, (float) mHeight / 1280);
        // Fifty density-independent pixels in real pixels, for example 150 when density is 3.0.
        mAvatarSize = (int) (50 * mDensity);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        // Down events are sent before the super call and up events after it, so observers see the
        // reverse order of creation.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Drops the registry back to CREATED once state is saved.
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        //noinspection unchecked
        mActivity = (A) requireActivity();
    }

    protected <T extends View> T findView(@IdRes int id) {
        // Relies on getView, so it only works after the fragment's view has been created.
        return getView().findViewById(id);
    }

    /**
     * fragment根容器id
     */
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * 获取根容器id
     *
     * @return 根容器id
     */
    public int getContainerId() {
        return containerId;
    }

    public A getBindingActivity() {
        return mActivity;
    }

    protected boolean isNeedToAddBackStack() {
        return true;
    }

    @Override
    public void onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
    }

    // Called by JMessageClient for login state changes
    public void onEventMainThread(LoginStateChangeEvent event) {

    }
}
