/*
 * Shows a six-column grid of GpsEntity items under a VoiceHead header, filled by setData from a
 * GpCombinTool. Tapping an item logs the click and opens StudyGpsActivity with that entity, unless
 * its pre is 1 or its remark is "0". initConstant is overridden to do nothing.
 */
package com.valvolor.gps.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.StudyGpsActivity;
import com.valvolor.gps.adapter.ViewHeader.VoiceHead;
import com.valvolor.gps.adapter.VoiceAdapter;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.fragment.base.BaseFragment;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_common_recyclerview)
public class VoicelessFragment extends BaseFragment implements RecyclerArrayAdapter.OnItemClickListener {

    @ViewInject(R.id.rc_common)
    private EasyRecyclerView mRcGp;
    private VoiceAdapter adapter;

    @Override
    protected void initConstant() {

    }

    @Override
    protected void initResource() {
        adapter = new VoiceAdapter();
    }

    @Override
    protected void initWidget() {
        adapter.setOnItemClickListener(this);
        final GridLayoutManager manager = new GridLayoutManager(x.app(), 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                // Position 0 (the header) and the position equal to adapter.getCount() span all
                // six columns. Every other cell takes one column.
                return position == 0 || position ==
                        adapter.getCount() ? manager.getSpanCount() : 1;
            }
        });
        mRcGp.setLayoutManager(manager);
        mRcGp.setAdapter(adapter);
    }

    @Override
    public void setData(Object object) {
        GpCombinTool gpCombinTool = (GpCombinTool) object;
        // The header is added in setData, just before the items, rather than in initWidget as
        // DullnessFragment does.
        adapter.addHeader(new VoiceHead());
        adapter.setLtKatakana(gpCombinTool.getLtKatakana());
        adapter.addAll(gpCombinTool.getLtHiragana());
    }

    @Override
    public void onItemClick(int position) {
        collectionsClick("OneTestSelected");
        GpsEntity gpsEntity = adapter.getItem(position);
        // Remark "0" is the same marker that comBinGps skips when mode is true. Taps on those
        // entries, and on entries with pre 1, are logged but open nothing.
        if (gpsEntity.getPre() == 1 || "0".equals(gpsEntity.getRemark()))
            return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", gpsEntity);
        jumpActivity(StudyGpsActivity.class, bundle);
    }
}
