/*
 * Runnable that posts the device-info JSON built by PhoneInfoTask to the attribution endpoint. It
 * parses the reply with Gson and passes it to MyFlyerClient.handleAttributionResponse. Any failure
 * in the request or in parsing results in onResult(null), which reports the cached attribution.
 */
package com.pelnemex.tracker.myflyer;

import com.pelnemex.common.logger.Logger;
import com.pelnemex.tracker.bean.AttributionResponse;
import com.google.gson.Gson;

import java.util.HashMap;

import http.HttpCall;
import http.HttpRequest2;
import network.RequestFactory;

/**
 * 数据归因相关
 *
 */
public final class AttributionPostTask implements Runnable {
    /**
     * JSON request body; it may be null when PhoneInfoTask failed to build it.
     */
    public final String body;
    public final MyFlyerClient.ResultCallback callback;

    public AttributionPostTask(String body, MyFlyerClient.ResultCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String url = "https://tracker.example/base/flyer/attributions/client";
        RequestFactory factory = RequestFactory.INSTANCE;
        HashMap params = new HashMap<>();
        HashMap headers = new HashMap<>();
        String responseResult = null;
        try {
            HttpRequest2 request = new HttpRequest2(url, headers, params, body, null);
            // Blocking network call, so this task must run on a worker thread.
            responseResult = new HttpCall(request).execute().body().string();
            //String to object
            AttributionResponse response = new Gson().fromJson(responseResult, AttributionResponse.class);
            Logger.d("MyFlyerClient", "postAttribution response: " + responseResult);
            MyFlyerClient.handleAttributionResponse(response, callback);
        } catch (Exception e) {
            Logger.e(e, "MyFlyerClient postAttribution fail: " + responseResult);
            if (callback != null) {
                ((MyFlyerHelper.ResultCallbackImpl) callback).onResult(null);
            }
        }
    }
}
