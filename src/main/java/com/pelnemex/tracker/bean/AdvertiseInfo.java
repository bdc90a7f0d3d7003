/*
 * Serializable holder for a status string plus a nested record of advertising fields, whose
 * toString prints each field in single quotes.
 */
package com.pelnemex.tracker.bean;

import java.io.Serializable;

public class AdvertiseInfo implements Serializable {
    public String status;
    public AdvertiseBean data;

    /**
     * A non-static inner class, so each instance is tied to an enclosing AdvertiseInfo.
     */
    public class AdvertiseBean implements Serializable {
        public String cid;
        public String gaid;
        public String apptype;
        public String track_info;


        @Override
        public String toString() {
            return "AdvertiseBean{" +
                    "cid='" + cid + '\'' +
                    ", gaid='" + gaid + '\'' +
                    ", apptype='" + apptype + '\'' +
                    ", track_info='" + track_info + '\'' +
                    '}';
        }
    }
}
