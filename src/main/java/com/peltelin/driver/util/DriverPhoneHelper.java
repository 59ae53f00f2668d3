/*
 * Offers static phone helpers for an order. requestVirtualPhone shows a global loading indicator
 * and asks RequestHttpBiz for a virtual number for the order id. It hides the indicator on either
 * reply, then passes a usable number to dialProtectedPhone. dialProtectedPhone shows a confirm
 * dialog whose callback opens the dialer through dialPhone. An error reply with a message becomes
 * a toast, while a network error is only logged.
 */
package com.peltelin.driver.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NGetVirtualPhoneResponse;

public final class DriverPhoneHelper {

    public static final String TAG = "DriverPhoneHelper";

    /**
     * Returns without a dialog when context or orderId is null, or when phone is null or empty.
     * orderId is only null-checked and plays no other part in the dialog or the dial.
     */
    public static void dialProtectedPhone(@Nullable final Context context, @Nullable String orderId,
                                          String phone) {
        if (context == null || orderId == null) {
            AppLogger.getLogger().debug(TAG, "dialCallerPhone context or order is empty");
            return;
        }

        AppLogger.getLogger().debug(TAG, "dialCallerPhone is protectedNum");
        // TextUtils.isEmpty is true for both null and "", so a null number stops here too.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // 弹框确认后拨打号码
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(context.getString(R.string.hh_main_connect_passenger))
                .setMessage(phone)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonId(2)
                        .setText(context.getString(R.string.cancel))
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonId(1)
                        .setDismissOnClick(true)
                        .setText(context.getString(R.string.confirm))
                        .build())
                .build();

        // The dialog is shown on the activity that BaseRawActivity.getTopActivity() returns, not on the
        // context passed in. That context is used only for strings and for dialing.
        DialogManager.getInstance().show(BaseRawActivity.getTopActivity(), dialogInfo,
                new DialogServiceProvider.DialogCallback<Object>() {
                    @Override
                    public void onSuccess(@Nullable String id, @Nullable Object userData, @Nullable String errMsg) {
                        // Only the confirm button (id 1) dials; the cancel button (id 2) does not.
                        dialPhone(context, phone);
                    }
                });
    }


    /**
     * Returns the phone held by DriverInfoProvider's singleton, which is separate from the order
     * numbers handled elsewhere in this class.
     */
    public static String getPhoneNumber() {
        return DriverInfoProvider.getInstance().getPhone();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. For
     * example, num "123" becomes the URI "tel:123", and a null num becomes "tel:null" through
     * string concatenation. Only ActivityNotFoundException, thrown when no app handles the intent,
     * is caught and logged.
     */
    public static void dialPhone(Context context, String num) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + num);
            intent.setData(data);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.getLogger().info("Can't call phone", e);
        }
    }

    /**
     * The context argument is unused because the loading indicator belongs to the DialogManager
     * singleton. hideLoading likewise ignores its context.
     */
    public static void showLoading(Context context) {
        DialogManager.getInstance().showLoading();
    }

    public static void hideLoading(Context context) {
        DialogManager.getInstance().hideLoading();
    }

    /**
     * Delegates to hideLoading with no extra behaviour.
     */
    public static void dismissLoading(Context context) {
        hideLoading(context);
    }


    /**
     * 获取虚拟号弹框
     */
    public static void requestVirtualPhone(final Context context,
                                           final String oid) {
        // Returning before showLoading means no hide call is owed on this path.
        if (oid == null || context == null) {
            return;
        }
        AppLogger.getLogger().verbose("oid = " + oid);
        // The indicator is shown before the request starts, and both callbacks below hide it first
        // so it cannot stay on screen.
        showLoading(context);

        RequestHttpBiz requestHttpBiz = new RequestHttpBiz();
        requestHttpBiz.getVirtualPhone(oid, new
                NetRequestCallback<NGetVirtualPhoneResponse>() {
                    @Override
                    public void onReceiveResponse(String url,
                                                  NGetVirtualPhoneResponse
                                                          response) {
                        dismissLoading(context);
                        if (response != null) {
                            // A number is dialed only when errno is 0, data is non-null and mPhone
                            // is non-empty. Otherwise a non-empty errmsg is toasted. A null
                            // response, or a failure with an empty errmsg, gives no feedback
                            // beyond hiding the indicator.
                            if (response.errno == 0
                                    && response.data != null && !StringUtil.isEmpty(response.data.mPhone)) {
                                dialProtectedPhone(context, oid, response.data.mPhone);
                            } else if (!StringUtil.isEmpty(response.errmsg)) {
                                ToastHelper2.getInstance().show(response.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onReceiveError(String url,
                                               BaseNetResponse error) {
                        // The transport-error path shows no toast and only logs the order id.
                        dismissLoading(context);
                        AppLogger.getLogger().verbose("NumProtect degrade fail"
                                + oid);
                    }
                });
    }

}
