// Stand-in for Fragmentation's (me.yokeyword.fragmentation) SupportActivityDelegate: the activity side
// of the fragment stack: root loading, starting, popping and back dispatch to the visible fragment.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    private FragmentManager fm() {
        return activity.getSupportFragmentManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    /**
     * Empty in this stub, unlike Fragmentation, where this and onDestroy set up and release the
     * debug view of the fragment stack.
     */
    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    /** No transition ever blocks touches here, so the activity always dispatches the event. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Gives a handle with no options, unlike Fragmentation's, whose handle can set a tag, custom
     * animations or shared elements before a start.
     */
    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction();
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void post(Runnable runnable) {
        TransactionDelegate.post(runnable);
    }

    /** The visible fragment (and its visible children first) may take back; else the activity does. */
    public void onBackPressed() {
        if (dispatchBack(SupportHelper.getActiveFragment(fm()))) {
            return;
        }
        support.onBackPressedSupport();
    }

    private boolean dispatchBack(ISupportFragment fragment) {
        if (fragment == null) return false;
        ISupportFragment child = SupportHelper.getActiveFragment(((androidx.fragment.app.Fragment) fragment).getChildFragmentManager());
        if (dispatchBack(child)) return true;
        return fragment.onBackPressedSupport();
    }

    /** Pops the top fragment while one is on the back stack, else finishes the activity. */
    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRootFragment(fm(), containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(fm(), null, toFragment, -1, launchMode, null);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> pop, boolean includePop) {
        TransactionDelegate.popTo(fm(), pop, includePop);
        TransactionDelegate.start(fm(), null, toFragment, -1, ISupportFragment.STANDARD, null);
    }

    public void popTo(Class<?> target, boolean includeTargetFragment) {
        popTo(target, includeTargetFragment, null);
    }

    public void popTo(Class<?> target, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        TransactionDelegate.popTo(fm(), target, includeTargetFragment);
        if (afterPopTransactionRunnable != null) {
            post(afterPopTransactionRunnable);
        }
    }

    /**
     * popAnim is ignored in this stub, unlike Fragmentation, which uses it as the animation of the
     * pop.
     */
    public void popTo(Class<?> target, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        popTo(target, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void pop() {
        TransactionDelegate.pop(fm());
    }
}
