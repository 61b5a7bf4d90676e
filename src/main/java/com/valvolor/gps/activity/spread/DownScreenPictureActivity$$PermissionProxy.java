/*
 * Routes permission results for DownScreenPictureActivity. Request code 289, the value of its
 * REQUECT_CODE_SDCARD (0x121), calls requestSdcardSuccess when granted and requestSdcardFailed
 * when denied. Every other code is ignored.
 */
package com.valvolor.gps.activity.spread;

import com.zhy.m.permission.PermissionProxy;

public class DownScreenPictureActivity$$PermissionProxy implements PermissionProxy<DownScreenPictureActivity> {

     @Override
     public void grant(DownScreenPictureActivity source, int requestCode) {
         switch (requestCode)
         {
         case 289:
         {
             source.requestSdcardSuccess();
             break;
         }
         default:
             break;
         }
     }

     @Override
     public void denied(DownScreenPictureActivity source, int requestCode) {
         switch (requestCode)
         {
         case 289:
         {
             source.requestSdcardFailed();
             break;
         }
         default:
             break;
         }
     }
 }
