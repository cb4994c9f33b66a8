/*
 * One category with a name, an icon string and an int id. The id is the only numeric field here
 * and stays 0 if never set.
 */
package com.evnetro.speed.entity.category;

public class CategoryList {

    private String name;
    private String icon;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
