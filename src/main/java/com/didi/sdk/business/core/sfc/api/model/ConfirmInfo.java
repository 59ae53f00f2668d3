package com.didi.sdk.business.core.sfc.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the driver confirms before publishing a car-pool travel (SFCTravelConfirmDialog): the car to
 * drive, of the driver's cars, and how many seats to offer (at most the seat count).
 */
public class ConfirmInfo {
    @SerializedName("title")
    public String title;
    @SerializedName("car_items")
    public List<CarItem> carItems;
    @SerializedName("seat_info")
    public SeatInfo seatInfo;

    public static class CarItem {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
    }

    public static class SeatInfo {
        @SerializedName("title")
        public String title;
        @SerializedName("count")
        public Integer count;
    }
}
