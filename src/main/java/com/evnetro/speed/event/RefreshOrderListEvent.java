/*
 * Field-less event class; only its type conveys anything.
 */
package com.evnetro.speed.event;

public class RefreshOrderListEvent {
}
