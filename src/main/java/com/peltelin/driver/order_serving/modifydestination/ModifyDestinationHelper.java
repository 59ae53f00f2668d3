package com.peltelin.driver.order_serving.modifydestination;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.foundation.tools.AppFrontHelper;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.stragety.AbsModifyDestPushMsgParser;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import dh.ServingManager;

import dh.ServingNavigator;

import orderinfo.ServingOrderInfo;

import java.io.Serializable;

public class ModifyDestinationHelper {

    public static final String LOG_TAG = "ModifyDestinationHelper -> ";

    public static final String BUNDLE_DATA = "dataModel";
    public static final String ACTION_RECEIVE_MODIFY_DESTINATION_RESULT = "action_destination_modified_by_passenger";
    public static final String ACTION_REQUEST_MODIFY_DESTINATION = "action_request_modify_destination";


    public static void logDestination(final String oid){
        Intent intent = new Intent();
        intent.putExtra("params_oid", oid);
        // Reloads the order and logs the destination it now holds; failure is silently ignored, so
        // this only affects logs.
        ServingManager.getInstance().getNavigator().openWithCallback(oid, false, null, new ServingNavigator.Callback() {
            @Override
            public void onOrderLoaded(ServingOrderInfo orderInfo) {
                if (orderInfo!=null){
                    MapServiceProvider.Poi poi = orderInfo.getToPoi();
                    if(poi != null) {
                        AppLogger.getLogger().info("乘客修改目的地，收到push后请求dOrderDetail接口更新订单信息，当前order目的地名称：" + poi.name + "，经度（lng）：" +
                                poi.longitude +
                                "，纬度(lat)：" + poi.latitude);
                    }
                }
            }

            @Override
            public void onFailed() {
            }
        });


    }

    public static void dispatchPushReply(ModifyDestinationReplyResponse response){
        // Parser is looked up by push message type 54 and may be absent, in which case the reply
        // is dropped.
        AbsModifyDestPushMsgParser parser = AbsModifyDestPushMsgParser.forMsgType(54);
        if(parser != null) {
            parser.handleReply(response);
        }
    }

    public static boolean isModifying() {
        return BaseViewController.isDestinationModifying;
    }

    /**
     * The receiver must be registered for both actions, because onReceive dispatches on either
     * one.
     */
    public static void registerReceiver(ModifyDestinationReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RECEIVE_MODIFY_DESTINATION_RESULT);
        filter.addAction(ACTION_REQUEST_MODIFY_DESTINATION);
        BroadcastUtil.registerReceiver(receiver, filter);
    }

    // 收到结果
    public static void broadcastResult(final  ModifyDestinationResultModel resultModel) {
        BroadcastUtil.sendBroadcast(ACTION_RECEIVE_MODIFY_DESTINATION_RESULT,
                intent -> putResultExtra(resultModel, intent));
    }

    public static Intent putResultExtra(final ModifyDestinationResultModel resultModel, Intent intent) {
        intent.putExtra(BUNDLE_DATA, resultModel);
        return intent;
    }

    // 乘客请求修改终点
    public static void broadcastRequest(final  RequestModifyDestinationModel requestModel) {
        BroadcastUtil.sendBroadcast(ACTION_REQUEST_MODIFY_DESTINATION,
                intent -> putRequestExtra(requestModel, intent));
    }

    public static Intent putRequestExtra(final RequestModifyDestinationModel requestModel, Intent intent) {
        intent.putExtra(BUNDLE_DATA, requestModel);
        return intent;
    }

    public static void unregisterReceiver(ModifyDestinationReceiver receiver) {
        BroadcastUtil.unregisterReceiver(receiver);
    }

    /**
     * Returns null when the extra is missing or of another type, rather than throwing.
     */
    public static ModifyDestinationResultModel getResultModel(Intent intent) {
        ModifyDestinationResultModel data = null;
        Serializable serializable = intent.getSerializableExtra(BUNDLE_DATA);
        if (serializable instanceof ModifyDestinationResultModel) {
            data = (ModifyDestinationResultModel) serializable;
        }
        return data;
    }

    public static abstract class ModifyDestinationReceiver extends BroadcastReceiver {

        // 处理结果
        public abstract void onDestinationModified(ModifyDestinationResultModel resultModel);

        // 乘客申请修改终点
        public abstract void onDestinationRequested(RequestModifyDestinationModel requestModel);

        /**
         * Shared by all receivers so a new announcement can cancel whichever one is still
         * speaking; -1 means none is active.
         */
        public static int ttsHandle = -1;


        public final static long TOAST_DELAY_MS = 300;

        /**
         * Brings the app forward, replaces any pending speech with ttsText, then shows the toast
         * after a short delay.
         */
        public final void preHandle(String ttsText, final String toastText) {

            AppLogger.getLogger().info(LOG_TAG + "preHandle " + ttsText);

            AppFrontHelper.bringAppToFront();
            // Cancel before speaking, otherwise two announcements would overlap.
            if (ttsHandle != -1) {
                BusinessHelper.getInstance().cancelSpeak(ttsHandle);
                ttsHandle = -1;
            }
            ttsHandle = BusinessHelper.getInstance().speak(ttsText, 3);

            if (!TextUtils.isEmpty(toastText)) {
                // Shown 300 ms later and only when the text is non-empty; a null toast skips it.
                Schedulers.runDelayed(() -> showToast(toastText), TOAST_DELAY_MS);
            }
        }

        public static void showToast(String toastText) {
            ToastHelper2.getInstance().show(toastText);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtil.isEmpty(action)) {
                return;
            }
            switch (action) {
                case ACTION_RECEIVE_MODIFY_DESTINATION_RESULT: {
                    AppLogger.getLogger().debug(LOG_TAG + "onReceive ACTION_RECEIVE_MODIFY_DESTINATION_RESULT ");
                    ModifyDestinationResultModel model = getResultModel(intent);
                    // Events for orders this driver is not serving are dropped without speech or
                    // callback.
                    if (model != null && ServingManager.getInstance().getServingService()
                            .findOrder(model.oid) != null) {
                        preHandle(model.tts, model.toast);
                        onDestinationModified(model);
                    }
                    break;
                }
                case ACTION_REQUEST_MODIFY_DESTINATION: {
                    AppLogger.getLogger().debug(LOG_TAG + "onReceive ACTION_REQUEST_MODIFY_DESTINATION ");
                    // Casts directly, so an extra of a different type throws ClassCastException,
                    // unlike the result branch.
                    RequestModifyDestinationModel model = (RequestModifyDestinationModel) intent.getSerializableExtra(BUNDLE_DATA);
                    if (model != null && ServingManager.getInstance().getServingService()
                            .findOrder(model.oid) != null) {
                        // Requests get speech only, never a toast.
                        preHandle(model.tts, null);
                        onDestinationRequested(model);
                    }
                    break;
                }
            }
        }
    }

}
