/*
 * Holds two attribution settings as a mutable builder; each setter stores its value and returns
 * the same instance, so calls can be chained.
 */
package com.pelnemex.common.business.builder;

/** Settings for the attribution (flyer) module. */
public class FlyerBuilder {

    private String proId;
    private String afDevKey;

    public String getProId() {
        return proId;
    }

    public FlyerBuilder setProId(String proId) {
        this.proId = proId;
        return this;
    }

    public String getAfDevKey() {
        return afDevKey;
    }

    public FlyerBuilder setAfDevKey(String afDevKey) {
        this.afDevKey = afDevKey;
        return this;
    }
}
