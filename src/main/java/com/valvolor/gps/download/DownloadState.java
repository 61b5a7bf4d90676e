/*
 * Pairs each download state with a fixed int and converts back, so a state can be stored as a
 * number.
 */
package com.valvolor.gps.download;

/**
 * State of a video download; stored in DownloadInfo as its value.
 */
public enum DownloadState {
    WAITING(0), STARTED(1), FINISHED(2), STOPPED(3), ERROR(4);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Any code outside 0 to 3 falls to ERROR; for example, valueOf(2) gives FINISHED and
     * valueOf(7) gives ERROR.
     */
    public static DownloadState valueOf(int value) {
        switch (value) {
            case 0:
                return WAITING;
            case 1:
                return STARTED;
            case 2:
                return FINISHED;
            case 3:
                return STOPPED;
            default:
                return ERROR;
        }
    }
}
