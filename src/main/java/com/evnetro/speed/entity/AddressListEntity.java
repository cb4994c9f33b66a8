/*
 * Wraps a list of AddressEntity. Unlike its items, this wrapper is not Serializable.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class AddressListEntity {

    private List<AddressEntity> list;

    public List<AddressEntity> getList() {
        return list;
    }

    public void setList(List<AddressEntity> list) {
        this.list = list;
    }
}
