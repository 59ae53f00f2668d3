/*
 * Wraps one trip-info response and exposes its TravelDetail, returning null when either the
 * response or its data object is missing.
 */
package com.peltelin.driver.order_serving.traveldetail.model;

public class TripInfoModel {
    public final NTripInfoResponse response;

    public TripInfoModel(NTripInfoResponse data) {
        this.response = data;
    }

    public NTripInfoResponse getResponse() {
        return response;
    }

    public NTripInfoResponse.TravelDetail getTravelDetail() {
        if (response != null && response.travel_list != null) {
            return response.travel_list;
        }
        return null;
    }
}
