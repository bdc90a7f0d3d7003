/*
 * Holds one account's license record, built from a JSON string by parse2Bean through Gson and then
 * read through plain getters and setters. Gson matches JSON keys to the field names exactly, so a
 * field's spelling is its wire name. Nearly every value, flags and counts included, is kept as a
 * String; only expired_at is a long. Nothing here checks or converts the values, so callers must
 * interpret them.
 */
package com.pelnemex.documentscan.account.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class VipInfo implements Serializable {
    /**
     * Fixed at 1 so Java serialization uses this ID instead of one computed from the class shape,
     * which keeps previously serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String license_type;    //账户的许可证类型
    private String will_expire;
    private String allowed_device_count;    //允许的设备的数量
    private String begin_activated_time;    //激活开始的日期
    private String expire_time;    //到期时间
    private String device_id;    //设备id
    /**
     * When the JSON lacks this key it stays 0, while the String fields stay null.
     */
    private long expired_at; //到期时间戳
    /**
     * Flags such as this one are Strings, so callers compare the text the server sent rather than
     * test a boolean.
     */
    private String is_activated;    //是否是已激活账户
    private String remain_days;    //账户到期剩余天数
    private String is_lifetime;    //是否是永久版
    private String has_present;    //是否具有赠送权限
    private String has_buy_extend;    //是否购买过延长许可证时长
    private String product_id;    //产品ID
    private String period_type;    //周期类型
    private String durations;    //周期时长

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAllowed_device_count() {
        return allowed_device_count;
    }

    public String getBegin_activated_time() {
        return begin_activated_time;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDurations() {
        return durations;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public long getExpired_at() {
        return expired_at;
    }

    public String getHas_buy_extend() {
        return has_buy_extend;
    }

    public String getHas_present() {
        return has_present;
    }

    public String getIs_activated() {
        return is_activated;
    }

    public String getIs_lifetime() {
        return is_lifetime;
    }

    public String getLicense_type() {
        return license_type;
    }

    public String getPeriod_type() {
        return period_type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getRemain_days() {
        return remain_days;
    }

    public String getWill_expire() {
        return will_expire;
    }

    public void setAllowed_device_count(String allowed_device_count) {
        this.allowed_device_count = allowed_device_count;
    }

    public void setBegin_activated_time(String begin_activated_time) {
        this.begin_activated_time = begin_activated_time;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }

    public void setHas_buy_extend(String has_buy_extend) {
        this.has_buy_extend = has_buy_extend;
    }

    public void setHas_present(String has_present) {
        this.has_present = has_present;
    }

    public void setIs_activated(String is_activated) {
        this.is_activated = is_activated;
    }

    public void setIs_lifetime(String is_lifetime) {
        this.is_lifetime = is_lifetime;
    }

    public void setLicense_type(String license_type) {
        this.license_type = license_type;
    }

    public void setPeriod_type(String period_type) {
        this.period_type = period_type;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setRemain_days(String remain_days) {
        this.remain_days = remain_days;
    }

    public void setWill_expire(String will_expire) {
        this.will_expire = will_expire;
    }

    /**
     * Returns null in three cases: null or empty input, JSON whose top-level value is null, and
     * input Gson cannot parse. Callers must null-check the result.
     */
    public static VipInfo parse2Bean(String vipInfo) {
        VipInfo vip = null;

        if (TextUtils.isEmpty(vipInfo)) {
            return null;
        }

        try {
            if (!TextUtils.isEmpty(vipInfo)) {
                Gson g = new Gson();
                // Gson ignores unknown JSON keys and leaves fields with no matching key at their
                // defaults, so a partial object still yields a bean.
                vip = g.fromJson(vipInfo, VipInfo.class);
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so vip keeps its null value and is returned.
            e.printStackTrace();
        }
        return vip;
    }

}
