/*
 * Keeps one shared UrlPrefix whose VIP URL override stays null until setVipUrl runs; every
 * urlPrefix caller gets the same instance.
 */
package com.pelnemex.common.business.cache;

/** Test-server URL overrides; empty unless a test setup sets them. */
public final class CommonTestConfig {

    private static final UrlPrefix URL_PREFIX = new UrlPrefix();

    private CommonTestConfig() {
    }

    public static UrlPrefix urlPrefix() {
        return URL_PREFIX;
    }

    public static final class UrlPrefix {
        /**
         * Volatile, so other threads see each write.
         */
        private volatile String vipUrl;

        public String getVipUrl() {
            return vipUrl;
        }

        public void setVipUrl(String vipUrl) {
            this.vipUrl = vipUrl;
        }
    }
}
