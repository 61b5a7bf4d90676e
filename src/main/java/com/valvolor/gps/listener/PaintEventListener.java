/*
 * Callback interface whose single no-argument method, move, reports a drawing event.
 */
package com.valvolor.gps.listener;

public interface PaintEventListener {

    /**
     * 绘图事件监听
     */
    void move();
}
