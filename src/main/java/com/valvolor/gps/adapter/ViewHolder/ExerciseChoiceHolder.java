/*
 * Binds one exercise row that pairs the bound entity with the katakana entity at the matching
 * adapter index, showing both names, a progress level, and lock and choice styling. When the
 * entity's isLock is true, a tap toggles its choice. Otherwise a tap configures the shared
 * ExerciseShareTool at key 3 and opens ExerciseShareActivity. The holder registers itself as that
 * tool's listener, and sucShare then sets isLock on the row's section, saving each change through
 * DbUtil, with extra spans for some category 0 rows.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.exercise.ExerciseShareActivity;
import com.valvolor.gps.adapter.ExerciseGramarChoiceAdapter;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.app.GpApplication;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.ExerciseShareTool;
import com.valvolor.gps.listener.ExerciseShareSucListener;
import com.valvolor.gps.utils.DbUtil;
import com.valvolor.gps.view.GpsTextView;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 练习列表页面
 */

public class ExerciseChoiceHolder extends BaseHolder<GpsEntity> implements ExerciseShareSucListener {
    @ViewInject(R.id.tv_name_h)
    private GpsTextView mTvNameH;
    @ViewInject(R.id.tv_name_k)
    private GpsTextView mTvNameK;
    @ViewInject(R.id.iv_process)
    private ImageView mIvProcess;
    @ViewInject(R.id.ll_exercise)
    private LinearLayout mLlExercise;
    private GpsEntity gps;
    private ExerciseGramarChoiceAdapter adapter;

    public ExerciseChoiceHolder(ViewGroup parent, ExerciseGramarChoiceAdapter adapter) {
        super(parent, R.layout.item_exercise_choice);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
        this.adapter = adapter;
    }

    @Override
    public void setData(GpsEntity data) {
        super.setData(data);
        gps = data;
        // Category 1 entries sit one place after their katakana partner, so they read position
        // minus one; other categories use the adapter position unchanged.
        GpsEntity kGps = adapter.getLtKatakana().get(data.getCategory() == 1 ? getAdapterPosition() - 1 : getAdapterPosition());
        mTvNameH.setText(data.getName());
        mTvNameK.setText(kGps.getName());
        //答对的数量
        int completeNum = data.getRightSum() + kGps.getRightSum();
        data.setComplete(completeNum >= 8);
        mIvProcess.getDrawable().setLevel(completeNum);
        lockUI(gps.isLock());
        chooseUI(gps.isChoice());
    }

    @Event(R.id.ll_exercise)
    private void onLlExerciseClick(View v) {

        // When isLock is true, a tap flips the choice and refreshes the row found by subtracting
        // the section and one, e.g. position 7 in section 2 refreshes row 4.
        if (gps.isLock()) {
            gps.setChoice(!gps.isChoice());
            chooseUI(gps.isChoice());
            adapter.notifyItemChanged(getAdapterPosition() - gps.getSection() - 1);
        } else {
            shareDo();
        }
    }

    private void lockUI(boolean islock) {
        // isLock true gives the deep orange text colour, false the light one.
        int color = islock ? R.color.tv_orange_deep : R.color.tv_orange_low;
        mTvNameH.setTextColor(x.app().getResources().getColor(color));
        mTvNameK.setTextColor(x.app().getResources().getColor(color));
    }

    private void chooseUI(boolean isChoose) {
        // A chosen row gets a separate highlight for each column, while an unchosen row gets the
        // plain underline on both.
        int bgH = isChoose ? R.drawable.img_exer_choose : R.drawable.bg_tv_down_line;
        int bgK = isChoose ? R.drawable.bg_choose_k : R.drawable.bg_tv_down_line;
        mTvNameH.setBackgroundResource(bgH);
        mTvNameK.setBackgroundResource(bgK);
    }




    private void shareDo() {

        // Entry 3 of the application-wide SA collection holds the share tool; when it is null, the
        // tap does nothing.
        ExerciseShareTool exerciseShareTool = GpApplication.SA.get(3);
        if (exerciseShareTool != null) {
            // Registers this holder as the tool's ExerciseShareSucListener, so sucShare runs
            // against this holder's gps and adapter fields.
            exerciseShareTool.setListener(this);
            exerciseShareTool.setLtPreGps(adapter.getAllData());
            exerciseShareTool.setPosition(getAdapterPosition());
            exerciseShareTool.setType(gps.getCategory());
            jumpActivity(ExerciseShareActivity.class);
        }

    }

    @Override
    public void sucShare(int positionS) {
        // Sets isLock on the shared entry's row: category 2 spans 3 entries and the others 5,
        // starting section places before positionS. E.g. positionS 12 at section 2 covers indices
        // 10 to 14, or 9 to 13 for category 1.
        int section = gps.getSection();
        int num = gps.getCategory() == 2 ? 3 : 5;
        for (int i = 0; i < num; i++) {
            int position = positionS + (i - section);
            if (gps.getCategory() == 1) {
                position = position - 1;
            }
            // Indices past the last item are skipped, so a short final row updates only the
            // entries that exist.
            if (adapter.getAllData().size() - 1 < position) {
                continue;
            }
            // This local gps shadows the field; the category and row checks after the loop still
            // read the field, which is the entry that was shared.
            GpsEntity gps = adapter.getItem(position);
            gps.setLock(true);
           DbUtil.getInstance().updateGps(gps);
        }
        /**
         * 特殊规则 行与行之间的解锁
         */
        if (gps.getCategory() == 0) {
            // Category 0 rows 6 and 7 also lock 11 consecutive entries. Row 6 starts at positionS
            // minus section and row 7 starts six earlier, e.g. positionS 40 at section 1 gives
            // start 39 for row 6 or 33 for row 7.
            if (6 == gps.getRow() || 7 == gps.getRow()) {
                int startIndex = 0;
                if (6 == gps.getRow()) {
                    startIndex = positionS - section;
                } else {
                    startIndex = positionS - section - 6;
                }
                for (int i = startIndex; i < startIndex + 11; i++) {
                    GpsEntity unLockGps = adapter.getItem(i);
                    unLockGps.setLock(true);
                    DbUtil.getInstance().updateGps(unLockGps);
                }
            }
            // Rows above 7 lock the last 14 entries, e.g. size 60 gives indices 46 to 59.
            if (gps.getRow() > 7) {
                int size = adapter.getAllData().size();
                int startIndex = size - 10 - 4;
                for (int i = startIndex; i < size; i++) {
                    GpsEntity unLockGps = adapter.getItem(i);
                    unLockGps.setLock(true);
                    DbUtil.getInstance().updateGps(unLockGps);
                }

            }
        }
    }
}
