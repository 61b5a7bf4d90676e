/*
 * Grid screen listing the strings of the math array resource through StudyMathAdapter, with a
 * close button that finishes it.
 */
package com.valvolor.gps.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.adapter.StudyMathAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_math_old)
public class MathActivity extends BaseFramentActivity {

    @ViewInject(R.id.gridview)
    private GridView gridView;
    private StudyMathAdapter adapter;

    @Override
    protected void initResource() {
        // The array is read in initResource so the adapter exists before initWidget attaches it.
        String[] list = getResources().getStringArray(R.array.math);
        adapter = new StudyMathAdapter(list, this);
    }

    @Override
    protected void initWidget() {
        gridView.setAdapter(adapter);
        // A transparent selector hides the grid's default pressed and focus highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Event(R.id.btn_close)
    private void onBtnCloseClick(View view) {
        finish();
    }
}
