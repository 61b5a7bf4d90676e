package com.valvolor.gps.listener;

/**
 * Notified after a share succeeds, with the shared item's position.
 */
public interface ExerciseShareSucListener {

    /**
     * 分享成功
     *
     * @param position
     */
    void sucShare(int position);
}
