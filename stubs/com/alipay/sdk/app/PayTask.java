/*
 * Stand-in for the Alipay SDK's PayTask (billing, not available here): no payment is made. payV2
 * answers unpaid (resultStatus "4000" with a memo) unless a test's own call set answerPaid, in
 * which case it answers paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by a test's own call; nothing in the app sets it. */
    public static boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    /**
     * showPayLoading is ignored here, whereas in the Alipay SDK it decides whether a loading
     * indicator is shown.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "此版本未接入支付服务");
        }
        return result;
    }
}
