/*
 * Carries one public address id string, assigned once in the constructor.
 */
package com.evnetro.speed.event;

public class ChoseAddressEvent {

    public String addressId;

    public ChoseAddressEvent(String addressId) {
        this.addressId = addressId;
    }
}
