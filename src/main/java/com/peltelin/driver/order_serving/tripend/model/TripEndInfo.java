/*
 * Holds the travel id, the order id and the trip-end detail for one trip, and answers questions
 * about the detail behind null checks, so callers need not test it first. When the detail or one
 * of its nested parts is missing, the getters fall back to -1, to null or to a new empty
 * cancel-control object.
 */
package com.peltelin.driver.order_serving.tripend.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;
import com.peltelin.driver.util.StringUtil;

import ad0.CollectionUtils;

public class TripEndInfo {

    public String travelId;
    public TripEndDetail tripEndDetail;
    public String orderId;

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public String getTravelId() {
        return travelId;
    }

    public TripEndDetail getTripEndDetail() {
        return tripEndDetail;
    }

    public int getStatus() {
        // Gives -1 when there is no detail or when hasOrderId reports false; otherwise it gives
        // the detail's own status.
        if (tripEndDetail != null && tripEndDetail.hasOrderId()) {
            return tripEndDetail.status;
        } else {
            return -1;
        }
    }

    @NonNull
    public TripEndCancelControlDetail getCancelControlDetail() {
        // Never returns null. When no control detail exists, a new empty
        // TripEndCancelControlDetail is built on each call, so changes to it are not kept in the
        // trip-end detail.
        return hasTripEndDetail() && null != tripEndDetail.controlDetail
                ? tripEndDetail.controlDetail
                : new TripEndCancelControlDetail();
    }

    @Nullable
    public String getPageTitle() {
        return hasTripEndDetail() ? tripEndDetail.pageTitle : null;
    }

    public SoterDetail.Face getFace() {
        if (tripEndDetail != null && tripEndDetail.soterDetail != null) {
            return tripEndDetail.soterDetail.face;
        }
        return null;
    }

    public SoterDetail.Voice getVoice() {
        if (tripEndDetail != null && tripEndDetail.soterDetail != null) {
            return tripEndDetail.soterDetail.voice;
        }
        return null;
    }

    public void setTripEndDetail(TripEndDetail tripEndDetail) {
        this.tripEndDetail = tripEndDetail;
    }

    public boolean hasFace() {
        if (tripEndDetail != null && tripEndDetail.soterDetail != null
                && null != tripEndDetail.soterDetail.face) {
            return true;
        }
        return false;
    }

    public void setOrderId(@NonNull String oid) {
        orderId = oid;
    }

    public final boolean hasTripEndDetail() {
        return tripEndDetail != null;
    }

    public boolean containsOrder(String orderId) {
        // Returns false for a missing detail, an empty order list or an empty orderId; otherwise
        // it compares each order's oid using equals and stops at the first match.
        if (tripEndDetail != null && !CollectionUtils.isEmpty(tripEndDetail.getAllOrders())
                && !StringUtil.isEmpty(orderId)) {
            for (TripEndOrderInfo o : tripEndDetail.getAllOrders()) {
                if (orderId.equals(o.oid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getOrderId() {
        return orderId;
    }

}
