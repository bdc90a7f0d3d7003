/*
 * Collects fourteen account and device values in one Serializable bean, each with a getter and a
 * setter and no logic between them. Fields such as is_activated and is_lifetime are ints here,
 * while CodeVipInfo keeps same-named fields as Strings, so values cannot be copied between the two
 * without conversion. Numeric fields read 0 and the three Strings null until set.
 */
package com.pelnemex.documentscan.bean;

import java.io.Serializable;

public class UserCenterInfo implements Serializable {

    private int allowed_device_count;
    /**
     * A long, like device_id, durations and expired_at, so it holds values beyond the int limit of
     * 2147483647 without overflow.
     */
    private long begin_activated_time;
    /**
     * Declared long here, while FreeTimeInfo declares its durations field as an int.
     */
    private long durations;
    private int has_buy_extend;
    /**
     * Stored as a String beside the long expired_at; the class does nothing to keep the two
     * consistent.
     */
    private String expire_time;
    /**
     * An int rather than a boolean, so it can hold any integer; callers comparing it must settle
     * how values other than 0 and 1 are treated.
     */
    private int is_activated;
    private long device_id;
    private int has_present;
    private int is_lifetime;
    private String period_type;
    private int remain_days;
    private String license_type;
    private int will_expire;
    private long expired_at;

    public int getAllowed_device_count() {
        return allowed_device_count;
    }

    public long getBegin_activated_time() {
        return begin_activated_time;
    }

    public long getDurations() {
        return durations;
    }

    public int getHas_buy_extend() {
        return has_buy_extend;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public int getIs_activated() {
        return is_activated;
    }

    public long getDevice_id() {
        return device_id;
    }

    public int getHas_present() {
        return has_present;
    }

    public int getIs_lifetime() {
        return is_lifetime;
    }

    public String getPeriod_type() {
        return period_type;
    }

    public int getRemain_days() {
        return remain_days;
    }

    public String getLicense_type() {
        return license_type;
    }

    public int getWill_expire() {
        return will_expire;
    }

    public long getExpired_at() {
        return expired_at;
    }

    public void setAllowed_device_count(int allowed_device_count) {
        this.allowed_device_count = allowed_device_count;
    }

    public void setBegin_activated_time(long begin_activated_time) {
        this.begin_activated_time = begin_activated_time;
    }

    public void setDurations(long durations) {
        this.durations = durations;
    }

    public void setHas_buy_extend(int has_buy_extend) {
        this.has_buy_extend = has_buy_extend;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setIs_activated(int is_activated) {
        this.is_activated = is_activated;
    }

    public void setDevice_id(long device_id) {
        this.device_id = device_id;
    }

    public void setHas_present(int has_present) {
        this.has_present = has_present;
    }

    public void setIs_lifetime(int is_lifetime) {
        this.is_lifetime = is_lifetime;
    }

    public void setPeriod_type(String period_type) {
        this.period_type = period_type;
    }

    public void setRemain_days(int remain_days) {
        this.remain_days = remain_days;
    }

    public void setLicense_type(String license_type) {
        this.license_type = license_type;
    }

    public void setWill_expire(int will_expire) {
        this.will_expire = will_expire;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }
}
