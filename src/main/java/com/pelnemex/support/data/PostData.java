/*
 * Builds request payloads from app metadata, device details and the current locale. These are a
 * feedback parameter map, a usage report JSON string, and an update check parameter map. All the
 * methods are static and share the formatting in getAppVersion and getOsVersion, so each payload
 * reports the version and OS in the same form.
 */
package com.pelnemex.support.data;

import android.content.Context;
import android.os.Build;

import com.pelnemex.common.DeviceUtil;
import com.pelnemex.common.LanguageMap;
import com.pelnemex.common.LocalEnvUtil;
import com.pelnemex.common.business.api.AppConfig;
import com.pelnemex.common.function.DeviceInfoUtil;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import product.ProNameMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PostData {
    private static String getAppVersion() {
        // Joins "v", the version name and the build date with no separator between the last two.
        return "v" + AppConfig.version().getVersionName() + AppConfig.meta().getBuildDate();
    }

    public static Map<String, String> getFeedbackData(Context context, String contact, String description, boolean typeEmail) {
        String prolangname = LanguageMap.getLangName(Locale.getDefault().getLanguage());
        // A LinkedHashMap keeps the insertion order, so the parameters come out in the order they
        // are put below.
        Map<String, String> maps = new LinkedHashMap<>();

        maps.put("pro_id", AppConfig.meta().getProId());
        String pro_name = AppConfig.meta().getProId();
        // The product name is looked up in ProNameMap using the same product ID sent as pro_id.
        maps.put("pro_name", ProNameMap.names.get(pro_name));
        maps.put("pro_version", getAppVersion());
        maps.put("pro_language", prolangname);
        maps.put("os_version", getOsVersion());
        maps.put("os_language", LocalEnvUtil.getLocalLanguageCountry());
        maps.put("os_resolution", DeviceInfoUtil.getDeviceResolution(context));
        maps.put("contact", contact);
        // type is "0" when the contact is an email address and "1" otherwise. feedback_type is
        // always "1".
        maps.put("type", typeEmail ? "0" : "1");
        maps.put("feedback_type", "1");
        maps.put("description", description);

        return maps;
    }

    private static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getReportData(Context context, long start, long end) {
        JSONObject object = new JSONObject();
        try {
            object.put("platform", "android");
            object.put("product_id", AppConfig.meta().getProId());
            object.put("device_hash", DeviceUtil.getNewDeviceId(context));
            // user_id and device_id are always sent as 0 and email as empty. The device is
            // identified only by device_hash.
            object.put("user_id", 0);
            object.put("device_id", 0);
            object.put("email", "");
            object.put("apptype", AppConfig.meta().getAppType());
            object.put("start_time", start);
            object.put("end_time", end);
            object.put("app_version", getAppVersion());
            object.put("os_version", getOsVersion());
            object.put("os_language", LocalEnvUtil.getLocalLanguageCountry());
            // Sends the same locale string as os_language, but converted to the server's language
            // code.
            object.put("ui_language_code", LanguageMap.androidLCToServerLC(LocalEnvUtil.getLocalLanguageCountry()));
            object.put("device_brand", Build.BRAND);
            object.put("device_model", Build.MODEL);

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Map<String, String> getUpdateData() {

        Map<String, String> maps = new LinkedHashMap<>();
        // Same product ID, app type and server language code as the report uses, with the bare
        // version name here instead of the v-prefixed string with the build date.
        maps.put("product_id", AppConfig.meta().getProId());
        maps.put("apptype", AppConfig.meta().getAppType());
        maps.put("language", LanguageMap.androidLCToServerLC(LocalEnvUtil.getLocalLanguageCountry()));
        maps.put("version", AppConfig.version().getVersionName());
        maps.put("platform", "android");
        return maps;
    }

}
