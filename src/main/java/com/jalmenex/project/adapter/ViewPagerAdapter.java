/*
 * Supplies a pager with fragments from a caller-given list: each page index maps to the fragment
 * at the same list position, and the page count is the list size.
 */
package com.jalmenex.project.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmList;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList){
        super(fm);
        mFragmList = fragmentList;
    }

    @Override
    public Fragment getItem(int index) {
        return mFragmList.get(index);
    }

    @Override
    public int getCount() {
        return mFragmList.size();
    }

}
