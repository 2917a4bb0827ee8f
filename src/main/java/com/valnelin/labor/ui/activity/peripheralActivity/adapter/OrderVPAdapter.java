/*
 * Supplies ViewPager2 pages from a fragment list given by the caller: page i is fragments.get(i),
 * and the count is the list's size.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * The order screen's pages: one fragment per order state.
 */
public class OrderVPAdapter extends FragmentStateAdapter {
    private final List<Fragment> mFragments;

    public OrderVPAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        // The list is kept by reference, not copied, so changing it later changes the pages
        // without notifying the adapter.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the same fragment instance each time rather than creating a new one.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
