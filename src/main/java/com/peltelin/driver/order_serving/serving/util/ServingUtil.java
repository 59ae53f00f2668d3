/*
 * Static helpers that move the driver app in and out of the serving state and drive its dialogs
 * and local broadcasts. startServing sets the in-memory isServing flag, marks DAEMON_SERVICE true,
 * stores the charging order id in ServingPreference and nudges location reporting.
 * stopServingIfIdle undoes this, but only once OrderCache reports no active order. Order-status
 * errors reach listeners through an "action_order_status_error" broadcast, sent right away or
 * after the driver dismisses an error dialog. The serving page is opened by class name and tracked
 * with the servingUiShowing flag.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.other.recoverreport.RecoverReportManager;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.StringUtil;

public final class ServingUtil {
    /**
     * Passed as the delay to dismissAfter in dismissDelayed; DialogManager decides the unit.
     */
    public static final int DISMISS_DELAY = 25;

    /**
     * In this class it is set only by startServing and cleared only by stopServingIfIdle. It lives
     * in memory only, unlike DAEMON_SERVICE, which is stored in ServingPreference.
     */
    public static boolean isServing = false;

    private ServingUtil() {
    }

    public static void onOrderStatusError(String oid) {
        sendOrderStatusError(oid);
    }

    public static void handleOrderStatusError(final Activity activityContext, final BaseNetResponse result, String refreshOid) {
        // If the cache holds no order for refreshOid, the method does nothing: no flag change, no
        // dialog and no broadcast.
        final NOrderInfo msg = OrderCache.getInstance().getOrderById(refreshOid);
        if (msg != null) {
            // The order's flag is cleared before the dialog opens, so it is already false while
            // the driver reads the message.
            OrderCache.getInstance().setOrderFlag(msg.mOrderId, false);
            AppLogger.getLogger().info("order status error , cur=" + msg.mStatus);

            try {
                // fixOid is taken when the dialog is built; the callback broadcasts when it is
                // empty or still equals msg.mOrderId.
                final String fixOid = msg.mOrderId;
                DialogManager.getInstance().showDialogWithCallback(activityContext,
                        new DialogServiceProvider.DialogInfo.Builder()
                                .setMessage(result.errmsg)
                                .setPositiveButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                        .setStyle(1)
                                        .setDismissOnClick(true)
                                        .setText(activityContext.getString(R.string.hh_main_driver_sdk_i_know))
                                        .build())
                                .build(),
                        new DialogServiceProvider.DialogCallback<Object>() {
                            @Override
                            public void onSuccess(@Nullable String requestId, @Nullable Object source, @Nullable String key) {
                                if (StringUtil.isEmpty(fixOid)) {
                                    onOrderStatusError(msg.mOrderId);
                                } else if (fixOid.equals(msg.mOrderId)) {
                                    onOrderStatusError(msg.mOrderId);
                                }
                            }
                        });
            } catch (Exception ex) {
                // If the dialog cannot be shown, the same message appears as a long toast and the
                // error is broadcast at once instead of waiting for a button press.
                ToastUtil.showInfoLong(result.errmsg);

                sendOrderStatusError(msg.mOrderId);
            }
        }
    }

    /**
     * sendBroadcastSync runs every matching receiver before returning, so callers can rely on
     * listeners having reacted by the next line.
     */
    public static void sendOrderStatusError(String refreshOid) {
        Intent intent = new Intent("action_order_status_error");
        intent.putExtra("params_oid", refreshOid);
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcastSync(intent);
    }

    public static void dismissAllDialogs() {
        DialogManager.getInstance().dismissAll();
    }

    public static boolean isServing() {
        return isServing;
    }

    /**
     * Also called through onBeginCharge and showOrderStatus. Calling it again only repeats these
     * writes, since the flag is simply set to true.
     */
    public static void startServing(NOrderInfo order) {
        isServing = true;

        LocationReportBusinessService.getInstance().uploadTracks();
        ServingPreference.getInstance().putBoolean(ServingPreference.DAEMON_SERVICE, true);
        // Asks the location provider for a delayed update of 1000 ms; stopServingIfIdle makes the
        // same request when serving ends.
        LocationProvider.getInstance().delayUpdate(1000L);

        // With a null order the serving state is still entered, but the previously stored charging
        // oid is left as it was.
        if (null != order) {
            AppLogger.getLogger().info(">>>  status=" + order.mStatus);
            ServingPreference.getInstance().setChargingOid(order.mOrderId);
        }

        RecoverReportManager.updateCacheByIntoCharge();
    }

    public static void broadcastOrderChanged(String refreshOid) {
        // An empty id is dropped before any logging or broadcast.
        if (StringUtil.isEmpty(refreshOid)) {
            return;
        }

        AppLogger.getLogger().debug("OrderManager: notifyOrderChanged " + refreshOid);

        // Unlike sendOrderStatusError, this uses the asynchronous sendBroadcast and a different
        // action, with the same "params_oid" extra.
        Intent intent = new Intent("action_order_status_delete");
        intent.putExtra("params_oid", refreshOid);
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);
    }

    public static void stopServingIfIdle() {
        // Serving stops only when no order is active; otherwise nothing changes, including
        // isServing.
        if (OrderCache.getInstance().getActiveOrderId() == null) {
            ServingPreference.getInstance().putBoolean(ServingPreference.DAEMON_SERVICE, false);
            ServingPreference.getInstance().setChargingOid(null);
            isServing = false;
            LocationProvider.getInstance().delayUpdate(1000L);
        }
    }

    public static void dismissDelayed(Activity activity) {
        if (null != activity) {
            DialogManager.getInstance().dismissAfter(activity, null, false, DISMISS_DELAY, null);
        }
    }

    public static void showErrorDialog(String errdmsg, Activity activityContext) {
        // A destroyed activity gets no dialog, because showing one would need a live window.
        if (ActivityUtils.isDestroyed(activityContext)) {
            return;
        }
        DialogManager.getInstance().showDialog(activityContext, new DialogServiceProvider.DialogInfo.Builder()
                .setMessage(errdmsg)
                .setPositiveButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setStyle(1).setDismissOnClick(true).setText(activityContext.getString(R.string.confirm)).build())
                .build());
    }

    /** True from showServingDialog until clearServingUi: the serving page was asked to show. */
    public static boolean servingUiShowing = false;

    /** Opens the serving page of the current order over {@code activity}. */
    public static void showServingDialog(Activity activity) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // With no activity or no current order, nothing opens and servingUiShowing keeps its
        // previous value.
        if (activity == null || order == null) {
            return;
        }
        // Set before startActivity, so isServingDialogShowing reports true even if the page has
        // not appeared yet.
        servingUiShowing = true;
        // Targets the activity by class-name string, so a rename of OrderServingActivity is not
        // caught at compile time.
        Intent intent = new Intent().setClassName(activity, "com.peltelin.driver.order_serving.OrderServingActivity");
        intent.putExtra("params_oid", order.mOrderId);
        activity.startActivity(intent);
    }

    public static boolean isServingDialogShowing() {
        return servingUiShowing;
    }

    /** Closes what the serving page left open (dialogs, loading) when serving exits. */
    public static void clearServingUi() {
        // The flag is reset before the dialogs are dismissed; dismissAll closes every dialog
        // DialogManager holds, not only those from the serving page.
        servingUiShowing = false;
        dismissAllDialogs();
    }

    public static void showLoading(Activity activity) {
        DialogManager.getInstance().showLoading(activity);
    }

    public static void showLoadingDialog(Activity activity) {
        showLoading(activity);
    }

    public static void hideLoading() {
        DialogManager.getInstance().hideLoading();
    }

    /** The trip has begun charging: the order is served from now on. */
    public static void onBeginCharge(NOrderInfo order) {
        startServing(order);
    }

    /** An order found in charge (status 4) when the page opens is served as on begin-charge. */
    public static void showOrderStatus(NOrderInfo order) {
        // Any other status, or a null order, leaves the serving state unchanged.
        if (order != null && order.mStatus == 4) {
            startServing(order);
        }
    }

    /** The finish-order request is about to go out: the driver waits on a loading view. */
    public static void prepareFinishOrder(Activity activity) {
        // The loading view stays up until hideLoading is called.
        showLoading(activity);
    }
}
