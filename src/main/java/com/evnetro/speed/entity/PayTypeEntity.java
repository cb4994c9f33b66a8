/*
 * One payment choice with a type, an icon and a name, all strings. type is text rather than an
 * int, so it is matched as text.
 */
package com.evnetro.speed.entity;

public class PayTypeEntity {

    private String type;
    private String icon;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
