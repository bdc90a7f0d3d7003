/*
 * A Serializable holder for the five string fields of an order upload, filled through the
 * constructor or the setters. getGoodsId parses the stored payment JSON again on each call.
 * toString prints all five fields, including both tokens.
 */
package com.pelnemex.payment.bean;

import java.io.Serializable;

/**
 * 上传订单生成数据
 */
public class UploadOrderData implements Serializable {

    private String apiToken;
    private String userId;
    private String orderId;
    private String paymentJson;
    private String purchaseToken;

    /**
     * The parameter order differs from the field order: purchaseToken comes before orderId.
     * Swapping these two arguments compiles and silently mixes up the values.
     */
    public UploadOrderData(String apiToken, String userId, String purchaseToken, String orderId, String paymentJson) {
        this.apiToken = apiToken;
        this.userId = userId;
        this.orderId = orderId;
        this.paymentJson = paymentJson;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public String toString() {
        return "UploadOrderData{" +
                "apiToken='" + apiToken + '\'' +
                ", userId='" + userId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", paymentJson='" + paymentJson + '\'' +
                '}';
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentJson() {
        return paymentJson;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getUserId() {
        return userId;
    }

    /** The Google Play product of the order, as its payment JSON names it; null if it names none. */
    public String getGoodsId() {
        // A null paymentJson, malformed JSON, a top-level value that is not an object, or a
        // product_id that is an array or object each raises a RuntimeException, which is caught
        // here and turned into null.
        try {
            com.google.gson.JsonElement id = com.google.gson.JsonParser.parseString(paymentJson).getAsJsonObject().get("product_id");
            // A missing key and an explicit JSON null both give null. A numeric product_id such as
            // 42 comes back as the string "42".
            return id == null || id.isJsonNull() ? null : id.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentJson(String paymentJson) {
        this.paymentJson = paymentJson;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
