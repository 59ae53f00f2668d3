/*
 * Wraps the Alipay SDK behind IAliPayApi: it checks installation, opens signing and verification
 * URLs with an ACTION_VIEW intent, and runs PayTask payment on a background thread. Results go
 * through notifyResult, which posts to the main looper so the one stored callback runs on the UI
 * thread. Sign and verify report only failures; a successful launch produces no callback from this
 * class.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.util.ThirdPayUtil;

/**
 * @Description: 支付宝功能实现类
 */

public class AliPayImpl implements IAliPayApi {

    public static final String TAG = "AliPay";

    public Context context;
    /**
     * Read when the posted runnable runs, not when notifyResult is called, so clearing it before
     * the post executes drops that result.
     */
    public IAliPayCallback callback;

    public AliPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(IAliPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void clearCallback() {
        callback = null;
    }

    @Override
    public boolean isAppInstalled() {
        // Without a context the package check cannot run, so it reports not installed.
        if (context == null) {
            return false;
        }
        boolean isInstalled = ThirdPayUtil.isAppInstalled(context, AliPayConstant.ALIPAY_APK_PACKAGE_NAME);
        LogUtil.fi(TAG, "Ali isAppInstalled = " + isInstalled);
        return isInstalled;
    }

    @Override
    public void sign(Context activity, String url) {
        // Any Context is accepted; the NEW_TASK flag added below lets a non-Activity context start
        // the viewer.
        if (activity == null || TextUtils.isEmpty(url)) {
            LogUtil.fi(TAG, "Ali sign failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            LogUtil.fi(TAG, "Ali sign signUrl = " + url);
        } catch (Exception e) {
            LogUtil.fi(TAG, "Ali sign failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
        }
    }

    /**
     * Same launch path and failure reporting as sign, with its own log text.
     */
    @Override
    public void verify(Context activity, String verifyUrl) {
        if (activity == null || TextUtils.isEmpty(verifyUrl)) {
            LogUtil.fi(TAG, "Ali verify failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
            return;
        }
        try {
            Uri uri = Uri.parse(verifyUrl);
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            LogUtil.fi(TAG, "Ali verify verifyUrl = " + verifyUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "Ali verify failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
        }
    }


    @Override
    public void pay(final Activity activity, final String payString) {
        // Only an empty order string is rejected here; the activity is not checked.
        if (TextUtils.isEmpty(payString)) {
            LogUtil.fi(TAG, "Ali pay failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
            return;
        }
        // PayTask.pay blocks until the payment flow ends, so it runs on its own thread rather than
        // the caller's.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payString, true);

                // Status 9000 maps to CODE_OK, 6001 to CODE_CANCEL, 4000 or 6002 to CODE_FAILURE,
                // and any other status keeps CODE_UNKNOWN; memo becomes errStr.
                AliPayResult payResult = new AliPayResult(result);
                notifyResult(payResult.errCode, payResult.errStr);
                LogUtil.fi(TAG, "Ali pay payString = " + payString);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Only the first errStr argument is used; with none, errStr keeps the empty default, e.g.
     * notifyResult(CODE_UNKNOWN) delivers -9999999 with "". Callable from the pay thread or the UI
     * thread, since delivery is always posted to the main looper.
     */
    public final void notifyResult(final int errCode, final String... errStr) {
        final AliPayResult result = new AliPayResult();
        result.errCode = errCode;
        if (errStr != null && errStr.length >= 1) {
            result.errStr = errStr[0];
        }
        LogUtil.fi(TAG, "Ali onAliPayResult errCode = " + result.errCode + " errStr =  " + result.errStr);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onResult(result);
                }
            }
        });
    }
}
