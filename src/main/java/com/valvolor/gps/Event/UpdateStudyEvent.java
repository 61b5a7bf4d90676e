/*
 * Event object carrying one integer change value, set in the constructor and replaceable later.
 */
package com.valvolor.gps.Event;

public class UpdateStudyEvent {
    private int change;

    public UpdateStudyEvent(int change) {
        setChange(change);
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }
}
