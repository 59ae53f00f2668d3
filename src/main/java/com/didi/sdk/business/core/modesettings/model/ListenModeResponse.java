package com.didi.sdk.business.core.modesettings.model;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The driver's listen mode as the listen-mode server keeps it: the dispatch section (which orders
 * the driver takes), the filter section with its switches, the real-time order's destination,
 * freight and county orders, and a notice for the top of the page. The page sends it back, changed,
 * to save it.
 */
public class ListenModeResponse extends BaseNetResponse implements Serializable {

    public Data data;

    /** The destination of real-time orders, or null. */
    @Nullable
    public RealItems.RealDest getRealDest() {
        return data != null && data.realOrder != null && data.realOrder.items != null ? data.realOrder.items.realDest : null;
    }

    public static class Data implements Serializable {
        @SerializedName("dispatch_order")
        public DispatchOrder dispatchOrder;
        @SerializedName("fiter_order")
        public FiterOrder fiterOrder;
        @SerializedName("good_order")
        public GoodOrderInfo goodOrder;
        @SerializedName("county_order")
        public CountyOrder countyOrder;
        @SerializedName("real_order")
        public RealOrder realOrder;
        public NoticeInfo notice;
    }

    /** The real-time order section. */
    public static class RealOrder implements Serializable {
        public String title;
        public RealItems items;
    }
}
