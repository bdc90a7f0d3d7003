/*
 * Describes one purchasable product: its names, price values and their display text, currency, a
 * sort position, descriptions, and a list of store-specific identifiers held as ProductIdsInfo
 * entries. Both classes are plain mutable beans with getters and setters and no validation.
 * Equality is narrow. A ProductInfo is compared on six fields only, and a ProductIdsInfo on its
 * product_id only, so collections and lookups treat objects that differ elsewhere as the same.
 */
package com.pelnemex.documentscan.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ProductInfo implements Serializable {

    private String display_name = null ; // 显示名称
    private String short_name = null;
    private String price = null;    // 价格
    private String  original_price = null; //  原始价格
    private String  currency_unit = null; //  货币单位
    private String  original_price_text = null;
    private String price_text = null ;
    /**
     * Int fields default to 0 when never set, while the String fields and product_ids start as
     * null.
     */
    private int max_online_num= 0; // 最大在线人数数量
    private int  is_range_price= 0; // 是否为范围价格
    /**
     * One of the six fields that decide equals and hashCode.
     */
    private int  order_num = 0; // 排序用
    private String price_detail_desc = null ;// 价格详情描述
    private String product_desc = null;
    private String currency = null;
    /**
     * Null until set. The getter hands back this same list, so changes made through it alter the
     * product.
     */
    private List<ProductIdsInfo> product_ids = null; // 相关产品内容 集合


    /**
     * Because this is a non-static inner class, each instance holds a reference to its enclosing
     * ProductInfo, and Java serialization writes that out along with the entry.
     */
    public class ProductIdsInfo implements Serializable {
        /**
         * Codes for provider_type, running from 1 to 7.
         */
        public static final int PROVIDER_TYPE_CN = 1;
        public static final int PROVIDER_TYPE_PAYPAL = 2;
        public static final int PROVIDER_TYPE_GOOGLE_PLAY = 3;
        public static final int PROVIDER_TYPE_AVANGATE = 4;
        public static final int PROVIDER_TYPE_PADDLE = 5;
        public static final int PROVIDER_TYPE_APPSTORE = 6;
        public static final int PROVIDER_TYPE_STRIPE = 7;

        private String  product_id = null; //  产品ID
        /**
         * Expected to hold one of the PROVIDER_TYPE_* codes; the default 0 matches none of them.
         */
        private int provider_type = 0; // 提供者类型
        private int is_subscribe = 0; //  是否为订阅


        public String getProduct_id() {
            return product_id;
        }

        public int getProvider_type() {
            return provider_type;
        }

        public int getIs_subscribe() {
            return is_subscribe;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProvider_type(int provider_type) {
            this.provider_type = provider_type;
        }

        public void setIs_subscribe(int is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Using getClass rather than instanceof means an instance of a subclass never equals
            // an instance of this class.
            if (o == null || getClass() != o.getClass()) return false;
            ProductInfo.ProductIdsInfo that = (ProductIdsInfo) o;
            // Only product_id counts. Entries "abc" with provider_type 2 and "abc" with
            // provider_type 3 are equal, so a HashSet holding both keeps only one. Two entries
            // whose ids are both null are also equal.
            return Objects.equals(product_id, that.product_id);
        }

        @Override
        public int hashCode() {
            // Hashes the same single field that equals compares, which keeps equal entries in the
            // same hash bucket.
            return Objects.hash(product_id);
        }
    }



    public String getDisplay_name() {
        return display_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getCurrency_unit() {
        return currency_unit;
    }

    public String getOriginal_price_text() {
        return original_price_text;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getPrice_detail_desc() {
        return price_detail_desc;
    }

    public int getIs_range_price() {
        return is_range_price;
    }

    public int getMax_online_num() {
        return max_online_num;
    }

    public int getOrder_num() {
        return order_num;
    }

    public List<ProductIdsInfo> getProduct_ids() {
        return product_ids;
    }


    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setCurrency_unit(String currency_unit) {
        this.currency_unit = currency_unit;
    }

    public void setOriginal_price_text(String original_price_text) {
        this.original_price_text = original_price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setPrice_detail_desc(String price_detail_desc) {
        this.price_detail_desc = price_detail_desc;
    }

    public void setIs_range_price(int is_range_price) {
        this.is_range_price = is_range_price;
    }

    public void setMax_online_num(int max_online_num) {
        this.max_online_num = max_online_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setProduct_ids(List<ProductIdsInfo> product_ids) {
        this.product_ids = product_ids;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Same exact-class rule as in ProductIdsInfo.
        if (o == null || getClass() != o.getClass()) return false;
        ProductInfo that = (ProductInfo) o;
        // Fields outside this list are ignored. Two products with the same names, price,
        // descriptions and order_num but a different currency, original_price or product_ids
        // compare equal.
        return order_num == that.order_num
                && Objects.equals(display_name, that.display_name) && Objects.equals(
                short_name, that.short_name) && Objects.equals(price, that.price)
                &&Objects.equals(price_detail_desc, that.price_detail_desc)
                && Objects.equals(product_desc, that.product_desc);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, so equal products always hash alike.
        return Objects.hash(display_name, short_name, price, order_num, price_detail_desc,
                product_desc);
    }
}
