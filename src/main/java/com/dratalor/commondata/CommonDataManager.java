package com.dratalor.commondata;

import android.content.Context;

public final class CommonDataManager {
    public Context context;

    /**
     * Holder idiom: the instance is created when InstanceHolder is first accessed.
     */
    public static final class InstanceHolder {
        public static final CommonDataManager instance = new CommonDataManager();
    }
}
