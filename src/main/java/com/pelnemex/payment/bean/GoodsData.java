/*
 * Gson fills this goods entry by binding the server's snake_case keys to private fields. Price
 * text and currency can be replaced after parsing, and the subscribe number is exposed as a
 * boolean.
 */
package com.pelnemex.payment.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One goods of the product list (GET /v2/products/{id}/goods). Price and currency are replaced by the
 * store's own text on the Google Play channel.
 */
public class GoodsData implements Serializable {
    /**
     * A fixed version keeps serialized instances compatible with this class's stream format.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("short_name")
    private String shortName;
    @SerializedName("product_desc")
    private String productDesc;
    /** "daily", "weekly", "monthly", "yearly" ... */
    @SerializedName("period_type")
    private String periodType;
    @SerializedName("is_subscribe")
    private int isSubscribe;
    @SerializedName("price_text")
    private String priceText;
    @SerializedName("currency")
    private String currency;

    public String getGoodsId() {
        return goodsId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getPeriodType() {
        return periodType;
    }

    /**
     * Only the value 1 counts as a subscription. Zero, any other number, and a missing key (left
     * at Gson's default of 0) read as false.
     */
    public boolean isSubscription() {
        return isSubscribe == 1;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
