/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.valvolor.gps.Event;

public class UpdateUiSucEvent {
}
