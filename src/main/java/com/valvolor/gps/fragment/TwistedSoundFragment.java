/*
 * Shows a three-column grid of GpsEntity items, filled by setData from a GpCombinTool: hiragana
 * entries become items and the katakana list goes to the adapter. Tapping an item logs the click
 * and plays its mp3, unless the entity's pre is 2. Playback uses a MediaPlayerUtil owned by this
 * fragment, built with the stored "voice" setting. The player is released in onDestroy.
 */
package com.valvolor.gps.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.TwisteSoundsAdapter;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.fragment.base.BaseFragment;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;
import com.valvolor.gps.utils.MediaPlayerUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_common_recyclerview)
public class TwistedSoundFragment extends BaseFragment implements RecyclerArrayAdapter.OnItemClickListener {
    @ViewInject(R.id.rc_common)
    private EasyRecyclerView mRcTws;
    private TwisteSoundsAdapter adapter;
    private MediaPlayerUtil mediaPlayerUtils;

    @Override
    protected void initResource() {
        adapter = new TwisteSoundsAdapter();
        // The player is created once, with the "voice" value read at creation time. A later change
        // to that setting does not reach this instance.
        mediaPlayerUtils = new MediaPlayerUtil(x.app(), AbSharedUtil.getInt(x.app(), "voice"));
    }

    @Override
    protected void initWidget() {
        adapter.setOnItemClickListener(this);
        final GridLayoutManager manager = new GridLayoutManager(x.app(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                // No header is added here, so the last item sits at adapter.getCount() - 1. That
                // position and position 21 span all three columns; the rest take one column each.
                return 21 == position || position == adapter.getCount() - 1 ? manager.getSpanCount() : 1;
            }
        });
        mRcTws.setLayoutManager(manager);
        mRcTws.setAdapter(adapter);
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
        // The click is already logged at this point, so taps on pre 2 entities are counted but
        // play nothing.
        if (gpsEntity.getPre() == 2)
            return;
        mediaPlayerUtils.play(gpsEntity.getMp3());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips release when no player was created.
        if (mediaPlayerUtils != null)
            mediaPlayerUtils.destory();
    }
}
