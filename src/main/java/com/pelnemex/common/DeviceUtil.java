/*
 * Reads device and app facts from platform services: identifiers (Android id, IMEI, a hashed
 * device serial and a stored id for this installation), the app's version name and process name,
 * and the display size. getNewDeviceId builds on getDeviceSerial, which builds on getAndroidId,
 * and stores its answer in the common_device preferences so that later calls return the same id.
 * The identifier and version lookups give an empty string or null instead of throwing.
 */
package com.pelnemex.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pelnemex.common.safe.MD5;

import java.util.UUID;

public final class DeviceUtil {

    /**
     * Preferences file and key of the stored id; renaming either makes every install create a new
     * id on its next call.
     */
    private static final String SP_NAME = "common_device";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceUtil() {
    }

    /** True on Huawei's EMUI, which sets the ro.build.version.emui property. */
    public static boolean isEMUI() {
        try {
            // SystemProperties is not part of the public SDK, so it is reached by reflection; any
            // failure in finding or calling it lands in the catch and reads as false.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class).invoke(null, "ro.build.version.emui");
            return value != null && !TextUtils.isEmpty(value.toString());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The id of this installation on this device: made once (the device hash, or a random UUID
     * where the device gives none) and kept in preferences.
     */
    public static synchronized String getNewDeviceId(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        // A stored empty value counts as missing and is made again.
        if (TextUtils.isEmpty(id)) {
            id = getDeviceSerial(context);
            // With no Android id the serial is "", so a hashed random UUID is used instead; that
            // id lives only as long as the app's preferences, and clearing app data loses it.
            if (TextUtils.isEmpty(id)) id = MD5.getMD5(UUID.randomUUID().toString());
            // apply writes in the background but updates the in-memory preferences at once, so a
            // second caller, held back by synchronized, reads this id instead of making another.
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /** A hash of the Android id and the build's hardware fields; "" when the device has no Android id. */
    public static String getDeviceSerial(Context context) {
        String androidId = getAndroidId(context);
        // Without an Android id the build fields alone would hash the same on every unit of a
        // model, so "" is returned instead.
        if (TextUtils.isEmpty(androidId)) return "";
        // The fields are joined without separators and hashed, so the same Android id on the same
        // build gives the same result on each call.
        return MD5.getMD5(androidId + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI where the READ_PHONE_STATE permission allows it (below Android 10), else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26 and getDeviceId is used below it; a missing permission or
            // a refusal by the platform throws, which the catch turns into "".
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // null, not "", when the package is not found, so callers must check.
            return null;
        }
    }

    /** The name of the current process, the package name for the main one. */
    public static String getAppProcessName(Context context) {
        // From Android 9 the framework gives the name directly, without asking ActivityManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            // The running processes are fetched again for the loop, which picks this process by
            // its pid.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) return info.processName;
            }
        }
        // The package name is the fallback when the list is unavailable or has no entry for this
        // pid.
        return context.getPackageName();
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
