/*
 * Message list with a count. count is an Integer, so it stays null rather than 0 when unset, and
 * it need not equal the list's size.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class MessageListEntity {

    private Integer count;
    private List<MessageEntity> list;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<MessageEntity> getList() {
        return list;
    }

    public void setList(List<MessageEntity> list) {
        this.list = list;
    }
}
