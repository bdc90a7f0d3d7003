package com.pelnemex.tracker.bean;

import android.text.TextUtils;

/**
 * Reply of the attribution service (POST /base/flyer/attributions/client[/{id}]): status 402
 * means the id has expired; data holds the attribution id, its result (the app type it was
 * attributed to) and its state (1 = attributed).
 */
public class AttributionResponse {
    public int status;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String result;
        public int state;

        public DataBean(String id, String result, int state) {
            this.id = id;
            this.result = result;
            this.state = state;
        }

        public boolean isIdValid() {
            return !TextUtils.isEmpty(id);
        }

        public boolean isStateSuccess() {
            return state == 1;
        }

        /** An attribution is done once the service has given an id and a state of 1. */
        public boolean isAttributeSuccess() {
            return isIdValid() && isStateSuccess();
        }
    }
}
