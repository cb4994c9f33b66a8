/*
 * Holds one is_dialog value as a string rather than a boolean.
 */
package com.evnetro.speed.entity;

public class CheckIsShowDialogEntity {

    private String is_dialog;

    public String getIs_dialog() {
        return is_dialog;
    }

    public void setIs_dialog(String is_dialog) {
        this.is_dialog = is_dialog;
    }
}
