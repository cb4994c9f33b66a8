/*
 * Serializable wrapper around a list of ADInfo; the list is kept by reference and stays null until
 * set.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;
import java.util.List;

public class ADListInfo implements Serializable {

    private List<ADInfo> adsList;

    public List<ADInfo> getAdsList() {
        return adsList;
    }

    public void setAdsList(List<ADInfo> adsList) {
        this.adsList = adsList;
    }
}
