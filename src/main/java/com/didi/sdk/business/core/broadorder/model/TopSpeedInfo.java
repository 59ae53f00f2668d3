/*
 * Carries which top-speed order the speed card should show, as an immutable value that can be
 * passed between Android components inside a Parcel. The Parcel constructor reads the three fields
 * in exactly the order writeToParcel writes them, and CREATOR is the entry Android uses to rebuild
 * the object from a Parcel.
 */
package com.didi.sdk.business.core.broadorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Which top-speed order to show on the speed card: its id, source (push token) and order type. */
public class TopSpeedInfo implements Parcelable {
    public final String orderId;
    public final String source;
    public final int orderType;

    public TopSpeedInfo(String orderId, String source, int orderType) {
        this.orderId = orderId;
        this.source = source;
        this.orderType = orderType;
    }

    /**
     * Reads orderId, then source, then orderType; this order must match writeToParcel, or the
     * fields come back shifted or mixed up.
     */
    protected TopSpeedInfo(Parcel in) {
        orderId = in.readString();
        source = in.readString();
        orderType = in.readInt();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSource() {
        return source;
    }

    public int getOrderType() {
        return orderType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(source);
        dest.writeInt(orderType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a TopSpeedInfo, so it must stay public
     * and be called CREATOR.
     */
    public static final Creator<TopSpeedInfo> CREATOR = new Creator<TopSpeedInfo>() {
        @Override
        public TopSpeedInfo createFromParcel(Parcel in) {
            return new TopSpeedInfo(in);
        }

        @Override
        public TopSpeedInfo[] newArray(int size) {
            return new TopSpeedInfo[size];
        }
    };
}
