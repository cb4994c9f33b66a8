/*
 * Marker type without payload; only its class identifies it.
 */
package com.evnetro.speed.event;

public class ShowShade1Event {
}
