/*
 * Stand-in for the Alipay SDK's PayTask (outside code, a billing service, not rebuilt): pays an
 * order string and returns Alipay's result string. It answers "cancelled by the user" (6001);
 * only a test's own call to answerWith makes it another status (9000: paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String status = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests: the result status of the next payments (9000 paid, 6001 cancelled). */
    public static void answerWith(String resultStatus) {
        status = resultStatus;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String memo = "9000".equals(status) ? "" : "cancelled";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
