/*
 * Carries a user's VIP plan as Gson reads it from JSON. Each property is bound to a snake_case key
 * through @SerializedName, and a key missing from the JSON leaves the Kotlin default (0, 0L or an
 * empty string) in place. Properties with flag-like names, such as isActivated, hold Int values,
 * so callers must compare them with numbers. equals, hashCode and toString all cover the same 28
 * stored properties, and they leave out the computed vipStatus, which only reads status.
 */
package account.model

import com.google.gson.annotations.SerializedName

/**
 * VIP套餐信息
 */
class VipInfo {
    /**
     * Gson fills this from the key named in the annotation, so renaming the Kotlin property does
     * not change parsing as long as the annotation stays.
     */
    @SerializedName("allowed_device_count")
    var allowedDeviceCount = 0

    @SerializedName("begin_activated_time")
    var beginActivatedTime = 0

    @SerializedName("candy")
    var candy = 0

    /**
     * This is a Long, so JSON numbers beyond Int range are accepted here, while the same number in
     * an Int property such as candy would make Gson fail to parse.
     */
    @SerializedName("candy_expired_at")
    var candyExpiredAt: Long = 0

    @SerializedName("coin")
    var coin = 0

    @SerializedName("durations")
    var durations: Long = 0

    @SerializedName("expire_time")
    var expireTime = ""

    @SerializedName("group_expired_at")
    var groupExpiredAt: Long = 0

    @SerializedName("has_buy_extend")
    var hasBuyExtend = 0

    @SerializedName("has_present")
    var hasPresent = 0

    @SerializedName("is_activated")
    var isActivated = 0

    @SerializedName("is_lifetime")
    var isLifetime = 0

    @SerializedName("is_tried")
    var isTried = 0

    @SerializedName("license_type")
    var licenseType = ""

    @SerializedName("limit")
    var limit = 0

    @SerializedName("max_devices")
    var maxDevices = 0

    @SerializedName("period")
    var period = 0

    @SerializedName("period_type")
    var periodType = ""

    @SerializedName("remain_days")
    var remainDays = 0

    @SerializedName("exist_trial")
    var existTrial = 0

    /**
     * vipStatus also reads this value, so any change to how status is parsed changes that property
     * too.
     */
    @SerializedName("status")
    var status = 0

    /** The VIP state under the name the export gates read: 1 is an active membership. */
    val vipStatus: Int get() = status

    @SerializedName("will_expire")
    var willExpire = 0

    @SerializedName("quota")
    var quota: Long = 0

    @SerializedName("expired_at")
    var expiredAt: Long = 0

    @SerializedName("remained_seconds")
    var remainedSeconds: Long = 0

    @SerializedName("pending")
    var pending = 0

    @SerializedName("device_id")
    var deviceId = 0L

    @SerializedName("ai_quota")
    var aiQuota = 0

    /**
     * Prints every stored property by name, but begin_activated_time keeps its JSON spelling, so
     * log text mixes both naming styles.
     */
    override fun toString(): String {
        return "VipInfo(allowedDeviceCount=" + this.allowedDeviceCount + ", begin_activated_time=" + this.beginActivatedTime + ", deviceId=" + this.deviceId + ", durations=" + this.durations + ", expireTime=" + this.expireTime + ", expiredAt=" + this.expiredAt + ", hasBuyExtend=" + this.hasBuyExtend + ", hasPresent=" + this.hasPresent + ", isActivated=" + this.isActivated + ", isLifetime=" + this.isLifetime + ", licenseType=" + this.licenseType + ", periodType=" + this.periodType + ", remainDays=" + this.remainDays + ", willExpire=" + this.willExpire + ", existTrial=" + this.existTrial + ", status=" + this.status + ", maxDevices=" + this.maxDevices + ", quota=" + this.quota + ", period=" + this.period + ", coin=" + this.coin + ", limit=" + this.limit + ", candy=" + this.candy + ", candyExpiredAt=" + this.candyExpiredAt + ", remainedSeconds=" + this.remainedSeconds + ", pending=" + this.pending + ", groupExpiredAt=" + this.groupExpiredAt + ", isTried=" + this.isTried + ", aiQuota=" + this.aiQuota + ")"
    }

    /**
     * Builds the hash with the usual multiply-by-31-and-add chain, in the same property order as
     * equals. Int properties are added as they are and Long ones go through Long.hashCode, which
     * xors the high and low halves: expiredAt = 4294967301 (2^32 + 5) contributes 1 xor 5 = 4.
     * Overflow in the chain wraps around, which a hash allows.
     */
    override fun hashCode(): Int {
        var result = this.allowedDeviceCount
        result = result * 31 + this.beginActivatedTime
        result = result * 31 + this.deviceId.hashCode()
        result = result * 31 + this.durations.hashCode()
        // Strings add their own content hash, which fits equals comparing them by content.
        result = result * 31 + this.expireTime.hashCode()
        result = result * 31 + this.expiredAt.hashCode()
        result = result * 31 + this.hasBuyExtend
        result = result * 31 + this.hasPresent
        result = result * 31 + this.isActivated
        result = result * 31 + this.isLifetime
        result = result * 31 + this.licenseType.hashCode()
        result = result * 31 + this.periodType.hashCode()
        result = result * 31 + this.remainDays
        result = result * 31 + this.willExpire
        result = result * 31 + this.existTrial
        result = result * 31 + this.status
        result = result * 31 + this.maxDevices
        result = result * 31 + this.quota.hashCode()
        result = result * 31 + this.period
        result = result * 31 + this.coin
        result = result * 31 + this.limit
        result = result * 31 + this.candy
        result = result * 31 + this.candyExpiredAt.hashCode()
        result = result * 31 + this.remainedSeconds.hashCode()
        result = result * 31 + this.pending
        result = result * 31 + this.groupExpiredAt.hashCode()
        result = result * 31 + this.isTried
        return result * 31 + this.aiQuota
    }

    /**
     * Compares the 28 stored properties one by one and returns false at the first mismatch. A new
     * property has to be added here, to hashCode and to toString together, or equal objects could
     * hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipInfo) return false

        if (this.allowedDeviceCount != other.allowedDeviceCount) return false
        if (this.beginActivatedTime != other.beginActivatedTime) return false
        if (this.deviceId != other.deviceId) return false
        if (this.durations != other.durations) return false
        if (this.expireTime != other.expireTime) return false
        if (this.expiredAt != other.expiredAt) return false
        if (this.hasBuyExtend != other.hasBuyExtend) return false
        if (this.hasPresent != other.hasPresent) return false
        if (this.isActivated != other.isActivated) return false
        if (this.isLifetime != other.isLifetime) return false
        if (this.licenseType != other.licenseType) return false
        if (this.periodType != other.periodType) return false
        if (this.remainDays != other.remainDays) return false
        if (this.willExpire != other.willExpire) return false
        if (this.existTrial != other.existTrial) return false
        // vipStatus needs no separate check, because it only mirrors status.
        if (this.status != other.status) return false
        if (this.maxDevices != other.maxDevices) return false
        if (this.quota != other.quota) return false
        if (this.period != other.period) return false
        if (this.coin != other.coin) return false
        if (this.limit != other.limit) return false
        if (this.candy != other.candy) return false
        if (this.candyExpiredAt != other.candyExpiredAt) return false
        if (this.remainedSeconds != other.remainedSeconds) return false
        if (this.pending != other.pending) return false
        if (this.groupExpiredAt != other.groupExpiredAt) return false
        if (this.isTried != other.isTried) return false
        if (this.aiQuota != other.aiQuota) return false

        return true
    }


}
