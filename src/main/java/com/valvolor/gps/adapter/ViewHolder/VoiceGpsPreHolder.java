/*
 * Shows a row with an entity name; tapping it posts a video download request and, on success,
 * opens VideoActivity with the returned path. On a mobile network a confirm alert comes first, and
 * only its first button starts the request; otherwise the request is posted at once. The holder
 * listens to both the HTTP manager and the alert, and the stored entity links the tap, the request
 * and the success callback.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.VideoActivity;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.api.VedioDownApi;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoiceGpsPreHolder extends BaseHolder<GpsEntity> implements HttpResponseListener, OnItemClickListener {

    @ViewInject(R.id.tv_pre)
    private TextView mTvPre;
    private HttpManager manager;
    private GpsEntity gps;
    /**
     * Built once in the constructor and reused for every tap on this holder.
     */
    private AlertView alertViewLook; //弹出框处理 非wifi环境


    public VoiceGpsPreHolder(ViewGroup parent) {
        super(parent, R.layout.item_voice_pre);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
        manager = new HttpManager(parent.getContext(), this);
        alertViewLook = new AlertView("提示", "当前不是wifi环境\n" +
                "继续操作会消耗流量\n" +
                "是否继续观看？", null, null, new String[]{"继续", "暂不操作"}, parent.getContext(), AlertView.Style.Alert, this);
    }

    @Override
    public void setData(GpsEntity data) {
        super.setData(data);
        gps = data;
        mTvPre.setText(data.getName());
    }

    @Event(R.id.tv_pre)
    private void onTvPreClick(View view) {
        // The download starts directly only when AbAppUtil.isMobile returns false.
        if (AbAppUtil.isMobile(x.app())) {
            alertViewLook.show();
        } else {
            manager.doPost(new VedioDownApi(gps.getMp3(), true));
        }
    }

    @Override
    public void onSuccess(String content, String mothed) {
        collectionsClick("VideoPlay");
        Bundle bundle = new Bundle();
        bundle.putString("title", gps.getName());
        bundle.putString("path", content);
        jumpActivity(VideoActivity.class, bundle);
    }

    @Override
    public void onFailure(String content) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the first button in the alert's array, so only that choice posts the
        // request; the other button does nothing here.
        if (position == 0) {
            manager.doPost(new VedioDownApi(gps.getMp3(), true));
        }
    }
}
