package com.didi.sdk.business.core.orderselector.model;

import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The instant order list's answer: on success the orders and the sort types; when the list is not
 * allowed (ErrorCode.DISALLOW) why; otherwise the online state to go to first.
 */
public class InstantOrderListResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("detail")
        public Detail detail;
        @SerializedName("disable_info")
        public DisableInfo disableInfo;
        @SerializedName("status_response")
        public OnlineStateBusinessServiceProvider.SetOnlineStatusResponse statusResponse;
    }

    public static class Detail {
        @SerializedName("orders")
        public List<OrderInfo> orders;
        /** The sort types the driver can pick (OrderSortTypeDialog). */
        @SerializedName("sort_types")
        public List<OrderSelectorSortType> sortTypes;
        /** The sort type the list is in. */
        @SerializedName("sort_type")
        public int sortType;
        @SerializedName("has_more")
        public boolean hasMore;
        /** Seconds until the page asks again by itself; 0 for never. */
        @SerializedName("refresh_interval")
        public int refreshInterval;
    }

    public static class DisableInfo {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
    }

    /** One order of the list: a broadcast order the driver can grab. */
    public static class OrderInfo extends BroadOrder {
        /** What the grab button says. */
        @SerializedName("grab_text")
        public String grabText;
        /** Distance to the pick-up and the trip, as the card shows them. */
        @SerializedName("distance_desc")
        public String distanceDesc;
    }
}
