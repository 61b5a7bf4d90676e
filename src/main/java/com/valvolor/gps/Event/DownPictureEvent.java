package com.valvolor.gps.Event;

/**
 * 功能：保存图片Event
 */

public class DownPictureEvent {
}
