/*
 * Holds four String values, level, addition, upgrade_price and pic_url, with no logic; every field
 * reads null until its setter runs.
 */
package com.evnetro.speed.entity.group.update;

public class GroupUpdateConfigEntity {

    /**
     * GroupDetailEntity keeps level as an Integer, but level here is a String, so matching values
     * between the two classes needs a conversion.
     */
    private String level;
    private String addition;
    private String upgrade_price;
    private String pic_url;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getUpgrade_price() {
        return upgrade_price;
    }

    public void setUpgrade_price(String upgrade_price) {
        this.upgrade_price = upgrade_price;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
