/*
 * Sends in-app events for an existing attribution id and applies the server's attribution replies.
 * postEvent reads the id cached in the MyFlyerHelper singleton, builds a JSON body with
 * getParamJson, and posts it on a background pool. Both this class and AttributionPostTask feed
 * replies into handleAttributionResponse. That method updates the helper's cached data and
 * SharedPreferences, then notifies the helper's listener.
 */
package com.pelnemex.tracker.myflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnemex.common.Thread.ThreadManager;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.tracker.bean.AttributionResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import network.RequestFactory;

import org.json.JSONObject;

import http.HttpCall;
import http.HttpRequest2;

public final class MyFlyerClient {


    //PostEvent Action 类型
    public enum ActionEvent {
        activate,
        register,
        login,
        cart,
        checkout,
        purchase,
    }

    /**
     * Marker type only; every caller casts it to MyFlyerHelper.ResultCallbackImpl, so other
     * implementations would fail with ClassCastException.
     */
    public interface ResultCallback {
    }


    public static void postEvent(final ActionEvent event, final Map<String, Object> data, final ResultCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                final AttributionResponse.DataBean cachedData = MyFlyerHelper.Holder.INSTANCE.cachedData;
                // Events need an attribution id obtained earlier, so no request is made before a
                // valid cached id exists.
                if (cachedData == null || !cachedData.isIdValid()) {
                    if (callback != null) {
                        ((MyFlyerHelper.ResultCallbackImpl) callback).onResult(null);
                    }
                    return;
                }
                String id = cachedData.id;

                final String jsonBody = getParamJson(event, data);
                if (TextUtils.isEmpty(jsonBody)) {
                    if (callback != null) {
                        ((MyFlyerHelper.ResultCallbackImpl) callback).onResult(null);
                    }
                    return;
                }

                Logger.d("MyFlyerClient", "postEvent action: " + jsonBody);
                // The cached id is appended to the path, so each event is posted against that
                // attribution.
                final String url = "https://tracker.example/base/flyer" + "/attributions/client/" + id;
                RequestFactory factory = RequestFactory.INSTANCE;
                HashMap params = new HashMap<>();
                HashMap headers = new HashMap<>();
                String responseResult = null;
                try {
                    HttpRequest2 request = new HttpRequest2(url, headers, params, jsonBody, null);
                    responseResult = new HttpCall(request).execute().body().string();
                    AttributionResponse response = new Gson().fromJson(responseResult, AttributionResponse.class);
                    Logger.d("MyFlyerClient", "postEvent response: " + responseResult);
                    handleAttributionResponse(response, callback);
                } catch (Exception e) {
                    Logger.e(e, "MyFlyerClient postEvent fail: " + responseResult);
                    if (callback != null) {
                        ((MyFlyerHelper.ResultCallbackImpl) callback).onResult(null);
                    }
                }
            }
        };

        // Runs the whole task on the long pool because the HTTP call blocks.
        ThreadManager.getLongPool().execute(task);
    }

    //组装内容PostEvent json 字符串
    private static String getParamJson(final ActionEvent event, final Map<String, Object> data) {
        String json = null;
        try {
            JSONObject f = new JSONObject();
            f.put("action", event.name());

            if (data != null && data.size() > 0) {
                JSONObject fd = new JSONObject();
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    fd.put(entry.getKey(), entry.getValue());
                }

                f.put("data", fd);
            }

            json = f.toString();
        } catch (Exception e) {
            Logger.d("MyFlyerClient", "getParamJson fail:" + e.getMessage());
        }
        return json;
    }


    public static void handleAttributionResponse(AttributionResponse response, ResultCallback callback) {
        // Without a callback nothing is cached or notified, even when the response carries data.
        if (callback == null) {
            return;
        }

        MyFlyerHelper.ResultCallbackImpl callbackImpl = (MyFlyerHelper.ResultCallbackImpl) callback;
        if (response == null) {
            // 没有接口返回
            callbackImpl.onResult(null);
        } else if (response.status == 402) {
            // 返回ID过期
            callbackImpl.onResult("attribution_does_not_exist");
        } else {
            AttributionResponse.DataBean data = response.data;
            MyFlyerHelper that = callbackImpl.helper;
            if (data == null) {
                // 使用缓存的data
                data = that.cachedData;
            } else {
                // data中没有有效id时，沿用缓存的id和状态
                if (!data.isIdValid()) {
                    AttributionResponse.DataBean tmp = that.cachedData;
                    if (tmp != null) {
                        data.id = tmp.id;
                        // The cached state is restored only when the new one is not a success and
                        // the cached one is, so a success is never replaced by a later
                        // non-success.
                        if (!data.isStateSuccess() && tmp.isStateSuccess()) {
                            data.state = tmp.state;
                        }
                    }
                }

                // 需要缓存data数据
                Context context = that.context;
                // Values are persisted only when an id exists, after any id taken from the cache.
                if (!TextUtils.isEmpty(data.id)) {
                    try {
                        SharedPreferences sp = context.getSharedPreferences("MyflyerConfig", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("AttributionIdCache", data.id);
                        editor.putString("AttributionResultCache", data.result);
                        editor.putInt("AttributionStateCache", data.state);
                        editor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The in-memory cache is replaced even when the id is empty and nothing was
                // persisted.
                that.cachedData = data;
            }

            MyFlyerHelper.notifyResult(that, data);
        }
    }


}
