package com.didi.sdk.business.core.locationreport.upload;

import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.business.core.locationreport.CollectInfo;
import com.didi.sdk.business.core.locationreport.FilterOrderManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.trackupload.sdk.datachannel.protobuf.CollectSvrCoordinateReq;

import okio.ByteString;

/**
 * Makes the coordinate report that goes up the push channel to the collect server: the driver's
 * fix and the collected state (CollectInfo), with the listen state of the first order filter that
 * matches the current order, wrapped in a BinaryMsg with the driver's city.
 */
public final class CollectLocationMsgGenerator {

    /** The payload type of a coordinate report in its BinaryMsg. */
    public static final int PAYLOAD_TYPE_COORDINATE = 1;

    /** The reporting business: the driver app's location report. */
    public static final int BIZ_TYPE_DRIVER = 1;

    private CollectLocationMsgGenerator() {
    }

    public static BinaryMsg generate(FilterOrderManager filterOrderManager, CollectInfo info,
                                     LocationInfo2.Location location) {
        if (info == null || location == null) {
            return null;
        }
        CollectSvrCoordinateReq.Builder builder = new CollectSvrCoordinateReq.Builder()
                .biztype(BIZ_TYPE_DRIVER)
                .lat(location.getLatitude())
                .lng(location.getLongitude())
                .accuracy(location.getAccuracy())
                .direction(location.getBearing())
                .speed(location.getSpeed())
                .timestamp(location.getTime())
                .gps_source(info.gpsSource)
                .biz_status(info.bizStatus)
                .state(info.state)
                .car_level(info.carLevel)
                .order_status(info.orderStatus)
                .track_id(info.trackId)
                .is_billing(info.isBilling)
                .plutus_data(info.plutus_data);
        FilterReportModelI report = filterOrderManager == null || info.mOrder == null
                ? null : filterOrderManager.matchOrder(info.mOrder);
        if (report != null) {
            builder.listen_status(report.getListenStatus())
                    .rt_status(report.getRtStatus())
                    .order_biz_type(report.getOrderBizType());
        }
        String cityId = LocationProvider.getInstance().getCityId();
        Long city = null;
        try {
            city = cityId == null ? null : Long.valueOf(cityId);
        } catch (NumberFormatException e) {
            city = null;
        }
        return new BinaryMsg.Builder()
                .type(PAYLOAD_TYPE_COORDINATE)
                .payload(ByteString.of(builder.build().toByteArray()))
                .city_id(city)
                .location_cityid(cityId)
                .build();
    }
}
