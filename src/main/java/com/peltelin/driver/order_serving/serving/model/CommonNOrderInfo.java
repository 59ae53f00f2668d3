package com.peltelin.driver.order_serving.serving.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One order as the order-detail and running-order endpoints send it: the fields that every order
 * of a travel shares with its sub-orders (NOrderInfo adds the travel-level ones). Status codes:
 * 1 heading to the passenger, 2 waiting for the passenger, 4 in trip, 5 completed, 7/11 arrived
 * or waiting for the fee, 2011 waiting for a cancel to be confirmed; anything else has ended.
 */
public class CommonNOrderInfo implements Serializable {

    @SerializedName("oid")
    public String mOrderId;
    @SerializedName("status")
    public int mStatus;
    @SerializedName("order_type")
    public int mOrderType;
    @SerializedName("sid")
    public int mSid;
    @SerializedName("business_id")
    public int business_id;
    @SerializedName("im_product_id")
    public int mImProductId;
    @SerializedName("area")
    public String area;

    @SerializedName("passenger_id")
    public long passenger_id;
    @SerializedName("im_passenger_id")
    public long im_passenger_id;
    @SerializedName("im_secret_key")
    public String imSecretKey;
    @SerializedName("head_url")
    public String mPsgHeadUrl;
    @SerializedName("nick_name")
    public String mNickName;
    @SerializedName("phone")
    public String mPhone;
    @SerializedName("drv_bind_data")
    public String mDrvBindData;
    @SerializedName("is_pay")
    public int is_pay;
    @SerializedName("strive_car_level")
    public String strive_car_level;

    @SerializedName("from_lat")
    public double mFromLat;
    @SerializedName("from_lng")
    public double mFromLng;
    @SerializedName("from_name")
    public String mFromAddr;
    @SerializedName("from_poi_id")
    public String mFromPoiId;
    @SerializedName("to_lat")
    public double mToLat;
    @SerializedName("to_lng")
    public double mToLng;
    @SerializedName("to_name")
    public String mToAddr;
    @SerializedName("to_poi_id")
    public String mToPoiId;
    @SerializedName("stopover_points")
    public List<StopoverPoint> stopoverPoints;

    @SerializedName("record_info")
    public RecordInfo mRecordInfo;
    @SerializedName("late_control")
    public OrderLateControl lateControl;
    @SerializedName("tag_list")
    public List<TagInfo> tagInfoList;
    @SerializedName("order_category_icon")
    public String orderCategoryIcon;
    @SerializedName("im_control_info")
    public NOrderInfo.TripEndContactBtnControlInfo imControlInfo;
    @SerializedName("serial_oid")
    public String serialOid;
    @SerializedName("travel_id")
    public String travelId;
    @SerializedName("product_id")
    public int productId;
    /** 0 is a fixed price; any other value is metered. */
    @SerializedName("price_type")
    public int priceType;
    @SerializedName("price_type_text")
    public String priceTypeText;
    @SerializedName("is_carpool")
    public int isCarpool;
    @SerializedName("desc")
    public String desc;
    /** 1 when arriving at the pick-up may be intercepted (DMC 991008, dApplyArrived). */
    @SerializedName("arrived_intercept_enable")
    public int arrivedInterceptEnable;

    /** The status as the serving pages switch on it: 1, 2 or 4 while serving, 1025 once ended. */
    public int getStatus() {
        switch (mStatus) {
            case 1:
            case 2:
            case 4:
                return mStatus;
            default:
                return 1025;
        }
    }

    public int getServingStatus() {
        return getStatus();
    }

    /** Heading to the pick-up point (status 1). */
    public boolean isPickupStatus() {
        return getStatus() == 1;
    }

    public int getStage() {
        return getStatus();
    }

    public int getStageCode() {
        return getStatus();
    }

    public String getTravelId() {
        return travelId;
    }

    public int getProductId() {
        return productId;
    }

    public long getPassengerId() {
        return passenger_id;
    }

    public String getOrderPassengerId() {
        return String.valueOf(passenger_id);
    }

    public boolean isSerialOrder() {
        return !TextUtils.isEmpty(serialOid);
    }

    public boolean isCarpool() {
        return isCarpool == 1;
    }

    /** An order without an id can't be served or changed. */
    public boolean isIllegal() {
        return TextUtils.isEmpty(mOrderId);
    }

    public boolean isValid() {
        return !isIllegal();
    }

    /** Heading to or waiting for the passenger: the trip has not begun yet. */
    public boolean isPending() {
        return mStatus == 1 || mStatus == 2;
    }

    public String getDesc() {
        return desc != null ? desc : "";
    }

    public boolean isArrivedInterceptEnabled() {
        return arrivedInterceptEnable == 1;
    }

    public String getOid() {
        return mOrderId;
    }

    /** The passenger card's data: the passenger, the pick-up and the drop-off of this order. */
    public CardData toCardData() {
        CardData data = new CardData();
        data.oid = mOrderId;
        data.nickName = mNickName;
        data.headUrl = mPsgHeadUrl;
        data.status = mStatus;
        data.fromAddress = mFromAddr;
        data.toAddress = mToAddr;
        data.serialOid = serialOid;
        data.stopoverPoints = stopoverPoints;
        return data;
    }

    /** What the passenger card at the top of the serving page shows. */
    public static class CardData implements Serializable {
        public String oid;
        public String nickName;
        public String headUrl;
        public int status;
        public String fromAddress;
        public String toAddress;
        /** The order queued after this one, if any. */
        public String serialOid;
        public List<StopoverPoint> stopoverPoints;
    }
}
