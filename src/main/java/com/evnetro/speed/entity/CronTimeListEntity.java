/*
 * Wraps a list of strings; entries stay raw text with no parsing.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class CronTimeListEntity {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
