/*
 * Binds a group heading row whose icon reflects the choices of the entries that follow it in the
 * same adapter. setData reads the next item to learn the group's category and row. updateUI then
 * counts the chosen entries in that group and sets the heading's choice and the icon level.
 * Tapping the icon while the next item's isLock is true flips the heading's choice, copies it to
 * the group's entries whose remark is not "0", and refreshes the whole list.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.ExerciseGramarChoiceAdapter;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 练习列表预览选词页面
 */

public class ExerciseChoicePreHolder extends BaseHolder<GpsEntity> {

    @ViewInject(R.id.cb_choice)
    private ImageView mIvLock;
    private GpsEntity gpsNext;
    private GpsEntity gps;
    private ExerciseGramarChoiceAdapter adapter;

    public ExerciseChoicePreHolder(ViewGroup parent, ExerciseGramarChoiceAdapter adapter) {
        super(parent, R.layout.item_exercise_choice_pre);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
        this.adapter = adapter;
    }

    @Override
    public void setData(GpsEntity data) {
        super.setData(data);
        gps = data;
        // The following item defines the group, and getItem at position plus one is read
        // unconditionally, so a heading must not be the last item.
        gpsNext = adapter.getItem(getAdapterPosition()+1);
        updateUI();
    }

    //根据本组已选中的条目数更新选中状态和锁定图标
    private void updateUI(){
        //是否有选择几个
        int num = 0;
        //需要扫描几个
        int needToRead = gpsNext.getCategory() == 2?3:5;
        //开始查找的下标
        int start =gpsNext.getCategory() == 1&&gpsNext.getRow()!=4?getAdapterPosition():getAdapterPosition()+1;
        // Together with the line above, category 1 always starts at this heading's own position
        // (row 4 reaches it as plus one minus one), and other categories start at the next item.
        // E.g. a heading at 10 scans 10 to 14 for category 1 and 11 to 15 for category 0.
        start = gpsNext.getCategory() == 1&&gpsNext.getRow()==4?start-1:start;
        for (int i = start; i < start+needToRead; i++) {
            if (adapter.getAllData().size()-1<i){
                continue;
            }
            GpsEntity gpsTemp = adapter.getItem(i);
            if (gpsTemp.isChoice()){
                num++;
            }
        }
        // The heading counts as chosen only when every scanned slot is chosen, e.g. 5 of 5. Slots
        // past the list end are skipped but still required, so a cut-off group never reaches the
        // count.
        gps.setChoice(num==needToRead);
        /**
         * 特殊规则
         */
        if (gpsNext.getCategory() == 0){
            if (gpsNext.getRow()==7){
                gps.setChoice(num>=3);
            }
            if (gpsNext.getRow()==9){
                gps.setChoice(num>=2);
            }
            if (gpsNext.getRow()==10){
                gps.setChoice(num>=1);
            }
        }
        // While the next item's isLock is true, icon level 1 or 0 shows chosen or not chosen;
        // otherwise the icon shows level 2.
        if (gpsNext.isLock()){
            mIvLock.getDrawable().setLevel(gps.isChoice()?1:0);
        }else {
            mIvLock.getDrawable().setLevel(2);
        }
    }

    @Event(R.id.cb_choice)
    private void onCbChoiceClick(View view){
        if (gpsNext.isLock()){
            gps.setChoice(!gps.isChoice());
            mIvLock.getDrawable().setLevel(gps.isChoice()?1:0);
            //需要扫描几个
            int needToRead = gpsNext.getCategory() == 2?3:5;
            // Uses the same start rule and span as updateUI, so a tap changes exactly the entries
            // that updateUI counts.
            int start =gpsNext.getCategory() == 1&&gpsNext.getRow()!=4?getAdapterPosition():getAdapterPosition()+1;
            start = gpsNext.getCategory() == 1&&gpsNext.getRow()==4?start-1:start;
            for (int i = start; i < start+needToRead; i++) {
                if (adapter.getAllData().size()-1<i){
                    continue;
                }
                GpsEntity gpsTemp = adapter.getItem(i);
                // Entries with remark "0" keep their own choice and are never changed by the
                // heading.
                if (!"0".equals(gpsTemp.getRemark())){
                    gpsTemp.setChoice(gps.isChoice());
                }
            }
            // Refreshes the whole list so the changed entries and this heading rebind from the
            // updated choices.
            adapter.notifyDataSetChanged();
        }
    }
}
