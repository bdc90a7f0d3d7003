package com.pelnemex.common.business.cache;

import android.content.Context;

/**
 * The distribution the app serves ("mainland" or "overseas"), kept in the preferences file
 * "Post_Server" under "distribution_type"; "" when none was stored.
 */
public final class CommonCache {

    public static final String SP_NAME = "Post_Server";
    public static final String KEY_DISTRIBUTION_TYPE = "distribution_type";
    public static final String MAINLAND = "mainland";
    public static final String OVERSEAS = "overseas";

    private CommonCache() {
    }

    public static String getDistributionType(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_DISTRIBUTION_TYPE, "");
    }
}
