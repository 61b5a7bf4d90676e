/*
 * Shows one row that pairs a Chinese text with a trimmed Japanese text and plays that row's audio
 * when the play button is tapped. The constructor injects the annotated views and scales the
 * layout before setData can run. setData keeps the entity so the click handler can read its audio
 * fields later, through the player supplied by the caller.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;
import com.valvolor.gps.utils.MediaPlayerUtil;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MathHolder extends BaseHolder<HappyResopneseEntity> {
    private MediaPlayerUtil playerUtil;//音频播放控制类

    @ViewInject(R.id.tv_name)
    private TextView mTvName;//日语内容

    @ViewInject(R.id.tv_number)
    private TextView mTvNumber;//中文内容

    //当然也需要个数据实体类，否则整不明白
    private HappyResopneseEntity data;

    /**
     * Injection must happen before setData, because mTvName and mTvNumber stay null until
     * x.view().inject fills them.
     */
    public MathHolder(ViewGroup parent, MediaPlayerUtil playerUtil) {
        super(parent, R.layout.item_math);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
        this.playerUtil = playerUtil;
    }

    @Override
    public void setData(HappyResopneseEntity data) {
        super.setData(data);
        this.data = data;
        //然后给页面的控件赋值
        mTvNumber.setText(data.getCn_content());
        // Only the Japanese text is trimmed, so setData expects getJp_content to be non-null.
        mTvName.setText(data.getJp_content().trim());
    }

    //播放按钮设置
    @Event(R.id.ibtn_play)
    private void onIbtnPlayClick(View view) {
        collectionsClick("DigitalPlay");
        // When getFileMp3 is empty per AbStrUtil, the getAudio value is played instead; either way
        // the tapped view goes to the player along with the path.
        if (AbStrUtil.isEmpty(data.getFileMp3())) {
            playerUtil.playLocalMp3(data.getAudio(), view);
        } else {
            playerUtil.playLocalMp3(data.getFileMp3(), view);
        }

    }


}
