/*
 * Wraps a list of LastMessageEntity items; getList hands back the stored list itself.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class LastMessageListEntity {

    private List<LastMessageEntity> list;

    public List<LastMessageEntity> getList() {
        return list;
    }

    public void setList(List<LastMessageEntity> list) {
        this.list = list;
    }
}
