/*
 * Builds each broadcast-order request with NetParam.Builder under its API name and hands it to
 * NetRequestManager, returning the tag that cancelRequest later takes. The order id goes out as
 * oid in every request. Pull and strive also send the push token and the location as it is when
 * the call is made. Boolean flags are sent as 1 or 0.
 */
package com.didi.sdk.business.core.broadorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

/**
 * The broadcast-order requests to the server: pull the order to show, grab (strive) it, ask how
 * the grab went, refuse an assigned order, fetch the speed-order card and report what became of
 * an order. Each returns the request's tag, which {@link #cancelRequest} takes.
 */
public final class BroadOrderBiz {

    /**
     * Each name is set by one method below; API_ORDER_CARD is also reached through
     * requestOrderCard.
     */
    public static final String API_PULL_ORDER = "dPullOrder/index";
    public static final String API_STRIVE_ORDER = "dStriveOrder/index";
    public static final String API_QUERY_STRIVE_STATUS = "dQueryStriveStatus/index";
    public static final String API_REFUSE_ORDER = "dRefuseOrder/index";
    public static final String API_ORDER_CARD = "dOrderCard/index";
    public static final String API_UPDATE_ORDER_STATUS = "dUpdateOrderShowStatus/index";

    private BroadOrderBiz() {
    }

    public static Object pullOrder(@NonNull BroadOrder order, @NonNull NetRequestCallback<BroadOrderPullResponse> callback) {
        // lat and lng are read from LocationProvider while the param is built, so they are the
        // location at the moment of this call.
        NetParam param = new NetParam.Builder()
                .setApiName(API_PULL_ORDER)
                .putParam("oid", order.mOid)
                .putParam("push_token", order.mPushToken)
                .putParam("pull_type", order.mPullType)
                .putParam("lat", LocationProvider.getInstance().getLat())
                .putParam("lng", LocationProvider.getInstance().getLng())
                .build();
        return NetRequestManager.getInstance().request(param, callback);
    }

    public static Object striveOrder(@NonNull BroadOrder order, @Nullable BroadOrderCheatModel cheatModel,
                                     @NonNull NetRequestCallback<String> callback) {
        NetParam.Builder builder = new NetParam.Builder()
                .setApiName(API_STRIVE_ORDER)
                .putParam("oid", order.mOid)
                .putParam("push_token", order.mPushToken)
                .putParam("lat", LocationProvider.getInstance().getLat())
                .putParam("lng", LocationProvider.getInstance().getLng());
        // cheat_info is added only for a non-null model, as its toString text; without a model the
        // request has no cheat_info key at all.
        if (cheatModel != null) {
            builder.putParam("cheat_info", cheatModel.toString());
        }
        return NetRequestManager.getInstance().request(builder.build(), callback);
    }

    /**
     * Takes the BroadOrderI interface instead of BroadOrder and sends only the id from getOrderId.
     */
    public static Object queryStriveStatus(@NonNull BroadOrderI order, @NonNull NetRequestCallback<String> callback) {
        NetParam param = new NetParam.Builder()
                .setApiName(API_QUERY_STRIVE_STATUS)
                .putParam("oid", order.getOrderId())
                .build();
        return NetRequestManager.getInstance().request(param, callback);
    }

    public static Object refuseOrder(@NonNull BroadOrder order, boolean isNewOrder,
                                     @NonNull NetRequestCallback<BroadOrderRefuseResponse> callback) {
        // is_new_order is 1 for true and 0 for false.
        NetParam param = new NetParam.Builder()
                .setApiName(API_REFUSE_ORDER)
                .putParam("oid", order.mOid)
                .putParam("is_new_order", isNewOrder ? 1 : 0)
                .build();
        return NetRequestManager.getInstance().request(param, callback);
    }

    /**
     * uid is sent under the key source.
     */
    public static Object getOrderCard(String orderId, int productCategory, String uid,
                                      @NonNull NetRequestCallback<NOrderCardResponse> callback) {
        NetParam param = new NetParam.Builder()
                .setApiName(API_ORDER_CARD)
                .putParam("oid", orderId)
                .putParam("product_category", productCategory)
                .putParam("source", uid)
                .build();
        return NetRequestManager.getInstance().request(param, callback);
    }

    /**
     * Forwards to getOrderCard, so orderType is sent as product_category and pushToken as source.
     * For example, requestOrderCard("42", 3, "t", cb) sends oid 42, product_category 3 and source
     * t.
     */
    public static Object requestOrderCard(String orderId, int orderType, String pushToken,
                                          @NonNull NetRequestCallback<NOrderCardResponse> callback) {
        return getOrderCard(orderId, orderType, pushToken, callback);
    }

    /** Tells the server whether the order page ended with the order taken. */
    public static Object updateOrderStatus(@NonNull BroadOrder order, boolean success,
                                           @Nullable NetRequestCallback<String> callback) {
        // status is 1 when success is true and 0 otherwise; the callback may be null and is passed
        // on as it is.
        NetParam param = new NetParam.Builder()
                .setApiName(API_UPDATE_ORDER_STATUS)
                .putParam("oid", order.mOid)
                .putParam("status", success ? 1 : 0)
                .build();
        return NetRequestManager.getInstance().request(param, callback);
    }

    /**
     * A null tag is ignored, so callers may pass the tag of a request that was never started.
     */
    public static void cancelRequest(@Nullable Object request) {
        if (request != null) {
            NetRequestManager.getInstance().cancel(request);
        }
    }
}
