/*
 * Feeds a ViewPager from a ready-made list of BaseFragment pages, in the list's order.
 */
package com.valvolor.gps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvolor.gps.fragment.base.BaseFragment;

import java.util.List;

public class StudyPageAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> ltFragment;

    public StudyPageAdapter(FragmentManager fm, List<BaseFragment> ltFragment) {
        super(fm);
        this.ltFragment = ltFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than building one, so a page keeps the same fragment
        // object across calls.
        return ltFragment.get(position);
    }

    @Override
    public int getCount() {
        return ltFragment.size();
    }
}
