package com.valvolor.gps.rx.rxbus;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum ThreadMode {
    /** 当前线程 **/
    CURRENT_THREAD,
    /** 主线程 **/
    MAIN,
    /** 其它线程 **/
    NEW_THREAD,
    IO
}
