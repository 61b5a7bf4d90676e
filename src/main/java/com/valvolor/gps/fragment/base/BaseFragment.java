package com.valvolor.gps.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

/**
 * Base of the fragments: injects the xUtils views, then runs initConstant, initResource and
 * initWidget.
 */
public abstract class BaseFragment extends BaseToolFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        initConstant();
        initResource();
        initWidget();
        return view;
    }

    protected void initConstant() {
    }

    protected abstract void initResource();

    protected abstract void initWidget();

    /** Hands the fragment its data; fragments that show data override it. */
    public void setData(Object data) {
    }

    public void collectionsClick(String eventId) {
        MobclickAgent.onEvent(getActivity(), eventId);
    }
}
