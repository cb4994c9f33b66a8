/*
 * Wraps a list of ThirdAdInnerEntity under adsList, the same field name ADListInfo uses.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class ThirdAdEntity {

    private List<ThirdAdInnerEntity> adsList;

    public List<ThirdAdInnerEntity> getAdsList() {
        return adsList;
    }

    public void setAdsList(List<ThirdAdInnerEntity> adsList) {
        this.adsList = adsList;
    }
}
