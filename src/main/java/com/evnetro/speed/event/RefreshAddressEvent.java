/*
 * Holds no data; only its type distinguishes it from other events.
 */
package com.evnetro.speed.event;

public class RefreshAddressEvent {
}
