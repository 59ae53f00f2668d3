/*
 * Holds one broadcast order as Gson reads it from JSON. The annotated fields take the server's
 * keys, while receiveTime and the recovery, auto-broadcast and DMC flags are set on the phone.
 * fromJson turns a push payload into an order, or into null when the payload is unusable, and
 * stamps the arrival time. Most BroadOrderI getters return a field directly. A few are derived:
 * grabbing depends on the pull type and expiry, dispatching on isDispatch, and the POI getters
 * replace a missing value with an empty one, so the map route never gets a null endpoint.
 */
package com.didi.sdk.business.core.broadorder.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A broadcast order as the new-order push and the pull answer carry it: where it starts and ends,
 * what the driver hears (mPlayTxt, mExtraInfo) and sees on the grab card, and how it was
 * broadcast (pull type, serial / designated / top-speed / half-assign).
 */
public class BroadOrder extends BaseBroadOrder implements BroadOrderI {

    /** Pull types: 1 grab (the driver grabs), 2 assign (the driver accepts or refuses). */
    public static final int PULL_TYPE_GRAB = 1;
    /**
     * Any other pull type value makes isGrabAllowed, isSelfStrive and isSupportAssign all false.
     */
    public static final int PULL_TYPE_ASSIGN = 2;

    @SerializedName("order_no")
    public String mOrderNo;
    @SerializedName("push_token")
    public String mPushToken;
    @SerializedName("play_txt")
    public String mPlayTxt;
    @SerializedName("extra_info")
    public String mExtraInfo;
    /**
     * Stays grab when the key is absent. Gson builds BroadOrder through its no-argument
     * constructor, so field initialisers like this one, realTime and isAutoBroadOrder keep their
     * values.
     */
    @SerializedName("pull_type")
    public int mPullType = PULL_TYPE_GRAB;
    @SerializedName("is_serial")
    public boolean mIsSerial;
    @SerializedName("is_zhipai")
    public boolean mIsZhipaiOrder;
    @SerializedName("left_refuse_count")
    public int mLeftRefuseCount;
    @SerializedName("city_id")
    public int cityId;
    @SerializedName("city_name")
    public String cityName;
    @SerializedName("title")
    public String orderTitle;
    @SerializedName("broad_type")
    public int broadType;
    @SerializedName("broad_source")
    public int broadSource;
    @SerializedName("biz_type")
    public int bizType;
    @SerializedName("priority")
    public int priority;
    @SerializedName("history_num")
    public int historyNum;
    @SerializedName("is_realtime")
    public boolean realTime = true;
    @SerializedName("is_vip")
    public boolean vip;
    @SerializedName("is_designated")
    public boolean designated;
    @SerializedName("is_top_speed")
    public boolean topSpeed;
    @SerializedName("is_half_assign")
    public boolean halfAssign;
    @SerializedName("is_sfc")
    public boolean sfcOrder;
    @SerializedName("is_placeholder")
    public boolean placeholder;
    @SerializedName("product_category")
    public int productCategory;
    @SerializedName("order_icon_list")
    public List<String> orderIconList;
    @SerializedName("tag_info")
    public BroadOrderTagInfo tagInfo;
    @SerializedName("trans_params")
    public Map<String, Object> transParams;
    @SerializedName("order_animation_url")
    public String orderAnimationUrl;
    @SerializedName("grab_button_suspension")
    public GrabButtonSuspension grabButtonSuspension;
    @SerializedName("start_poi")
    public MapServiceProvider.Poi startPoi;
    @SerializedName("end_poi")
    public MapServiceProvider.Poi endPoi;
    @SerializedName("pass_pois")
    public List<MapServiceProvider.Poi> passPois;
    /** The card's price rows: type 1 shows the fare first, then the rows of mPriceInfo. */
    @SerializedName("price_type")
    public int mPriceType;
    @SerializedName("price_info")
    public List<PriceInfo> mPriceInfo;
    @SerializedName("additional_info")
    public AdditionalInfo mAdditionalInfo;
    @SerializedName("serial_order_category_icon")
    public String serialOrderCategoryIcon;
    /** The serial order card's tag row and its right-hand info row. */
    @SerializedName("tag_info_list")
    public List<bv.FlowItem> tagEntities;
    @SerializedName("right_info")
    public List<bv.FlowItem> rightInfo;
    /** The end-off scene and intercept page the pull answer takes over when it has none of its own. */
    @SerializedName("end_off_scene")
    public int mEndOffScene;
    @SerializedName("intercept_page_info")
    public DialogServiceProvider.DialogInfo mInterceptPageInfo;

    /** Set on the phone, not by the server. */
    public long receiveTime;
    public boolean isRecoveryFromCache;
    public boolean isAutoBroadOrder = true;
    public boolean isGrabFromDmcMsg;

    /**
     * Reads an order from a new-order push.
     *
     * @return null when the payload holds no order id
     */
    @Nullable
    public static BroadOrder fromJson(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        BroadOrder order;
        try {
            // The JSONObject is read again from its string form. A malformed or mistyped value
            // makes Gson throw a RuntimeException such as JsonSyntaxException; catching it means a
            // bad push gives null instead of crashing.
            order = new Gson().fromJson(json.toString(), BroadOrder.class);
        } catch (RuntimeException e) {
            return null;
        }
        // An order without an id is rejected: for example {"oid":""} gives null. isExpired would
        // treat such an order as expired anyway.
        if (order == null || order.mOid == null || order.mOid.isEmpty()) {
            return null;
        }
        // Stamped after parsing. Gson also fills non-transient fields without annotations, so a
        // receiveTime key in the payload is overwritten here by the local clock.
        order.receiveTime = System.currentTimeMillis();
        return order;
    }

    /** The route the order card's map draws. */
    public MapServiceProvider.MapRouteInfo getMapRouteInfo() {
        // Uses the getters, not the fields, so a missing POI arrives as an empty Poi and a missing
        // pass list as an empty list.
        return new MapServiceProvider.MapRouteInfo(getStartPoi(), getEndPoi(), getPassPois());
    }

    public int getCategory() {
        return productCategory;
    }

    public String getProductCategoryString() {
        // For example, 3 gives "3", and an absent key gives "0".
        return String.valueOf(productCategory);
    }

    public int getCityId() {
        return cityId;
    }

    public int getHistoryNum() {
        return historyNum;
    }

    public String getPushToken() {
        return mPushToken;
    }

    public boolean isSerialOrder() {
        // Reads the same field as isSerialBroad.
        return mIsSerial;
    }

    public boolean isDesignated() {
        return designated;
    }

    public boolean isHalfAssign() {
        return halfAssign;
    }

    public boolean isTopSpeed() {
        return topSpeed;
    }

    public boolean isSfcOrder() {
        return sfcOrder;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    @Override
    public List<MapServiceProvider.Poi> getPassPois() {
        // Returns a fresh empty list each time passPois is null, so items added to the result are
        // not kept on the order.
        return passPois != null ? passPois : new ArrayList<>();
    }

    @Override
    public int getBroadType() {
        return broadType;
    }

    @Override
    public String getOrderId() {
        return mOid;
    }

    @Override
    public boolean isRealTime() {
        return realTime;
    }

    @Override
    public boolean isGrabAllowed() {
        // Both conditions must hold. Pull type 1 with expireTime 0 can be grabbed; pull type 1
        // with a past expireTime, or with an empty oid, cannot; pull type 2 never can.
        return mPullType == PULL_TYPE_GRAB && !isExpired();
    }

    @Override
    public boolean isSupportAssign() {
        return mPullType == PULL_TYPE_ASSIGN;
    }

    @Override
    public String getOrderTitle() {
        return orderTitle;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public boolean isSerialBroad() {
        return mIsSerial;
    }

    @Override
    public boolean isAutoBroad() {
        return isAutoBroadOrder;
    }

    @Override
    public boolean isSelfStrive() {
        // Unlike isGrabAllowed, this ignores expiry, so an expired grab order still counts as
        // self-strive.
        return mPullType == PULL_TYPE_GRAB;
    }

    @Override
    public int getBizType() {
        return bizType;
    }

    @NonNull
    @Override
    public MapServiceProvider.Poi getStartPoi() {
        // Never null: a missing start_poi gives a new empty Poi on each call, just as getEndPoi
        // does for end_poi.
        return startPoi != null ? startPoi : new MapServiceProvider.Poi();
    }

    @Override
    public boolean isTimeout() {
        // Same test as isExpired: an empty id, or a set expiry time that has passed.
        return isExpired();
    }

    @Override
    public int getPullType() {
        return mPullType;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getOrderNo() {
        return mOrderNo;
    }

    @Override
    public boolean isDispatching() {
        // True only when isDispatch is exactly 1; 0, 2 or any other value gives false.
        return isDispatchOrder();
    }

    @Override
    public boolean isVip() {
        return vip;
    }

    @NonNull
    @Override
    public MapServiceProvider.Poi getEndPoi() {
        return endPoi != null ? endPoi : new MapServiceProvider.Poi();
    }

    @Override
    public int getBroadSource() {
        return broadSource;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only the id, pull type, serial flag and title, for example BroadOrder{oid=42,
        // pullType=1, serial=false, title=null}.
        return "BroadOrder{oid=" + mOid + ", pullType=" + mPullType + ", serial=" + mIsSerial
                + ", title=" + orderTitle + "}";
    }

    /** One price row of the order card: its label, amount and unit. */
    public static class PriceInfo implements java.io.Serializable {
        /**
         * Serializable because BroadOrder is (through BaseBroadOrder), and Java serialization
         * fails when a field holds a value that is not serializable.
         */
        @SerializedName("title")
        public String title;
        @SerializedName("value")
        public String value;
        @SerializedName("unit")
        public String unit;
    }

    /** The extra line of a serial-order card: text with a highlighted part, colours and icon. */
    public static class AdditionalInfo implements java.io.Serializable {
        @SerializedName("content")
        public String content;
        @SerializedName("bg_color")
        public String bgColor;
        @SerializedName("highlight_color")
        public String highlightColor;
        @SerializedName("content_color")
        public String contentColor;
        @SerializedName("icon_url")
        public String iconUrl;

        /**
         * The getters return the raw fields, so each one is null when its key was absent from the
         * JSON.
         */
        public String getContent() {
            return content;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getHighlightColor() {
            return highlightColor;
        }

        public String getContentColor() {
            return contentColor;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    /** The floating label over the grab button: text, icon and gradient colours. */
    public static class GrabButtonSuspension implements java.io.Serializable {
        /**
         * The short JSON keys text, icon, start_color and end_color map onto these longer field
         * names.
         */
        @SerializedName("text")
        public String grabButtonSuspensionText;
        @SerializedName("icon")
        public String grabButtonSuspensionIcon;
        @SerializedName("start_color")
        public String grabButtonSuspensionStart;
        @SerializedName("end_color")
        public String grabButtonSuspensionEnd;
    }
}
