/*
 * Each part is a single static instance reached through its accessor, and all of them take the
 * context from CommonApplication. Before that context is set they fall back: Meta skips loading,
 * Version answers null or 0, Distribution uses the device locale and Screen uses the system
 * resources. Meta keeps manifest values in memory and attribution results in the
 * common_business_meta preferences. Distribution reads the stored type from CommonCache, and
 * getCommonHost picks the API host from it.
 */
package com.pelnemex.common.business.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.pelnemex.common.CommonApplication;
import com.pelnemex.common.LocalEnvUtil;
import com.pelnemex.common.business.cache.CommonCache;
import com.pelnemex.common.function.DeviceInfoUtil;

/**
 * The app's own configuration: manifest meta-data (meta), package version (version), the
 * mainland/overseas distribution (distribution) and the screen size (screen).
 */
public final class AppConfig {

    private static final Meta META = new Meta();
    private static final Version VERSION = new Version();
    private static final Distribution DISTRIBUTION = new Distribution();
    private static final Screen SCREEN = new Screen();

    private static final String MAINLAND_HOST = "https://aw.api-service.example";
    private static final String OVERSEAS_HOST = "https://gw.api-service.example";

    private AppConfig() {
    }

    /**
     * Loads lazily on first access once a context exists; until then the fields stay unset and
     * each later call tries again. Two first callers may both load, which loadMetaData's lock
     * makes run one after the other with the same result.
     */
    public static Meta meta() {
        Context context = CommonApplication.getContext();
        if (!META.loaded && context != null) META.loadMetaData(context);
        return META;
    }

    public static Version version() {
        return VERSION;
    }

    public static Distribution distribution() {
        return DISTRIBUTION;
    }

    public static Screen screen() {
        return SCREEN;
    }

    /** The common API host of the app's distribution. */
    public static String getCommonHost() {
        // Decided on each call, so a change of the stored distribution type applies to the next
        // request.
        return DISTRIBUTION.isMainland() ? MAINLAND_HOST : OVERSEAS_HOST;
    }

    public static final class Meta {
        private static final String SP_NAME = "common_business_meta";
        private static final String KEY_APP_TYPE = "app_type";
        private static final String KEY_ATTRIBUTION_ID = "self_attribution_id";
        /** The channel when the manifest names none. */
        private static final String DEFAULT_APP_TYPE = "googleplay";

        /**
         * volatile so meta() can check it without taking the lock that loadMetaData holds.
         */
        private volatile boolean loaded;
        private String proId;
        private String buildInAppType;
        /**
         * Empty rather than null before loading or when the manifest has no build_date.
         */
        private String buildDate = "";
        private boolean debug;

        /** Reads the manifest meta-data: "category" (the built-in channel) and "build_date". */
        public synchronized void loadMetaData(Context context) {
            // A null context leaves loaded false, so meta() will try again later.
            if (context == null) return;
            buildInAppType = DeviceInfoUtil.getAppMetaData(context, "category");
            String date = DeviceInfoUtil.getAppMetaData(context, "build_date");
            buildDate = date == null ? "" : date;
            loaded = true;
        }

        public String getProId() {
            return proId;
        }

        public void setProId(String proId) {
            this.proId = proId;
        }

        public String getBuildInAppType() {
            return buildInAppType;
        }

        /** The channel found by attribution when there is one, else the built-in channel. */
        public String getAppType() {
            SharedPreferences sp = sp();
            // A channel stored by updateAppType wins over the manifest; without a context nothing
            // stored can be read. For example, with nothing stored and no "category" in the
            // manifest the result is "googleplay".
            String updated = sp == null ? null : sp.getString(KEY_APP_TYPE, null);
            if (!TextUtils.isEmpty(updated)) return updated;
            return TextUtils.isEmpty(buildInAppType) ? DEFAULT_APP_TYPE : buildInAppType;
        }

        public void updateAppType(String appType) {
            SharedPreferences sp = sp();
            // A null or empty channel is ignored, so the channel stored earlier is kept.
            if (sp != null && !TextUtils.isEmpty(appType)) sp.edit().putString(KEY_APP_TYPE, appType).apply();
        }

        public String getSelfAttributionId() {
            SharedPreferences sp = sp();
            return sp == null ? null : sp.getString(KEY_ATTRIBUTION_ID, null);
        }

        public void saveSelfAttributionId(String id) {
            SharedPreferences sp = sp();
            // Unlike updateAppType this writes any value, and putString with null removes the
            // stored id.
            if (sp != null) sp.edit().putString(KEY_ATTRIBUTION_ID, id).apply();
        }

        public String getBuildDate() {
            return buildDate;
        }

        public boolean isDebug() {
            return debug;
        }

        /**
         * null before CommonApplication has a context, so every caller here checks for it.
         */
        private static SharedPreferences sp() {
            Context context = CommonApplication.getContext();
            return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }

    public static final class Version {
        /**
         * The package info is fetched on every call and not cached.
         */
        private PackageInfo info() {
            Context context = CommonApplication.getContext();
            if (context == null) return null;
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        public String getVersionName() {
            PackageInfo info = info();
            return info == null ? null : info.versionName;
        }

        public long getVersionCode() {
            PackageInfo info = info();
            if (info == null) return 0;
            // getLongVersionCode exists from API 28; below that the int versionCode is widened to
            // long.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        }
    }

    public static final class Distribution {
        /**
         * The stored distribution type when one is set; without one, a device set to mainland
         * China is served as mainland.
         */
        public boolean isMainland() {
            Context context = CommonApplication.getContext();
            // Without a context the type is empty, which falls through to the locale check.
            String type = context == null ? "" : CommonCache.getDistributionType(context);
            if (CommonCache.MAINLAND.equals(type)) return true;
            if (CommonCache.OVERSEAS.equals(type)) return false;
            // Any other stored value, empty or unknown, falls back to the locale: with no stored
            // type a device whose country is CN counts as mainland.
            return LocalEnvUtil.isCN();
        }

        public boolean isOverseas() {
            return !isMainland();
        }
    }

    public static final class Screen {
        private static Resources resources() {
            Context context = CommonApplication.getContext();
            // Before a context exists, the system resources still give the display metrics.
            return context == null ? Resources.getSystem() : context.getResources();
        }

        public int getScreenWidth() {
            return resources().getDisplayMetrics().widthPixels;
        }

        public int getScreenHeight() {
            return resources().getDisplayMetrics().heightPixels;
        }
    }
}
