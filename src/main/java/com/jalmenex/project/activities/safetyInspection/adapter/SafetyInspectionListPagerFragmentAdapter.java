/*
 * Backs a ViewPager with one SafetyInspectionCommonChildListFragment per state string, all created
 * in the constructor with their index and state. The page count and titles come from titles, so
 * titles must be no longer than states or getItem goes out of bounds. getItemPosition returns
 * POSITION_NONE, so every notifyDataSetChanged makes the pager drop and re-add all pages.
 * setCurrentFragmentData pushes a list of Danger items into one page, and getTabView builds a
 * custom tab showing that page's title.
 */
package com.jalmenex.project.activities.safetyInspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.safetyInspection.SafetyInspectionCommonChildListFragment;
import com.jalmenex.project.activities.safetyInspection.data.Danger;

import java.util.ArrayList;
import java.util.List;

public class SafetyInspectionListPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> mTitles;
    private ArrayList<String> mStates;
    private final Context context;
    /**
     * Initial capacity of 4 only; the real size equals states.size().
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(4);

    public ArrayList<Fragment> getFragments() {
        return mFragments;
    }

    public SafetyInspectionListPagerFragmentAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<String> states, Context context) {
        super(fm);
        mTitles = titles;
        mStates = states;
        // Example: states of size 3 create fragments for indexes 0, 1 and 2, each paired with
        // states.get(i).
        for (int i = 0; i < mStates.size(); i++) {
            mFragments.add(SafetyInspectionCommonChildListFragment.newInstance(i,mStates.get(i)));
        }
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so the pager recreates all of them on each data change
        // instead of keeping the old ones.
        return POSITION_NONE;
    }

    public Fragment getCurrentFragment(int position) {
        return mFragments.get(position);
    }

    public void setCurrentFragmentData(int position, List<Danger> data) {
        Fragment fragment = mFragments.get(position);
        // Pages of any other type are skipped without error.
        if (fragment instanceof SafetyInspectionCommonChildListFragment) {
            ((SafetyInspectionCommonChildListFragment) fragment).setListData(data);
        }
    }

    public View getTabView(int position) {
        // With a null root, the layout_* attributes of the inflated root are ignored until the tab
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_safety_list, null);
        TextView tabText = view.findViewById(R.id.tv_tab_name);
        TextView tabSize = view.findViewById(R.id.tv_tab_value);
        tabText.setText(mTitles.get(position));
        return view;
    }
}
