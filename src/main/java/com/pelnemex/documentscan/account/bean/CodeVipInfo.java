/*
 * Holds seven account-status values as a Serializable bean, with one getter and one setter per
 * field and no other logic. Six values are Strings, which are null until set, while expired_at is
 * a long that reads 0 until set. No serialVersionUID is declared, so Java derives one from the
 * class shape, and renaming, adding or retyping a field changes the serialized form.
 */
package com.pelnemex.documentscan.account.bean;

import java.io.Serializable;

public class CodeVipInfo implements Serializable {

    private String expire_time;
    private String remain_days;
    /**
     * Kept as a String here, whereas UserCenterInfo stores its field of the same name as an int.
     */
    private String will_expire;
    private long expired_at;
    private String is_lifetime;
    private String is_activated;
    private String license_type;

    public String getExpire_time() {
        return expire_time;
    }

    public String getRemain_days() {
        return remain_days;
    }

    public String getWill_expire() {
        return will_expire;
    }

    public long getExpired_at() {
        return expired_at;
    }

    public String getIs_lifetime() {
        return is_lifetime;
    }

    public String getIs_activated() {
        return is_activated;
    }

    public String getLicense_type() {
        return license_type;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setRemain_days(String remain_days) {
        this.remain_days = remain_days;
    }

    public void setWill_expire(String will_expire) {
        this.will_expire = will_expire;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }

    public void setIs_lifetime(String is_lifetime) {
        this.is_lifetime = is_lifetime;
    }

    public void setIs_activated(String is_activated) {
        this.is_activated = is_activated;
    }

    public void setLicense_type(String license_type) {
        this.license_type = license_type;
    }
}
