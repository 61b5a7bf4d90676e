/*
 * Base for recycler rows that adds analytics events and screen launching, both done through the
 * row's own context.
 */
package com.valvolor.gps.adapter.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the list rows, with the screens' navigation and analytics helpers.
 */
public class BaseHolder<T> extends BaseViewHolder<T> {

    public BaseHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    public void collectionsClick(String eventId) {
        MobclickAgent.onEvent(getContext(), eventId);
    }

    public void jumpActivity(Class activity) {
        getContext().startActivity(new Intent(getContext(), activity));
    }

    public void jumpActivity(Class activity, Bundle bundle) {
        Intent intent = new Intent(getContext(), activity);
        // The bundle's entries become the started screen's extras.
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }
}
