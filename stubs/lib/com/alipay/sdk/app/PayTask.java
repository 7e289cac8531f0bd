// Stand-in for Alipay's PayTask (a billing service, not rebuilt): no payment can be made here, so
// every order is answered unpaid ("4000", order payment failed), never "9000". Only a test may
// put a payment service of its own in {@link #testService}; nothing in the app sets it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {

    /** A payment service that a test puts here for the time of one test; null everywhere else. */
    public static Function<String, Map<String, String>> testService;

    public PayTask(Activity activity) {
    }

    /** Answers as the payment service does when an order could not be paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (testService != null) {
            return testService.apply(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "no payment service on this machine");
        return result;
    }
}
