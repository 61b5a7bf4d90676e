/*
 * Supplies a footer row for an EasyRecyclerView adapter: onCreateView inflates and scales the
 * footer layout and keeps the parent's Context, and onBindView attaches a click handler that logs
 * the "Boutique" analytics event and opens MoreClsActivity. The handler starts the activity
 * through the stored Context, so onCreateView must have run before any click.
 */
package com.valvolor.gps.adapter.ViewFooter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.MoreClsActivity;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public class MoreCommonFooter implements RecyclerArrayAdapter.ItemView {
    /**
     * Set in onCreateView from the parent view; the click handler starts the activity through it,
     * while the Intent itself is built with the application context.
     */
    private Context context;
    @Override
    public View onCreateView(ViewGroup parent) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_more_cls_footer, parent, false);
        AutoUtils.auto(view);
        return view;
    }

    @Override
    public void onBindView(View headerView) {
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(x.app(), "Boutique");
                Intent intent = new Intent(x.app(), MoreClsActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
