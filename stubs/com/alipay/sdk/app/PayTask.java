// Alipay billing stand-in (SDK not served here): always answers unpaid (6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.*;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Ignores both arguments, unlike Alipay's payV2, which submits orderInfo for payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return Collections.singletonMap("resultStatus", "6001");
    }
}
