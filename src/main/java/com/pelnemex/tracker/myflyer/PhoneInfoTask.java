/*
 * Collects device identifiers, the user agent, OS and device details from the MyFlyerHelper
 * fields, and builds the JSON body for attribution. The body is then posted through
 * AttributionPostTask on a single-thread pool named "MyFlyerClient", together with the helper's
 * shared callback. The OAID is fetched only when none is cached statically, and the user agent
 * falls back when WebView gives none.
 */
package com.pelnemex.tracker.myflyer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.pelnemex.common.DeviceUtil;
import com.pelnemex.common.LocalEnvUtil;
import com.pelnemex.common.Thread.ThreadManager;
import com.pelnemex.common.logger.Logger;

import java.util.concurrent.TimeUnit;

import deviceinfo.DeviceInfoHelper;
import oaid.OaidClient;

import org.json.JSONObject;

/**
 * 收集设备信息
 *
 */
public final class PhoneInfoTask implements Runnable {
    public final MyFlyerHelper helper;

    public PhoneInfoTask(MyFlyerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Logger.d("MyFlyerHelper", "loadPhoneInfo start");
        Context context = helper.context;
        String proId = helper.productId;
        String appType = helper.appType;
        String hash = DeviceUtil.getDeviceSerial(context);
        TimeUnit unit = TimeUnit.SECONDS;

        // 优先使用已缓存的oaid
        String oaid = DeviceInfoHelper.cachedOaid;
        // The OAID lookup runs once per process when it succeeds, since the result is stored in
        // DeviceInfoHelper.cachedOaid for later runs.
        if (TextUtils.isEmpty(oaid)) {
            try {
                OaidClient.Info info = new OaidClient(context).getInfo();
                if (info != null) {
                    oaid = info.oaid;
                    DeviceInfoHelper.cachedOaid = oaid;
                    Logger.d("MyFlyerUtil", "OaidClient.Info oaid: " + oaid);
                }
            } catch (Exception e) {
                Logger.e("MyFlyerUtil", "getOaid fail\uff1a" + e.getMessage());
            }
        }
        String imei = DeviceUtil.getIMEI(context);
        String androidId = DeviceUtil.getAndroidId(context);

        // WebView的UA获取失败或为空时，使用备用UA
        String ua = "";
        try {
            ua = WebSettings.getDefaultUserAgent(context);
            if (TextUtils.isEmpty(ua)) {
                ua = DeviceInfoHelper.getFallbackUserAgent();
            }
        } catch (Exception e) {
            try {
                ua = DeviceInfoHelper.getFallbackUserAgent();
            } catch (Exception e1) {
                Logger.e("MyFlyerUtil", "getUserAgent fail\uff1a" + e1.getMessage());
            }
        }

        // Stays null when building throws; the null body is still handed to AttributionPostTask.
        String infoJson = null;
        try {
            JSONObject f = new JSONObject();

            f.put("proid", proId);
            f.put("apptype", appType);

            // 基本信息
            JSONObject baseInfo = new JSONObject();
            baseInfo.put("imei", imei);
            baseInfo.put("oaid", oaid);
            baseInfo.put("android_id", androidId);
            baseInfo.put("ua", ua);
            // mac and idfa are always sent as empty strings so that the identifier object keeps
            // these keys.
            baseInfo.put("mac", "");
            baseInfo.put("idfa", "");
            f.put("identifier", baseInfo);

            // 系统信息
            JSONObject systemInfo = new JSONObject();
            systemInfo.put("version", Build.VERSION.RELEASE);
            systemInfo.put("lang", LocalEnvUtil.getLocalLanguageCountry());
            systemInfo.put("type", "1");
            f.put("os", systemInfo);

            // 设备信息
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("hash", hash);
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("model", Build.MODEL);
            f.put("device", deviceInfo);

            infoJson = f.toString();
        } catch (Exception e) {
            Logger.e(e, "MyFlyerHelper loadPhoneInfo fail");
        }
        Logger.d("MyFlyerHelper", "loadPhoneInfo infoJson=" + infoJson);
        MyFlyerClient.ResultCallback callback = helper.callback;
        // The named single-thread pool runs attribution posts one at a time, in submission order.
        ThreadManager.getSinglePool("MyFlyerClient").execute(new AttributionPostTask(infoJson, callback));
    }
}
