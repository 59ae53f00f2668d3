/*
 * Runs the driver's finish-order flow. startFinishOrder stamps the end time, caches the order,
 * uploads tracks and prepares the screen, then sends a request that buildParam assembles from the
 * order, the location and the optional bill. The response goes one of three ways: a detour dialog,
 * status-error handling for errno 13059, or failure reporting through a toast or dialog plus
 * onTripEndFailed. On success it runs a fixed chain: cache status, broadcasts, callback, finished
 * flag and record cache. All steps share the public fields set in the constructor, and
 * dest_timestamp only carries the click time if recordFinishClicked ran first.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.detour.DetourDialogFragment;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.biz.TravelBaseResponseListener;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.TrackEventUtil;
import com.peltelin.driver.util.TimeUtil;
import com.peltelin.driver.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完单后续服务
 */
public class FinishOrderUtil {
    public NOrderInfo order;
    public FragmentActivity activity;

    public IOrderServingCallbacks.ITripEndCallback callback;

    /**
     * Filled only from a non-null bundle; while null, buildParam adds no fee parameters.
     */
    public NOrderEndChargeResponse endChargeResponse;

    public Bundle bundle;

    /**
     * strategyType and buttonToken are sent only when non-empty, and selectType only when it
     * differs from the default.
     */
    public final String strategyType;
    public final String buttonToken;
    public final int selectType;


    /**
     * A null bundle leaves both bundle and endChargeResponse null; a bundle without the bill key
     * gives a null bill.
     */
    public FinishOrderUtil(FragmentActivity context, NOrderInfo orderInfo,
                           IOrderServingCallbacks.ITripEndCallback callBack, Bundle bundle, String strategyType, String buttonToken, int selectType) {
        this.activity = context;
        this.order = orderInfo;
        this.callback = callBack;
        if (bundle != null) {
            this.bundle = bundle;
            this.endChargeResponse = (NOrderEndChargeResponse) bundle
                    .getSerializable("extra_data_order_bill_key");
        }
        this.strategyType = strategyType;
        this.buttonToken = buttonToken;
        this.selectType = selectType;
    }

    /**
     * buildParam returns null only when there is no order, so this path just closes dialogs and
     * sends nothing.
     */
    public final void requestFinishOrder() {
        NetParam param = buildParam();
        if (param == null) {
            ServingUtil.dismissAllDialogs();
            return;
        }

        new RequestHttpBiz().finishOrder(param, new TravelBaseResponseListener<NOrderFinishResponse>() {
            @Override
            public void onReceiveResponse(@Nullable String id, NOrderFinishResponse response) {
                // -10000 is logged in place of an errno when no response object arrived, so every
                // reply still produces a tracking event.
                int errno = -10000;
                if (response != null) {
                    errno = response.errno;
                }
                TrackEventUtil.trackServingRequestResponse("dFinishOrder", order != null ? order.mOrderId : "", errno);
                AppLogger.getInstance().info("FinishOrderUtil onReceiveResponse ");
                ServingUtil.dismissAllDialogs();
                // With a null response the dialogs are closed, but neither the failure handler nor
                // any callback runs.
                if (response == null) {
                    return;
                }
                if (response.errno == 0) {
                    // The detour dialog needs a non-empty strategyType and both leftData and
                    // rightData; if any of them is missing, the success chain runs directly
                    // instead.
                    if (response.data != null && response.data.bargainInterceptInfo != null && !CommonUtil.isEmpty(response.data.bargainInterceptInfo.strategyType)
                            && response.data.bargainInterceptInfo.leftData != null && response.data.bargainInterceptInfo.rightData != null) {
                        DetourDialogFragment detourDialogFragment = DetourDialogFragment.newInstance(response.data.bargainInterceptInfo, order, bundle);
                        detourDialogFragment.show(activity.getSupportFragmentManager(), "DetourDialogFragment");
                    } else {
                        handleFinishOrderResultSuccess(response);
                    }
                } else if (response.errno == 13059) {
                    // order is non-null here because buildParam would have returned null
                    // otherwise.
                    ServingUtil.handleOrderStatusError(activity, response, order.mOrderId);
                } else {
                    // Passing true makes handleFinishError prefer the server's errmsg over the
                    // generic network text.
                    handleFinishOrderFail(response, true);
                }
            }

            @Override
            public void onReceiveError(@Nullable String id,
                                       BaseNetResponse error) {
                int errno = -10000;
                if (error != null) {
                    errno = error.errno;
                }
                TrackEventUtil.trackServingRequestResponse("dFinishOrder", order != null ? order.mOrderId : "", errno);
                // Passing false always shows the generic network-error toast, whatever the error
                // holds.
                handleFinishOrderFail(error, false);
            }
        });
    }

    /**
     * With the flag false it toasts the network text. With the flag true it toasts a non-empty
     * errmsg, or shows an error dialog only when model is null, so a non-null model with an empty
     * errmsg shows nothing. In every case onTripEndFailed follows if a callback exists.
     */
    public final void handleFinishError(final BaseNetResponse model, final boolean isErrNoNotEqualsZero) {
        String errorString =
                CommonUtil.getString(HHDriverApplication.getInstance(), R.string.hh_main_driver_sdk_network_error);
        ServingUtil.dismissAllDialogs();
        if (!isErrNoNotEqualsZero) {
            ToastUtil.showError(errorString);
        } else {
            if (model != null && !CommonUtil.isEmpty(model.errmsg)) {
                errorString = model.errmsg;
                ToastUtil.showError(errorString);
            }
            if (model == null) {
                ServingUtil.showErrorDialog(errorString, activity);
            }
        }
        if (callback != null) {
            callback.onTripEndFailed(model);
        }
    }

    /**
     * dest_timestamp is sent in seconds using integer division: an mEndTime of 12,345,678 ms
     * becomes 12,345.
     */
    public final NetParam buildParam() {
        if (order == null) {
            return null;
        }
        NetParam.Builder builder = new NetParam.Builder();
        builder.setUrl("dFinishOrder/index")
                .addParam("oid", order.mOrderId)
                .addParam("dest_timestamp", order.mLocalOrderData.mEndTime / 1000L)
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId());
        if (!CommonUtil.isEmpty(buttonToken)) {
            builder.addParam("button_token", buttonToken);
        }
        if (!CommonUtil.isEmpty(strategyType)) {
            builder.addParam("strategy_type", strategyType);
        }
        if (selectType != NOrderFinishResponse.DEFAULT_SELECT_TYPE) {
            builder.addParam("select_type", selectType);
        }
        // Each non-null bill entry becomes its own request parameter named by fee_key; null
        // entries are skipped.
        if (endChargeResponse != null && endChargeResponse.mData !=
                null && endChargeResponse.mData.bill_info != null) {
            int billInfoSize = endChargeResponse.mData.bill_info.size();
            if (billInfoSize > 0) {
                Map<String, String> feeInfo = new HashMap<>();
                for (int i = 0; i < billInfoSize; i++) {
                    NOrderEndChargeResponse.OrderFeeInfo info = endChargeResponse.mData.bill_info.get(i);
                    if (info == null) {
                        continue;
                    }
                    builder.addParam(info.fee_key, info.fee_value);
                    feeInfo.put(info.fee_key, info.fee_value);
                }
            }
        }
        return builder.build();
    }

    /**
     * recordFinishClicked must run before requestFinishOrder, because buildParam reads the end
     * time it writes.
     */
    public void startFinishOrder() {
        if (order == null || activity == null) {
            return;
        }
        recordFinishClicked();
        LocationReportBusinessService.getInstance().uploadTracks();
        ServingUtil.prepareFinishOrder(activity);
        requestFinishOrder();
    }

    /**
     * 同步到订单缓存数据库
     */
    public final void updateOrderStatusFinished() {
        if (order == null) {
            return;
        }
        // The status value is written to the in-memory order first and then mirrored into
        // OrderCache under the same id.
        order.mStatus = 5;
        OrderCache.getInstance().setOrderStatus(order.mOrderId, order.mStatus);

        // 重新设置准乘协议的标记
        ServingPreference.getInstance().setConfirmProtocolFlag(false);
    }

    public final void gotoOrderDetailPage(NOrderFinishResponse response) {
        // Orders are looked up by the travel id. An empty list means the trip is over, so
        // onTripEnded runs and the method returns early, skipping the status update and track
        // upload at the end. Otherwise onOrderFinished receives the response.
        List<NOrderInfo> orderList = OrderCache.getInstance().getOrdersByTravelId(order.getTravelId());
        AppLogger.getInstance().verbose("FinishOrderUtil gotoOrderDetailPage() orderList Size = " + orderList.size());
        if (CommonUtil.isEmptyList(orderList)){
            if (callback != null) {
                callback.onTripEnded();
            }
            return;
        }else {
            if(callback != null){
                AppLogger.getInstance().verbose("FinishOrderUtil before onTravelEnd, oid = " + (order != null ? order.mOrderId : "null") + ", util = " + System.identityHashCode(this) + ", callback = " + System.identityHashCode(callback));
                callback.onOrderFinished(response);
                AppLogger.getInstance().verbose("FinishOrderUtil after onTravelEnd, oid = " + (order != null ? order.mOrderId : "null") + ", util = " + System.identityHashCode(this) + ", callback = " + System.identityHashCode(callback));
            } else{
                // When no callback is set, nothing is told that the order finished; the condition
                // is only logged.
                AppLogger.getInstance().info("FinishOrderUtil CallBack NULL  mCallBack = " + callback);
                AppLogger.getInstance().debug("FinishOrderUtil CallBack NULL  mCallBack = " + callback);
            }
        }
        // These run only when the travel still had cached orders.
        BroadOrderBusinessService.getInstance().updateStatus(1);
        LocationReportBusinessService.getInstance().uploadTracks();
        AppLogger.getInstance().info("dFinishOrder  handleFinishOrderResultSuccess");
    }

    public final void recordFinishClicked() {
        // 记录完单的时间
        StringBuilder builder = new StringBuilder("finish order clicked");
        // The click time in milliseconds is saved to the order and then to the cache, so a later
        // reload keeps it.
        order.mLocalOrderData.mEndTime = TimeUtil.currentTimeMillis();
        OrderCache.getInstance().addOrder(order);
        AppLogger.getInstance().info(builder.toString());
        AppLogger.getInstance().info(">>order done, try to send finish order");
    }

    public final void handleFinishOrderFail(final BaseNetResponse model, final boolean isErrNoNotEqualsZero) {
        AppLogger.getInstance().info("FinishOrderUtil handleFinishOrderFail "
                + (model != null ? model.errno + "|" + model.errmsg : "NULL"
                + "isErrNoNotEqualsZero:" + isErrNoNotEqualsZero));
        handleFinishError(model, isErrNoNotEqualsZero);
    }

    /**
     * Uses the server's oid and prolongedDuration when the delay info carries an oid; otherwise it
     * uses the current order id with zero delay.
     */
    public final void updateRecordCache(NOrderFinishResponse response, boolean isOrderPreFinished) {
        if (order == null) {
            return;
        }
        if (null != response && null != response.data && null != response.data.recordDelayInfo
                && !CommonUtil.isEmpty(response.data.recordDelayInfo.oid)) {
            AudioRecordServingCacheManager.INSTANCE.initRecordCacheDelayDuration(response.data.recordDelayInfo.oid,
                    response.data.recordDelayInfo.prolongedDuration, isOrderPreFinished);
        } else {
            AudioRecordServingCacheManager.INSTANCE.initRecordCacheDelayDuration(order.mOrderId, 0L, isOrderPreFinished);
        }
    }

    public final void sendFinishOrderBroadcast(boolean isOrderPreFinished) {
        AppLogger.getInstance().info("FinishOrderUtil ------ sendFinishOrderBroadcast()");
        Application context = HHDriverApplication.getInstance();
        // The day-info broadcast is asynchronous, while the finish broadcast below uses
        // sendBroadcastSync, so its receivers run before gotoOrderDetailPage is called.
        Intent getBoardIntent = new Intent("action.get.dayinfo");
        LocalBroadcastManager.getInstance(context).sendBroadcast(getBoardIntent);
        //发送完单成功广播
        Intent intent = new Intent("action_order_finish_success");
        intent.putExtra("order_passenger_id", order.passenger_id);
        intent.putExtra("params_oid", order.mOrderId);
        intent.putExtra("im_product_id", order.getImProductId());
        // This reuses the "order_passenger_id" key, so the value from getOrderPassengerId replaces
        // the passenger_id put just above.
        intent.putExtra("order_passenger_id", order.getOrderPassengerId());
        intent.putExtra("isOrderPreFinished", isOrderPreFinished);
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
    }

    /**
     * The steps run in order: cache status, tracks, broadcasts, callback, finished flag, record
     * cache. isOrderPreFinished stays false when the response or its data is null.
     */
    public final void handleFinishOrderResultSuccess(NOrderFinishResponse response) {
        AppLogger.getInstance().verbose("FinishOrderUtil handleFinishOrderResultSuccess, oid = " + (order != null ? order.mOrderId : "null") + ", travelId = " + (order != null ? order.getTravelId() : "null") + ", util = " + System.identityHashCode(this) + ", callback = " + System.identityHashCode(callback) + ", thread = " + Thread.currentThread().getName());
        boolean isOrderPreFinished = false;
        if (response != null && response.data != null) {
            isOrderPreFinished = response.data.isPreFinished();
        }
        // 同步到订单缓存数据库
        updateOrderStatusFinished();
        LocationReportBusinessService.getInstance().uploadTracks();
        //发送广播
        sendFinishOrderBroadcast(isOrderPreFinished);

        //跳转详情页
        gotoOrderDetailPage(response);
        //设置该订单完单
        OrderCache.getInstance().setOrderFinished(order.mOrderId, true);
        updateRecordCache(response, isOrderPreFinished);
    }
}
