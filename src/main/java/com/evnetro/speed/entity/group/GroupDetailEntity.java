/*
 * Holds a set of group detail values as plain mutable fields, each with a getter and a setter that
 * store and return the value unchanged. No method computes, checks or links any two fields, so
 * every value is exactly what the last setter call left. The int fields read 0 until set, while
 * level (Integer), propertion (Double) and every String field read null. Several values that look
 * numeric, such as revenue, order_amount and the age limits, are kept as Strings, so any
 * arithmetic or comparison needs a parse step outside this class.
 */
package com.evnetro.speed.entity.group;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class's shape. Adding, removing or retyping a field or a non-private method changes that value,
 * and an instance serialized before such a change fails to deserialize after it. Every field type
 * here (String, Integer, Double, int) is itself serializable, so the whole object can be written.
 */
public class GroupDetailEntity implements Serializable {

    private String name;
    private String showWorth;
    /**
     * level is a boxed Integer and is null when never set. Unboxing getLevel() into an int in that
     * state throws NullPointerException, whereas a 0 here is a value that was actually stored.
     */
    private Integer level;
    private String addition;
    /**
     * member_count and active_member_count are ints, but yesterday_increase_count is a String, so
     * counting code must parse the latter first. For example, member_count 10 plus
     * yesterday_increase_count "3" with + gives the String "103", not 13.
     */
    private int member_count;
    private String yesterday_increase_count;
    private int active_member_count;
    private String revenue;
    private String yesterday_revenue;
    /**
     * propertion is a boxed Double, null until set, and nothing here limits its range.
     * Auto-unboxing a null value into a double throws NullPointerException.
     */
    private Double propertion;
    private String order_amount;
    private String order_member_count;
    private String pic_url;
    private int type;
    /**
     * master_member_id is an int, while adjutant_member_id and member_id are Strings. Comparing
     * the master id with either of the others needs a conversion such as Integer.parseInt, which
     * throws NumberFormatException for a null or non-numeric String.
     */
    private int master_member_id;
    private int transfer_switch;
    private int is_purchase;
    private int is_transfer;
    private int transfer_limit_day;
    private String adjutant_member_id;
    private String member_id;
    private int is_quit;
    private int leave_island;
    private String tag;
    /**
     * id is a primitive int, so an object whose id was never set reads 0, the same as a stored 0.
     */
    private int id;
    private String hashrate_limit;
    private int sex_limit;
    /**
     * age_start_limit and age_end_limit are Strings stored independently; nothing here parses them
     * or compares one with the other. sex_limit beside them is an int.
     */
    private String age_start_limit;
    private String age_end_limit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowWorth() {
        return showWorth;
    }

    public void setShowWorth(String showWorth) {
        this.showWorth = showWorth;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public String getYesterday_increase_count() {
        return yesterday_increase_count;
    }

    public void setYesterday_increase_count(String yesterday_increase_count) {
        this.yesterday_increase_count = yesterday_increase_count;
    }

    public int getActive_member_count() {
        return active_member_count;
    }

    public void setActive_member_count(int active_member_count) {
        this.active_member_count = active_member_count;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getYesterday_revenue() {
        return yesterday_revenue;
    }

    public void setYesterday_revenue(String yesterday_revenue) {
        this.yesterday_revenue = yesterday_revenue;
    }

    public Double getPropertion() {
        return propertion;
    }

    public void setPropertion(Double propertion) {
        this.propertion = propertion;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_member_count() {
        return order_member_count;
    }

    public void setOrder_member_count(String order_member_count) {
        this.order_member_count = order_member_count;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaster_member_id() {
        return master_member_id;
    }

    public void setMaster_member_id(int master_member_id) {
        this.master_member_id = master_member_id;
    }

    public int getTransfer_switch() {
        return transfer_switch;
    }

    public void setTransfer_switch(int transfer_switch) {
        this.transfer_switch = transfer_switch;
    }

    public int getIs_purchase() {
        return is_purchase;
    }

    public void setIs_purchase(int is_purchase) {
        this.is_purchase = is_purchase;
    }

    public int getIs_transfer() {
        return is_transfer;
    }

    public void setIs_transfer(int is_transfer) {
        this.is_transfer = is_transfer;
    }

    public int getTransfer_limit_day() {
        return transfer_limit_day;
    }

    public void setTransfer_limit_day(int transfer_limit_day) {
        this.transfer_limit_day = transfer_limit_day;
    }

    public String getAdjutant_member_id() {
        return adjutant_member_id;
    }

    public void setAdjutant_member_id(String adjutant_member_id) {
        this.adjutant_member_id = adjutant_member_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public int getIs_quit() {
        return is_quit;
    }

    public void setIs_quit(int is_quit) {
        this.is_quit = is_quit;
    }

    public int getLeave_island() {
        return leave_island;
    }

    public void setLeave_island(int leave_island) {
        this.leave_island = leave_island;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHashrate_limit() {
        return hashrate_limit;
    }

    public void setHashrate_limit(String hashrate_limit) {
        this.hashrate_limit = hashrate_limit;
    }

    public int getSex_limit() {
        return sex_limit;
    }

    public void setSex_limit(int sex_limit) {
        this.sex_limit = sex_limit;
    }

    public String getAge_start_limit() {
        return age_start_limit;
    }

    public void setAge_start_limit(String age_start_limit) {
        this.age_start_limit = age_start_limit;
    }

    public String getAge_end_limit() {
        return age_end_limit;
    }

    public void setAge_end_limit(String age_end_limit) {
        this.age_end_limit = age_end_limit;
    }
}
