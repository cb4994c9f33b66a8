/*
 * Carries one entry of the list held by GroupBuyListEntity: name, level, member_number, showWorth
 * and an int id. Every field except id is a String, so level and member_number must be parsed
 * before any numeric comparison, and they read null until set.
 */
package com.evnetro.speed.entity.group.buy.list;

public class GroupBuyItemEntity {

    private String name;
    private String level;
    private String member_number;
    private String showWorth;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * level is a String here, whereas GroupDetailEntity stores level as an Integer.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMember_number() {
        return member_number;
    }

    public void setMember_number(String member_number) {
        this.member_number = member_number;
    }

    public String getShowWorth() {
        return showWorth;
    }

    public void setShowWorth(String showWorth) {
        this.showWorth = showWorth;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
