/*
 * Served-order model that adds multi-order trip data to CommonNOrderInfo and answers the
 * ServingOrderInfo questions that IM, map and call code ask. A travel order is one whose
 * travelDetail has a non-empty travel id. Its progress questions use travelDetail's travel status,
 * and a plain order's use mStatus. splitTravelOrders turns a travel order into one NOrderInfo per
 * entry in orderList by JSON-copying each sub-order and attaching the parent's trip fields; a
 * plain order yields a list holding just itself. Equality and hashing go by order id alone.
 */
package com.peltelin.driver.order_serving.serving.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.DriverServiceProvider;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.carpool.model.TravelInfo;

import orderinfo.ServingOrderInfo;

import ad0.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ThemeColors;

public class NOrderInfo extends CommonNOrderInfo implements ServingOrderInfo {

    @SerializedName("travel_detail")
    public TravelInfo travelDetail;
    /**
     * The sub-orders of a trip. An empty list makes a travel order never in progress and makes
     * splitTravelOrders return an empty list.
     */
    @SerializedName("order_list")
    public ArrayList<CommonNOrderInfo> orderList;
    @SerializedName("base_product_id")
    public String baseProductId;


    @SerializedName("hh_sfc_type")
    public String hhSfcType;


    @SerializedName("general_intercept_data")
    public InterceptModel generalInterceptData;

    public LocalOrderData mLocalOrderData = new LocalOrderData();

    public static class TripEndContactBtnControlInfo extends IMServiceProvider.ContactBtnControlInfo {

        public static final int ENABLE = 1;
        public static final int DISABLE = 0;

        /**
         * Defaults to DISABLE, so a missing is_im_input leaves IM input off; only the value 1
         * enables it.
         */
        @SerializedName("is_im_input")
        public int imEnable = DISABLE;

        public TripEndContactBtnControlInfo() {
        }

        public TripEndContactBtnControlInfo(int showType) {
            super(showType);
        }

        public boolean isImEnabled() {
            return imEnable == ENABLE;
        }

        @Override
        public String toString() {
            return "TripEndContactBtnControlInfo{" +
                    "imEnable=" + imEnable +
                    ", showType=" + showType +
                    ", interceptMsg='" + interceptMsg + '\'' +
                    '}';
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof NOrderInfo)) {
            return false;
        }

        // Two orders with null ids compare equal, since TextUtils.equals treats two nulls as
        // equal. hashCode gives both 0, which keeps equals and hashCode consistent.
        return TextUtils.equals(((NOrderInfo) obj).getOrderId(), getOrderId());
    }

    @Override
    public int hashCode() {
        return mOrderId != null ? mOrderId.hashCode() : 0;
    }

    @Override
    public int getImProductId() {
        return mImProductId;
    }

    @Override
    public int getBusinessId() {
        return business_id;
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public boolean isTravelOrder() {
        return travelDetail != null && !TextUtil.isEmpty(travelDetail.getTravelId());
    }

    @Override
    public String getBaseProductId() {
        return baseProductId;
    }

    @Override
    public boolean isTravelArriving() {
        if (isTravelOrder()) {
            // Travel status 2 means arriving; the null check avoids unboxing a missing Integer
            // status.
            return travelDetail != null && travelDetail.getTravelStatus() != null && travelDetail.getTravelStatus() == 2;
        } else {
            return false;
        }
    }

    @Override
    public boolean isInProgress() {
        // A travel order is in progress only at travel status 3 with at least one sub-order. A
        // plain order falls back to isOrderActive, which is true only for mStatus 1, 2 or 4.
        if (isTravelOrder()) {
            return travelDetail != null && travelDetail.getTravelStatus() != null
                    && travelDetail.getTravelStatus() == 3
                    && !CollectionUtils.isEmpty(orderList);
        } else {
            return isOrderActive();
        }
    }

    @Override
    public boolean isTripEnded() {
        // Travel status 4 or above ends a trip; a plain order uses isOrderEnded.
        if (isTravelOrder()) {
            return travelDetail != null && travelDetail.getTravelStatus() != null
                    && travelDetail.getTravelStatus() >= 4;
        } else {
            return isOrderEnded();
        }
    }

    public ArrayList<NOrderInfo> splitTravelOrders() {
        ArrayList<NOrderInfo> temp = new ArrayList<>();
        if (isTravelOrder()) {
            if (!CollectionUtils.isEmpty(orderList)) {
                for (CommonNOrderInfo mOrder : orderList) {
                    // copyOrderInfo returns null for a null entry, because the JSON "null" parses
                    // to null. The null check skips that entry after the error has been logged and
                    // tracked.
                    NOrderInfo copyOrderInfo = copyOrderInfo(this, mOrder);
                    if (copyOrderInfo != null) {
                        temp.add(copyOrderInfo);
                    }
                }
            }
        } else {
            // A plain order is returned as itself, not copied.
            temp.add(this);
        }

        return temp;
    }


    public boolean matchesTravelId(String hhSftTrip) {
        // An empty argument is false, so a non-travel order, whose current id is empty, matches
        // nothing.
        if (TextUtil.isEmpty(hhSftTrip)) {
            return false;
        }
        String currentHHSfcTrip = getCurrentTravelId();
        return hhSftTrip.equals(currentHHSfcTrip);

    }

    public boolean isServing() {
        // Serving means the base class's isPending or mStatus 4.
        return isPending() || mStatus == 4;
    }

    @Deprecated
    public boolean isStatusActive() {
        // Active unless mStatus is 8, 11 or 12, which is a different rule from isOrderActive.
        return mStatus != 8
                && mStatus != 11
                && mStatus != 12;
    }

    /* 通过 json 序列化拷贝 orderInfo */
    public NOrderInfo copyOrderInfo(@NonNull NOrderInfo mNOrderInfo, CommonNOrderInfo order) {
        // If toJson throws, this blank order is what gets returned.
        NOrderInfo temp = new NOrderInfo();
        try {
            Gson gsonA = new Gson();
            // Round-tripping through JSON gives the copy its own sub-order fields. The lines below
            // then attach the parent's trip fields by reference, so all split orders share one
            // travelDetail, orderList and mLocalOrderData.
            String json = gsonA.toJson(order);
            Gson gsonB = new Gson();
            NOrderInfo mNewNorderInfo = gsonB.fromJson(json, NOrderInfo.class);
            temp = mNewNorderInfo;

            mNewNorderInfo.travelDetail = mNOrderInfo.travelDetail;
            mNewNorderInfo.orderList = mNOrderInfo.orderList;
            mNewNorderInfo.baseProductId = mNOrderInfo.baseProductId;
            mNewNorderInfo.hhSfcType = mNOrderInfo.hhSfcType;
            mNewNorderInfo.generalInterceptData = mNOrderInfo.generalInterceptData;
            mNewNorderInfo.mLocalOrderData = mNOrderInfo.mLocalOrderData;


        } catch (Exception e) {

            AppLogger.getLogger().logError("NOrderInfo copy param, errMessage = " + e);
            Map<String, Object> mParams = new HashMap<>();
            mParams.put("error_message", e);
            // A null sub-order is tracked with an empty oid.
            mParams.put("oid", order != null ? order.mOrderId : "");
            EventTracker.getInstance().trackEvent("hh_order_info_change_error_bt", mParams);
        }
        return temp;
    }

    public static class LocalOrderData implements Serializable {
        public String mPlusData;
        public long mEndTime;
    }

    @Override
    public String getDriverToken() {
        return DriverServiceProvider.getDriver().getToken();
    }

    @Override
    public long getDriverId() {
        return DriverServiceProvider.getDriver().getId();
    }

    @Override
    public String getImMainColor() {
        return ThemeColors.getMainColor();
    }

    @Override
    public String getImFirstColorName() {
        return ThemeColors.getFirstColorName();
    }

    @Override
    public long getImPassengerId() {
        return im_passenger_id;
    }

    @Override
    public String getImSecretKey() {
        return imSecretKey;
    }

    @Override
    public int getImOrderStatus() {
        // Keeps 1, 2 and 4 and maps every other status to 1025. isOrderActive relies on this,
        // since 1025 is not below 5.
        switch (mStatus) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 4;
            default:
                return 1025;
        }
    }


    @Override
    public String getPassengerHeadUrl() {
        return mPsgHeadUrl;
    }

    @Override
    public String getNickName() {
        return mNickName;
    }

    @Override
    public int getImBackgroundRes() {
        return R.drawable.hh_main_im_text_bg;
    }

    @Override
    public boolean isPaid() {
        return is_pay == 1;
    }

    @Override
    public MapServiceProvider.Poi getFromPoi() {
        return new MapServiceProvider.Poi(mFromLat, mFromLng, mFromAddr, mFromPoiId);
    }

    @Override
    public MapServiceProvider.Poi getToPoi() {
        return new MapServiceProvider.Poi(mToLat, mToLng, mToAddr, mToPoiId);
    }

    @Override
    public List<MapServiceProvider.Poi> getStopoverPois() {
        // Returns null rather than an empty list when there are no stopovers; null entries in
        // stopoverPoints are skipped.
        if (CollectionUtils.isEmpty(stopoverPoints)) {
            return null;
        }
        List<MapServiceProvider.Poi> mOlyPoints = new ArrayList<>();
        for (StopoverPoint mMicPoint : stopoverPoints) {
            if (mMicPoint != null) {
                // This Poi constructor takes the poi id first, unlike getFromPoi and getToPoi,
                // which pass lat and lng first.
                mOlyPoints.add(new MapServiceProvider.Poi(
                        mMicPoint.poiId,
                        mMicPoint.lat,
                        mMicPoint.lng,
                        mMicPoint.address,
                        mMicPoint.stopId));
            }
        }
        return mOlyPoints;
    }

    @Override
    public boolean isRecordEnabled() {
        return mRecordInfo != null && mRecordInfo.isNeedRecord();
    }

    public boolean isRecordable() {
        return isRecordEnabled();
    }

    public boolean isRecordPaused() {
        // Like the next two flags, this is true only for the value 1 and false when mRecordInfo is
        // null.
        return mRecordInfo != null && mRecordInfo.pauseFlag == 1;
    }

    public boolean needsClearExtend() {
        return mRecordInfo != null && mRecordInfo.clearExtendFlag == 1;
    }

    public boolean isTailwind() {
        return mRecordInfo != null && mRecordInfo.tailwindFlag == 1;
    }

    @Override
    public boolean isImHidden() {
        return false;
    }

    @Override
    public String getCurrentTravelId() {
        return travelDetail != null ? travelDetail.getTravelId() : "";
    }


    @Override
    public boolean isOrderActive() {
        // For example, mStatus 4 maps to 4 and is active, while 5 or 2011 map to 1025 and are not.
        return getImOrderStatus() < 5;
    }

    @Override
    public boolean isPassengerBlocked() {
        return false;
    }

    @Override
    public boolean supportIm() {
        return true;
    }

    @Override
    public boolean isWaitConfirmCancel() {
        return mStatus == 2011;
    }

    @Override
    public boolean isArrivedOrWaitFee() {
        return mStatus == 7 || mStatus == 11;
    }

    @Override
    public boolean isVirtualPhone() {
        return false;
    }

    @Override
    public boolean isPhoneHidden() {
        return false;
    }

    @Override
    public boolean isWaitReply() {
        return mStatus == 1;
    }

    @Override
    public boolean isInService() {
        return mStatus == 4;
    }

    @Override
    public boolean isCompleted() {
        return mStatus == 5;
    }

    @Override
    public boolean isBeforeService() {
        // Any status below 4 counts, including 0 and 3 as well as 1 and 2.
        return mStatus < 4;
    }

    @Override
    public boolean supportCall() {
        return true;
    }

    @Override
    public boolean isWaitArrive() {
        return mStatus == 2;
    }

    @Override
    public boolean isOrderEnded() {
        // Ended means any status outside 1, 2, 4 and 2011. So 2011 is neither ended nor active,
        // since getImOrderStatus maps it to 1025.
        return mStatus != 1
                && mStatus != 2
                && mStatus != 4
                && mStatus != 2011;
    }

    @Override
    public String cityId() {
        return area;
    }

    @Override
    public int getTravelOrderFlag() {
        // 1 for a travel order, 0 otherwise.
        return isTravelOrder() ? 1 : 0;
    }

    @Override
    public int getOrderType() {
        return mOrderType;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public int getSid() {
        return mSid;
    }


    @Override
    public String getPhone() {
        return mPhone;
    }


    @Override
    public int getOrderStatus() {
        return mStatus;
    }

    @Override
    public String getDrvBindData() {
        return mDrvBindData;
    }


    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public String getStriveCarLevel() {
        return strive_car_level;
    }


}
