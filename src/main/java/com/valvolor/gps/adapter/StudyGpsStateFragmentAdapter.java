/*
 * Feeds a ViewPager one StudyGpsFragment per GpsEntity in the given list. A fresh fragment is
 * created each time getItem is asked for a position.
 */
package com.valvolor.gps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.fragment.StudyGpsFragment;

import java.util.List;

public class StudyGpsStateFragmentAdapter extends FragmentStatePagerAdapter {
    private List<GpsEntity> listData;

    public StudyGpsStateFragmentAdapter(FragmentManager fm, List<GpsEntity> list) {
        super(fm);
        // The caller's list is kept by reference, so its size at each getCount call sets the
        // number of pages.
        this.listData = list;
    }

    @Override
    public Fragment getItem(int position) {
        return StudyGpsFragment.newInstance(listData.get(position));
    }

    @Override
    public int getCount() {
        return listData.size();
    }
}
