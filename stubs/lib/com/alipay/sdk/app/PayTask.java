// Stand-in for Alipay's PayTask (a billing service, not rebuilt): no payment can be made here, so
// every order is answered unpaid ("4000", order payment failed), never "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers as the payment service does when an order could not be paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "no payment service on this machine");
        return result;
    }
}
