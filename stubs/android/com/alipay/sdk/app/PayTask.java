/*
 * Stand-in for the Alipay SDK's PayTask (the SDK is not served). A billing stand-in: there is no
 * Alipay client or server here, so payV2 answers unpaid ("6001", the user left the payment).
 * It never answers paid ("9000"); only a test may, by a shadow of its own.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the SDK's call; answers the Alipay result map (its resultStatus).
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        return result;
    }
}
