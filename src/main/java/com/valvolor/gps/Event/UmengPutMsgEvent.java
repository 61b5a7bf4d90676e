package com.valvolor.gps.Event;

/**
 * 功能：友盟推送Event
 */

public class UmengPutMsgEvent {
}
