/*
 * Empty class that holds nothing, so its type is the signal.
 */
package com.evnetro.speed.event;

public class ShowShade2Event {
}
