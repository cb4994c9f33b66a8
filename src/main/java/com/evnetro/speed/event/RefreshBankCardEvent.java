/*
 * No state at all; only the class identifies it.
 */
package com.evnetro.speed.event;

public class RefreshBankCardEvent {
}
