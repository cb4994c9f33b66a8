/*
 * Message object holding a single public type string, set when constructed.
 */
package com.evnetro.speed.event;

public class AdEvent {
    public String type;

    public AdEvent(String type) {
        this.type = type;
    }
}
