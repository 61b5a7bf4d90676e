package com.valvolor.gps.listener;

/**
 * Notified after a share succeeds, with the share type as an int.
 */
public interface ExerciseShareSucListener {

    /**
     * 分享成功
     *
     * @param type
     */
    void sucShare(int type);
}
