// Stand-in for the Alipay SDK (billing that can't be had here): every payment answers unpaid,
// resultStatus 4000 (not 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Called on a worker thread; returns the result string the app's PayResult parses. */
    public String pay(String orderInfo) {
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
