/*
 * Dispatches permission outcomes for SpreadShareActivity: request code 289, equal to its
 * REQUECT_CODE_SDCARD of 0x121, calls requestSdcardSuccess when granted and requestSdcardFailed
 * when denied; every other code is ignored.
 */
package com.valvolor.gps.activity.spread;

import com.zhy.m.permission.PermissionProxy;

public class SpreadShareActivity$$PermissionProxy implements PermissionProxy<SpreadShareActivity> {
    public SpreadShareActivity$$PermissionProxy() {
    }

    public void grant(SpreadShareActivity source, int requestCode) {
        switch(requestCode) {
            case 289:
                source.requestSdcardSuccess();
            default:
        }
    }

    public void denied(SpreadShareActivity source, int requestCode) {
        switch(requestCode) {
            case 289:
                source.requestSdcardFailed();
            default:
        }
    }
}
