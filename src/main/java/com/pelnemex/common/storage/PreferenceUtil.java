/*
 * One shared instance stores long values in private SharedPreferences files named on each call,
 * looked up through CommonApplication.getContext() every time.
 */
package com.pelnemex.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnemex.common.CommonApplication;

/** Values kept in named SharedPreferences files of the application context. */
public final class PreferenceUtil {

    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    private PreferenceUtil() {
    }

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(String fileName) {
        return CommonApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public long getLong(String fileName, String key, long defValue) {
        return sp(fileName).getLong(key, defValue);
    }

    public void putLong(String fileName, String key, long value) {
        // apply() updates memory at once and disk in the background, so a later getLong already
        // sees the new value.
        sp(fileName).edit().putLong(key, value).apply();
    }
}
