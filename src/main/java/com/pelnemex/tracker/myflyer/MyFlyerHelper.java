/*
 * Shared state for the attribution flow: the context, product and app type, the latest attribution
 * data, and one callback object. The singleton in Holder is read by MyFlyerClient and
 * PhoneInfoTask. ResultCallbackImpl and MyFlyerClient.handleAttributionResponse both end in
 * notifyResult. That method passes the id, result and success flag to the Kotlin listener.
 */
package com.pelnemex.tracker.myflyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelnemex.common.logger.Logger;
import com.pelnemex.tracker.bean.AttributionResponse;

public final class MyFlyerHelper {
    /**
     * Kotlin three-argument function invoked with the id, the result and the success flag; results
     * are dropped while it is null.
     */
    public kotlin.jvm.functions.Function3<String, String, Boolean, kotlin.Unit> listener;
    public String productId;
    public String appType;
    public Context context;
    public AttributionResponse.DataBean cachedData;
    /**
     * A single callback instance is shared by the attribution post and every postEvent call.
     */
    public final ResultCallbackImpl callback = new ResultCallbackImpl(this);

    /** The callback of the activate event (the same callback). */
    public ResultCallbackImpl getActivateCallback() {
        return callback;
    }

    public static void notifyResult(MyFlyerHelper that, AttributionResponse.DataBean data) {
        if (that.listener == null) {
            Logger.d("MyFlyerHelper", "callbackResult mCallback is null !!!");
            return;
        }

        // Null data is reported as (null, null, false) rather than skipped.
        String id = data == null ? null : data.id;
        String res = data == null ? null : data.result;
        boolean success = data != null && data.isAttributeSuccess();
        Logger.d("MyFlyerHelper", "callbackResult attributionId: " + id + ", appType: " + res + ", success: " + success);
        that.listener.invoke(id, res, success);
    }

    public interface ResultListener {
        void onResult(String attributionId, String appType, boolean success);
    }

    public static final class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final MyFlyerHelper INSTANCE = new MyFlyerHelper();
    }

    public static final class ResultCallbackImpl implements MyFlyerClient.ResultCallback {
        final MyFlyerHelper helper;

        ResultCallbackImpl(MyFlyerHelper helper) {
            this.helper = helper;
        }

        /**
         * Called on failures and on expiry. It always reports the in-memory cached data first, and
         * only the expiry value also clears the stored id and result.
         */
        public void onResult(String error) {
            MyFlyerHelper that = this.helper;
            notifyResult(that, that.cachedData);
            if ("attribution_does_not_exist".equals(error)) {
                // 归因ID已失效，清除本地缓存
                Context context = that.context;
                try {
                    SharedPreferences sp = context.getSharedPreferences("MyflyerConfig", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("AttributionIdCache", null);
                    editor.putString("AttributionResultCache", null);
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
