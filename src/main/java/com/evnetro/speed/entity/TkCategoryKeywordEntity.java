/*
 * Keyword with a real_name, a replace_name and an icon string. It shares the name pair with
 * IslandKeywordEntity but has no id or select flag, so the two are not interchangeable.
 */
package com.evnetro.speed.entity;

public class TkCategoryKeywordEntity {

    private String real_name;
    private String replace_name;
    private String icon;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getReplace_name() {
        return replace_name;
    }

    public void setReplace_name(String replace_name) {
        this.replace_name = replace_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
