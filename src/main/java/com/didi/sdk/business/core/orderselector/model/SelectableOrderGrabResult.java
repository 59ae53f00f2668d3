package com.didi.sdk.business.core.orderselector.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.broadorder.BroadOrderConstants;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to grabbing an order from the order list, read from the grab request or from the
 * broadcast-order results (API or push). {@link #tipsInfo} is what the grab-failed dialog shows.
 */
public class SelectableOrderGrabResult extends BaseBroadOrderStriveResult {

    @SerializedName("data")
    public Data data;

    @SerializedName("tips_info")
    public TipsInfo tipsInfo;

    public static class Data {
        /** Why the driver may not take the order now (DISALLOW). */
        @SerializedName("disable_info")
        public InstantOrderListResponse.DisableInfo disableInfo;
        /** The go-online intercept (START_OFF_INTERCEPT). */
        @SerializedName("start_off_info")
        public OnlineStateBusinessServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse;

        public OnlineStateBusinessServiceProvider.SetOnlineStatusResponse getSetOnlineStatusResponse() {
            return setOnlineStatusResponse;
        }
    }

    public static class TipsInfo {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("button_text")
        public String buttonText;
    }

    public Data getData() {
        return data;
    }

    /** Reads the grab request's answer; an empty or broken answer reads as a failed grab. */
    @NonNull
    public static SelectableOrderGrabResult parseFromStriveRequest(@Nullable String json) {
        SelectableOrderGrabResult result = null;
        if (json != null && !json.trim().isEmpty()) {
            try {
                result = new Gson().fromJson(json, SelectableOrderGrabResult.class);
            } catch (RuntimeException ignored) {
                result = null;
            }
        }
        if (result == null) {
            result = new SelectableOrderGrabResult();
            result.errno = BroadOrderConstants.HttpResponseCode.ORDER_STRIVE_FAILED;
        }
        return result;
    }

    /** The broadcast-order result of the order (from dStriveOrder / dQueryStriveStatus or a push). */
    @NonNull
    public static SelectableOrderGrabResult parseFrom(@NonNull BroadOrderStriveResult striveResult) {
        SelectableOrderGrabResult result = new SelectableOrderGrabResult();
        result.errno = striveResult.errno;
        result.errmsg = striveResult.errmsg;
        result.oid = striveResult.oid;
        result.striveType = striveResult.striveType;
        if (!TextUtils.isEmpty(striveResult.pkReason)) {
            result.tipsInfo = new TipsInfo();
            result.tipsInfo.content = striveResult.pkReason;
        }
        return result;
    }

    /** The order-cancelled push. */
    @NonNull
    public static SelectableOrderGrabResult parseFromPsgCancelledPush(@NonNull BroadOrderResultCancelled cancelled) {
        SelectableOrderGrabResult result = new SelectableOrderGrabResult();
        result.errno = BroadOrderConstants.HttpResponseCode.ORDER_CANCELLED;
        result.errmsg = cancelled.reason;
        result.oid = cancelled.getOrderID();
        result.striveType = cancelled.striveType;
        return result;
    }

    /** Gives the tips of an order another driver took where the answer brings none. */
    @NonNull
    public SelectableOrderGrabResult ensureTipsInfoNoEmptyForOrderStriven() {
        return ensureTips(R.string.hh_orderselector_order_striven_title, R.string.hh_orderselector_order_striven_content);
    }

    /** Gives the tips of an order the passenger cancelled where the answer brings none. */
    @NonNull
    public SelectableOrderGrabResult ensureTipsInfoNoEmptyForPsgCancel() {
        return ensureTips(R.string.hh_orderselector_order_psg_cancel_title, R.string.hh_orderselector_order_psg_cancel_content);
    }

    private SelectableOrderGrabResult ensureTips(int titleRes, int contentRes) {
        Context context = AppContextProvider.getInstance().getAppContext();
        if (tipsInfo == null) {
            tipsInfo = new TipsInfo();
        }
        if (TextUtils.isEmpty(tipsInfo.title)) {
            tipsInfo.title = context.getString(titleRes);
        }
        if (TextUtils.isEmpty(tipsInfo.content)) {
            tipsInfo.content = !TextUtils.isEmpty(errmsg) ? errmsg : context.getString(contentRes);
        }
        if (TextUtils.isEmpty(tipsInfo.buttonText)) {
            tipsInfo.buttonText = context.getString(R.string.hh_orderselector_i_know);
        }
        return this;
    }
}
