/*
 * Stand-in for the Alipay SDK's PayTask (the SDK is not on Maven Central). There is no Alipay here:
 * every payment answers "6001", the code Alipay gives when the user cancels; nothing is ever paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocking in the real SDK; here it answers at once: cancelled, unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not available (stand-in)");
        return result;
    }
}
