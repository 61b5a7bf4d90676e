package com.valvolor.gps.view.convenientbanner.listener;

/**
 * Told the position of the banner page that was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
