// Stand-in for Fragmentation's (me.yokeyword.fragmentation) fragment transactions: root loading,
// starting onto the back stack (with launch modes and results) and popping.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class TransactionDelegate {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment to) {
        to.getSupportDelegate().containerId = containerId;
        fm.beginTransaction()
                .add(containerId, (Fragment) to, to.getClass().getName())
                .commitNowAllowingStateLoss();
    }

    /**
     * Adds to over from in from's container and puts the step on the back stack, so a pop shows from
     * again. requestCode >= 0 asks for a result, handed to from when to is popped.
     */
    static void start(FragmentManager fm, ISupportFragment from, ISupportFragment to, int requestCode,
                      int launchMode, String tag) {
        if (tag == null) tag = to.getClass().getName();
        if (from == null) from = SupportHelper.getTopFragment(fm);
        if (launchMode == ISupportFragment.SINGLETOP && from != null && from.getClass() == to.getClass()) {
            return;
        }
        if (launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment existing = SupportHelper.findFragment(fm, to.getClass());
            if (existing != null) {
                popTo(fm, to.getClass(), false);
                return;
            }
        }
        int containerId = from != null ? from.getSupportDelegate().containerId : android.R.id.content;
        if (containerId == 0 && from != null && ((Fragment) from).getView() != null
                && ((Fragment) from).getView().getParent() instanceof android.view.View) {
            containerId = ((android.view.View) ((Fragment) from).getView().getParent()).getId();
        }
        SupportFragmentDelegate toDelegate = to.getSupportDelegate();
        toDelegate.containerId = containerId;
        if (requestCode >= 0 && from != null) {
            toDelegate.requestCode = requestCode;
            toDelegate.resultTarget = from;
        }
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction()
                .add(containerId, (Fragment) to, tag);
        if (from != null) ft.hide((Fragment) from);
        ft.addToBackStack(tag).commitAllowingStateLoss();
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /** Pops down to the fragment of class target; with includeTarget it goes too. */
    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget) {
        String name = target.getName();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStackImmediate(name, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
        // Not on the back stack: the target is the root, below every entry.
        if (!includeTarget && fm.findFragmentByTag(name) != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
