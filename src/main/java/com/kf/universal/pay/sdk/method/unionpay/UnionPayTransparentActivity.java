package com.kf.universal.pay.sdk.method.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A page with nothing to show that hands the order to the UnionPay app (its pay action) and passes
 * the app's answer ("success", "fail", "cancel") to the callback; with no UnionPay app on the
 * device the payment is cancelled.
 */
public class UnionPayTransparentActivity extends Activity {

    public static final String ACTION_UNIONPAY_PAY = "com.unionpay.uppay.PAY";
    public static final String EXTRA_ORDER_INFO = "orderInfo";
    public static final String EXTRA_PAY_RESULT = "pay_result";
    private static final int REQUEST_PAY = 10;

    private static IUPPayCallBack callback;

    public static void setCallback(IUPPayCallBack payCallBack) {
        callback = payCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pay = new Intent(ACTION_UNIONPAY_PAY);
        pay.putExtra(EXTRA_ORDER_INFO, getIntent().getStringExtra(EXTRA_ORDER_INFO));
        if (pay.resolveActivity(getPackageManager()) == null) {
            deliver("cancel");
            return;
        }
        startActivityForResult(pay, REQUEST_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY) {
            deliver(data == null ? "cancel" : data.getStringExtra(EXTRA_PAY_RESULT));
        }
    }

    private void deliver(String result) {
        IUPPayCallBack payCallBack = callback;
        callback = null;
        if (payCallBack != null) {
            payCallBack.onResult(result);
        }
        finish();
    }
}
