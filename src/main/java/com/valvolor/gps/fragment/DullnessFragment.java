/*
 * Shows a six-column grid of GpsEntity items under a DullnessExerciseHead header. setData fills it
 * from a GpCombinTool, adding the hiragana entries as items and handing the katakana list to the
 * adapter. initWidget uses the adapter that initResource creates, so initResource has to run
 * first. Tapping an item logs the click and opens StudyGpsActivity with that entity, unless its
 * pre value is 1 or 2.
 */
package com.valvolor.gps.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.StudyGpsActivity;
import com.valvolor.gps.adapter.DullnessAdapter;
import com.valvolor.gps.adapter.ViewHeader.DullnessExerciseHead;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.fragment.base.BaseFragment;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_common_recyclerview)
public class DullnessFragment extends BaseFragment implements RecyclerArrayAdapter.OnItemClickListener {
    @ViewInject(R.id.rc_common)
    private EasyRecyclerView mRcGpDullness;
    private DullnessAdapter adapter;

    @Override
    protected void initResource() {
        adapter = new DullnessAdapter();
    }

    @Override
    protected void initWidget() {
        adapter.addHeader(new DullnessExerciseHead());
        adapter.setOnItemClickListener(this);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                // Position 0 (the header), position 25 and the position equal to
                // adapter.getCount() span all six columns. Every other cell takes one column.
                return position == 0 || 25 == position ||
                        position == adapter.getCount() ? manager.getSpanCount() : 1;
            }
        });
        mRcGpDullness.setLayoutManager(manager);
        mRcGpDullness.setAdapter(adapter);
    }

    @Override
    public void setData(Object object) {
        GpCombinTool gpCombinTool = (GpCombinTool) object;
        adapter.setLtKatakana(gpCombinTool.getLtKatakana());
        adapter.addAll(gpCombinTool.getLtHiragana());
    }

    @Override
    public void onItemClick(int position) {
        collectionsClick("OneTestSelected");
        GpsEntity gpsEntity = adapter.getItem(position);
        // The click is logged before this check, so taps on entities with pre 1 or 2 are still
        // counted but open nothing.
        if (gpsEntity.getPre() == 1 || gpsEntity.getPre() == 2)
            return;
        Bundle bundle = new Bundle();
        // The entity goes under the "DATA" key, the same key StudyGpsFragment reads its entity
        // from.
        bundle.putParcelable("DATA", gpsEntity);
        jumpActivity(StudyGpsActivity.class, bundle);
    }
}
