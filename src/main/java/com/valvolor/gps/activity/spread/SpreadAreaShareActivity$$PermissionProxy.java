/*
 * Routes permission results to SpreadAreaShareActivity by request code. Code 289 is the activity's
 * REQUECT_CODE_SDCARD (0x121 = 256 + 32 + 1): grant calls requestSdcardSuccess, denied calls
 * requestSdcardFailed, and any other code does nothing.
 */
package com.valvolor.gps.activity.spread;

import com.zhy.m.permission.PermissionProxy;

public class SpreadAreaShareActivity$$PermissionProxy implements PermissionProxy<SpreadAreaShareActivity> {
    public SpreadAreaShareActivity$$PermissionProxy() {
    }

    public void grant(SpreadAreaShareActivity source, int requestCode) {
        switch(requestCode) {
            case 289:
                source.requestSdcardSuccess();
            default:
        }
    }

    public void denied(SpreadAreaShareActivity source, int requestCode) {
        switch(requestCode) {
            case 289:
                source.requestSdcardFailed();
            default:
        }
    }
}
