/*
 * List screen of text pairs with audio for one category code cat ("1" to "3"): initResource reads
 * cat from the launch bundle and posts a HappyPracApi request, and the reply fills rows that each
 * have a play button. A successful reply is parsed, each entry is saved to the database and its
 * mp3 fetched in the background; on failure the rows come from stored entries instead. ltData is
 * shared between building the rows and onClick, which finds the entry through the button's tag
 * index.
 */
package com.valvolor.gps.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.common.ImageOptionsUtils;
import com.valvolor.gps.db.DbOperator;
import com.valvolor.gps.api.HappyPracApi;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.utils.Ablibrary.AbFileUtil;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;
import com.valvolor.gps.utils.DbUtil;
import com.valvolor.gps.utils.MediaPlayerUtil;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_animation_old)
public class AnimationActivity extends BaseFramentActivity implements HttpResponseListener, View.OnClickListener {
    @ViewInject(R.id.llyout_content)
    private LinearLayout llyoutContent;
    @ViewInject(R.id.tv_gift)
    private TextView TvGift;
    @ViewInject(R.id.llyout_title)
    private ImageView imgTitle;
    private String[] moreGift;
    private String cat = "1";
    private MediaPlayerUtil mediaPlayerUtils;
    private List<HappyResopneseEntity> ltData;
    private HttpManager manager;
    private int[] titleSrc;

    /**
     * Static, so downloads from every instance of this screen share one executor.
     */
    private static final Executor executor = new PriorityExecutor(2, true);

    @Override
    protected void initResource() {
        moreGift = getResources().getStringArray(R.array.gift);
        mediaPlayerUtils = new MediaPlayerUtil(this);
        // Index 0 is a filler so cat "1" to "3" index titleSrc directly; moreGift has no filler,
        // hence the -1 in initWidget.
        titleSrc = new int[]{0, R.mipmap.img_title_animal, R.mipmap.img_title_fanshion, R.mipmap.img_title_emotion};
        // Without a bundle no request is made, cat keeps its default "1" and the list stays empty.
        if (bundle != null) {
            manager = new HttpManager(this, this);
            cat = bundle.getString("cat");
            manager.doPost(new HappyPracApi(cat));
        }
    }

    @Override
    protected void initWidget() {
        // Example: cat "2" selects titleSrc[2] for the title and moreGift[1] for the gift text.
        imgTitle.setImageResource(titleSrc[Integer.valueOf(cat)]);
        TvGift.setText(moreGift[Integer.valueOf(cat)-1]);
    }


    @Event(R.id.rlyout_gifts)
    private void onrlyoutGiftsClick(View view) {
        jumpActivity(MoreClsActivity.class);
    }

    @Event(R.id.btn_close)
    private void btnCloseClick(View view) {
        finish();
    }

    @Override
    public void onFailure(String content) {
        // Falls back to stored entries for this cat, the kind onSuccess saves.
        ltData = DbOperator.getHappyStudy(cat);
        initStudyWidget(ltData);
    }

    @Override
    public void onSuccess(String content, String mothed) {
        ltData = JSONObject.parseArray(content, HappyResopneseEntity.class);
        for (HappyResopneseEntity entity : ltData) {
            try {
                // A failed save is only logged; the entry is still shown and its mp3 still
                // fetched.
                DbUtil.getInstance().db.save(entity);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // downMp3 returns before any download finishes; the entity gains its local path later,
            // and onClick reads it at click time, so a finished download is picked up.
            downMp3(entity);
        }
        initStudyWidget(ltData);
    }

    private void initStudyWidget(List<HappyResopneseEntity> ltData) {
        // A null or empty list leaves the current rows untouched.
        if (ltData != null && ltData.size() != 0) {
            llyoutContent.removeAllViews();
            for (int index = 0; index < ltData.size(); index++) {
                HappyResopneseEntity pracEntity = ltData.get(index);
                final View view;
                // Only category "1" uses the layout with a picture; other categories show
                // text-only rows.
                if ("1".equals(cat)) {
                    view = View.inflate(this, R.layout.llyout_animation_item, null);
                    ImageView img = (ImageView) view.findViewById(R.id.img);
                    x.image().bind(img, pracEntity.getImage(), ImageOptionsUtils.get(0, 0, 0));
                } else {
                    view = View.inflate(this, R.layout.llyout_fanshion_item, null);
                }
                AutoUtils.auto(view);
                ImageButton btnPlay = (ImageButton) view.findViewById(R.id.btn_play);
                llyoutContent.addView(view);
                TextView tvJp = (TextView) view.findViewById(R.id.tv_top);
                TextView tvCn = (TextView) view.findViewById(R.id.tv_low);
                tvJp.setText(pracEntity.getJp_content());
                tvCn.setText(pracEntity.getCn_content());
                // The tag is the row's position in ltData, read back in onClick.
                btnPlay.setTag(index);
                btnPlay.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int index = Integer.valueOf(v.getTag().toString());
        HappyResopneseEntity pracEntity = ltData.get(index);
        // Plays the downloaded file when fileMp3 is set, otherwise the audio address from the
        // reply.
        if (AbStrUtil.isEmpty(pracEntity.getFileMp3())) {
            mediaPlayerUtils.playLocalMp3(pracEntity.getAudio(), v);
        } else {
            mediaPlayerUtils.playLocalMp3(pracEntity.getFileMp3(), v);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayerUtils.destory();
    }

    private void downMp3(final HappyResopneseEntity entity) {
        // The file name is the entry id, so an entry already downloaded is reused instead of
        // fetched again; example: id 7 gives the download dir followed by 7.mp3.
        final String saveFile = AbFileUtil.getFileDownloadDir(this) + entity.getId() + ".mp3";
        if (new File(saveFile).exists()) {
            // Here the path is set only on the entity, not written to the database.
            entity.setFileMp3(saveFile);
        } else {
            //断点下载
            RequestParams params = new RequestParams(entity.getAudio());
            params.setSaveFilePath(saveFile);
            // Auto-resume lets an interrupted download continue from the partial file on a later
            // attempt.
            params.setAutoResume(true);
            params.setExecutor(executor);
            params.setCancelFast(true);
            x.http().get(params, new Callback.CommonCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    try {
                        entity.setFileMp3(result.getAbsolutePath());
                        // Persists the local path on the stored row.
                        DbUtil.getInstance().db.update(entity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

                // Errors are ignored; the entry keeps playing from its audio address.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key initResource reads from bundle.
        outState.putString("cat", cat);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keeps an existing bundle and otherwise uses the saved state, which holds cat under
        // "cat".
        bundle = bundle != null ? bundle : savedInstanceState;
    }
}
