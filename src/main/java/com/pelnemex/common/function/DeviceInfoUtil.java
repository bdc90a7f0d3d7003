/*
 * Reads app and device facts: manifest meta-data values as strings, the channel from the meta-data
 * key "category", and the screen size in pixels.
 */
package com.pelnemex.common.function;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    /** A meta-data value of the application in the manifest, or null. */
    public static String getAppMetaData(Context context, String key) {
        // A null context or key, no meta-data bundle, a missing key or an unknown package all
        // yield null instead of throwing.
        if (context == null || key == null) return null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) return null;
            Object value = metaData.get(key);
            // toString turns non-string meta-data into text, e.g. an integer 5 becomes "5".
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The distribution channel, the manifest meta-data "category". */
    public static String getAppChannel(Context context) {
        return getAppMetaData(context, "category");
    }

    /** The screen size in pixels, as "1080*2340". */
    public static String getDeviceResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
