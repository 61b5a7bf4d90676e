package com.valvolor.gps.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: makes its view once, then shows the data of its position.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
