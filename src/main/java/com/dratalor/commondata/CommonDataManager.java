/*
 * Exposes one shared CommonDataManager instance, built in a nested holder class, next to a static
 * Context that stays null until something assigns it.
 */
package com.dratalor.commondata;

import android.content.Context;

public final class CommonDataManager {
    public static Context context;

    public static final CommonDataManager instance = InstanceHolder.instance;

    public static final class InstanceHolder {
        public static final CommonDataManager instance = new CommonDataManager();
    }
}
