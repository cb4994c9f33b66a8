/*
 * Entry with an int type, a name and an int resourceId. Both ints read 0 when unset, so 0 cannot
 * tell "not set" apart from a real value.
 */
package com.evnetro.speed.entity;

public class MoreEntity {

    private int type;
    private String name;
    private int resourceId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
