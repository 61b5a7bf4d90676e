/*
 * Event object carrying one boolean left flag, set in the constructor and replaceable later.
 */
package com.valvolor.gps.Event;

public class VpSmoothEvent {
    private boolean left;

    public VpSmoothEvent(boolean left) {
        setLeft(left);
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }
}
