/*
 * Cancels a driver's order in two network steps. checkCancel asks the server for pre-cancel info
 * and, from the reply, does one of three things: opens a confirmation screen for a returned scene,
 * cancels at once, or shows a confirm dialog whose confirm path calls cancelOrder. cancelOrder
 * shows a loading indicator on the current top activity and sends the cancel request. On success
 * it plays or toasts any text the server returned and reports the cancellation to
 * OrderCancelManager. Failures surface as toasts of the server's errmsg, and both methods are
 * static and keep no state between calls.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.api.CancelOrderBiz;
import com.peltelin.driver.order_serving.api.GetOrderCancelInfo;
import com.peltelin.driver.order_serving.cancel.CancelModel;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.cancelconfirm.CancelConfirmActivity;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.CancelInfoResponse;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.TrackEventUtil;

/**
 * 取消订单工具类
 */
public class CancelUtil {

    /**
     * context is used to show the dialog and to load its button labels, while the confirm screen
     * is started with the application context from AppContextProvider instead.
     */
    public static void checkCancel(final Context context, @NonNull final String orderId) {
        new GetOrderCancelInfo().getPreCancelInfo(orderId, new NetRequestCallback<PreCancelInfoResponse>() {
            @Override
            public void onReceiveResponse(String id, PreCancelInfoResponse response) {
                // Only a reply with errno 0 and non-null data is acted on. Any other non-null
                // reply just toasts its errmsg, and a null reply is dropped with no feedback.
                if (response != null && response.errno == 0 && response.data != null) {
                    String scene = response.data.getScene();
                    // A non-empty scene wins over both shouldCancelDirectly and popInfo: the
                    // confirm screen takes over and nothing else in this method runs.
                    if (!TextUtil.isEmpty(scene)) {
                        CancelConfirmActivity.start(AppContextProvider.getInstance().getContext(), orderId, scene);
                        return;
                    }

                    if (response.data.shouldCancelDirectly()) {
                        //直接取消订单,不用给提示框
                        cancelOrder(orderId, null, null);
                    } else {
                        // When direct cancel is not allowed and popInfo is null, nothing happens
                        // at all: no dialog, no cancel and no tracking.
                        if (response.data.popInfo != null) {
                            if (!TextUtils.isEmpty(response.data.popInfo.playTxt)) {
                                BusinessHelper.getInstance().playText(response.data.popInfo.playTxt);
                            }
                            // The dialog's title and message come from popInfo.mainText and
                            // subText. Button 1 carries the confirm label, and button 2 carries
                            // the return label and dismisses the dialog when clicked.
                            DialogManager.getInstance().showDialog(context,
                                    new DialogServiceProvider.DialogInfo.Builder()
                                            .setTitle(response.data.popInfo.mainText)
                                            .setMessage(response.data.popInfo.subText)
                                            .setColor("#FF3230")
                                            .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                                    .setId(1).setText(context.getString(R.string.hh_main_cancel_btn_confirm)).build())
                                            .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                                    .setId(2).setText(context.getString(R.string.hh_main_cancel_btn_return)).setDismissOnClick(true).build())
                                            .build(),
                                    new DialogServiceProvider.DialogCallback<Object>() {
                                        // Confirming cancels with no scene and no caller callback,
                                        // then tracks the click labelled with popInfo.mainText.
                                        @Override
                                        public void onSuccess(@Nullable String dialogOrderId, @Nullable Object data, @Nullable String key) {
                                            cancelOrder(orderId, null, null);
                                            TrackEventUtil.trackOrderInfoPopupConfirmClick(response.data.popInfo.mainText, orderId);
                                        }

                                        @Override
                                        public void onFailure(@Nullable String dialogOrderId, @Nullable Object data, @Nullable String key) {
                                            TrackEventUtil.trackOrderInfoPopupCancelClick(response.data.popInfo.mainText, orderId);
                                        }
                                    });
                            // The show event is tracked right after showDialog is called,
                            // independent of which button is later pressed.
                            TrackEventUtil.trackOrderInfoPopupShow(response.data.popInfo.mainText, orderId);
                        }
                    }
                }else {
                    if (response != null) {
                        ToastHelper2.getInstance().showInfo(response.errmsg);
                    }
                }
            }

            @Override
            public void onReceiveError(@Nullable String id, BaseNetResponse response) {
                if (response != null) {
                    ToastHelper2.getInstance().showInfo(response.errmsg);
                }
            }
        });
    }

    /**
     * scene is passed through to CancelOrderBiz, and null is allowed. Both network outcomes notify
     * the caller's requestCallback before this method's own toast or bookkeeping, so the caller
     * sees the raw reply first.
     */
    public static void cancelOrder(final String orderId, @Nullable String scene, @Nullable final NetRequestCallback<CancelInfoResponse> requestCallback) {
        // The top activity is captured once, so the loading indicator is hidden on this same
        // activity even if another one comes to the front before the reply.
        final Activity activity = BaseRawActivity.getTopActivity();
        DialogManager.getInstance().showLoading(activity, false);
        new CancelOrderBiz().cancelOrder(orderId, scene, new NetRequestCallback<CancelInfoResponse>() {
            @Override
            public void onReceiveError(String id, BaseNetResponse response) {
                DialogManager.getInstance().hideLoading(activity);
                // Unlike the success path, the caller is notified here after the loading indicator
                // is hidden.
                if (requestCallback != null)
                    requestCallback.onReceiveError(id, response);
                if (response != null) {
                    ToastHelper2.getInstance().showInfo(response.errmsg);
                }
            }

            @Override
            public void onReceiveResponse(String id, CancelInfoResponse response) {
                if (requestCallback != null)
                    requestCallback.onReceiveResponse(id, response);

                DialogManager.getInstance().hideLoading(activity);
                // errno 0 counts as success even when data is null; only the voice and toast text
                // are skipped in that case.
                if (response != null && response.errno == 0) {
                    if (response.data != null) {
                        if (!TextUtils.isEmpty(response.data.playText)) {
                            BusinessHelper.getInstance().playText(response.data.playText);
                        }
                        if (!TextUtils.isEmpty(response.data.toast)) {
                            ToastHelper2.getInstance().showInfo(response.data.toast);
                        }
                    }
                    CancelModel cancelModel = new CancelModel();
                    cancelModel.oid = orderId;
                    // travelId is the order description cached under this order id in OrderCache.
                    cancelModel.travelId = OrderCache.getInstance().getOrderDesc(orderId);
                    cancelModel.isSuccess = true;
                    // Reported only on success, with isSuccess always true; failed cancels are not
                    // passed to OrderCancelManager.
                    OrderCancelManager.getInstance().onDriverCancel(cancelModel);
                } else {
                    if (response != null) {
                        ToastHelper2.getInstance().showInfo(response.errmsg);
                    }
                }
            }
        });
    }
}
