/*
 * Runs one upload of location-stream data. execute checks login, online and foreground state and
 * location freshness, then loads unuploaded Track rows. It takes order state from the first local
 * track or, when there are none, from the serving order, builds a DriverOrderMoneyGetReqV2 from
 * the matching tracks, attaches it to the CollectInfo and sends it through PushProxy. The helpers
 * share state through public mutable fields, so the order trackList load, prepareUploadState,
 * createUploadRequest, send, handleUploadResult must be kept. A nonzero send result deletes
 * uploaded rows up to lastDbId; any other outcome records a status code.
 */
package com.didi.sdk.business.core.locationreport.upload;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bh.PushProxy;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.AppStateManager;
import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.locationreport.CollectInfo;
import com.didi.sdk.business.core.locationreport.CollectLocationInfoManager;
import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;
import com.didi.sdk.business.core.locationreport.LocationReportFlavor;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.business.core.locationreport.db.Track;
import com.didi.sdk.business.core.locationreport.db.TrackManager;
import com.didi.sdk.business.core.locationreport.utils.LocationReportTrackUtil;
import com.didi.sdk.foundation.protobuf.DriverOrderMoneyGetReqV2;
import com.didi.sdk.foundation.protobuf.GulfstreamOrderType;
import com.didi.sdk.foundation.protobuf.LocationInfo;
import com.didi.sdk.foundation.protobuf.LocationType;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import dh.ServingManager;
import orderinfo.ServingOrderInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import register.AutoRegister;

@AutoRegister(value = UploadTask.class, alias = "HH_ACTION_UPLOAD_COLLECT_INFO")
public class CollectInfoUploadTask extends UploadTask {

    public static final String LOG_TAG = "CollectInfoUploadTask -> ";
    public static final int DEFAULT_ORDER_STATUS = 0;
    public List<Track> trackList = new ArrayList<>();
    public boolean billing = false;
    public String trackId = null;
    public boolean carpool = false;
    public int orderStatus = DEFAULT_ORDER_STATUS;
    public boolean hasLocalTracks = false;
    /**
     * Not cleared by resetUploadFields, so if no track matches in a run it still holds the id from
     * an earlier run, or Long.MIN_VALUE on the first run.
     */
    public long lastDbId = Long.MIN_VALUE;


    /**
     * A null provider falls through to LOC_OTHER, because equals is called on the constant
     * strings.
     */
    public static LocationType toLocType(String provider) {
        LocationType type;
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            type = LocationType.LOC_GPS;
        } else if ("tencent_network".equals(provider)
                || "didi_wifi".equals(provider)) {
            type = LocationType.LOC_NET;
        } else {
            type = LocationType.LOC_OTHER;
        }

        return type;
    }

    /**
     * Returns null when the generator yields no message; otherwise it returns whatever sendMessage
     * returns, which execute treats as possibly null.
     */
    public final BigInteger buildUploadRequest(CollectInfo info, LocationInfo2.Location location) {
        BigInteger result = null;
        BinaryMsg request = CollectLocationMsgGenerator.generate(CollectLocationInfoManager.getInstance().getFilterOrderManager(),
                info,
                location);
        MsgType type = MsgType.kMsgTypeCollectSvrNoRspReq;
        if (request != null) {
            result = PushProxy.getInstance().sendMessage(type.getValue(), request);
        }
        return result;
    }

    /**
     * With no serving order the fields keep the defaults set by resetUploadFields. billing is true
     * for always-billing orders, or for orders that are both pooled and billable.
     */
    public final void loadServingState() {
        ServingOrderInfo orderInfo = ServingManager.getInstance().getOrderRepo().findOrderInfo();
        if (orderInfo == null) {
            return;
        }
        orderStatus = orderInfo.getOrderStatus();
        billing = orderInfo.isAlwaysBilling() || (orderInfo.isPooled() && orderInfo.isBillable());
        carpool = orderInfo.isCarpool();
        trackId = carpool ? orderInfo.getCarpoolTrackId() : orderInfo.getTrackId();
    }

    /**
     * Only the leading run of tracks whose trackId matches the current one is taken: tracks
     * without order data are skipped, and the first mismatch stops the loop. For example, with
     * trackId null, tracks with an empty trackId are accepted and the first one with a non-empty
     * trackId ends the scan.
     */
    public final List<LocationInfo> buildLocationInfos() {
        List<LocationInfo> locationInfoList = new ArrayList<>();
        for (Track track : trackList) {
            if (track.mOrderData == null) {
                continue;
            }
            if (trackId == null ? !TextUtils.isEmpty(track.mOrderData.mTrackId) :
                    !trackId.equals(track.mOrderData.mTrackId)) {
                break;
            }
            // Set before the conversion, so rows that lack sensor or location data are still
            // covered by the later deletion up to this id.
            lastDbId = track.mId;
            LocationInfo info = toLocationInfo(track);
            if (info != null) {
                locationInfoList.add(info);
            }
        }

        return locationInfoList;
    }

    /**
     * A billing upload without a trackId returns null, which leaves the CollectInfo's plutus_data
     * null. The plutus data comes from the carpool or the regular repository method, depending on
     * carpool.
     */
    public final DriverOrderMoneyGetReqV2 buildRequest(List<LocationInfo> locationInfoList, String phone, String token) {
        String plutusData = null;
        if (billing) {
            if (TextUtils.isEmpty(trackId)) {
                return null;
            }
            plutusData = carpool ? ServingManager.getInstance().getOrderRepo().getCarpoolPlutusData(trackId) :
                    ServingManager.getInstance().getOrderRepo().getPlutusData(trackId);
        }
        return new DriverOrderMoneyGetReqV2.Builder()
                .id(TextUtils.isEmpty(trackId) ? "" : trackId)
                .phone(LocationReportFlavor.isPhoneAllowed() ? phone : "")
                .token(token)
                .info(locationInfoList)
                .order_type(carpool ? GulfstreamOrderType.CARPOOL : GulfstreamOrderType.NONCARPOOL)
                .plutus_data(billing && !TextUtils.isEmpty(plutusData) ? plutusData : "")
                .build();
    }

    /**
     * Returns null when the phone or token is empty, or when no track produced a LocationInfo.
     */
    public final DriverOrderMoneyGetReqV2 createUploadRequest() {
        List<LocationInfo> locationInfoList = buildLocationInfos();
        String phone = DriverInfoProvider.getInstance().getPhone();
        String token = DriverInfoProvider.getInstance().getToken();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token) || locationInfoList.isEmpty()) {
            return null;
        }
        return buildRequest(locationInfoList, phone, token);
    }

    /**
     * 从第一条本地轨迹中读取订单信息
     */
    public final void loadTrackOrderInfo() {
        // get(0) throws on an empty list, so this must only be called when trackList is non-empty,
        // as prepareUploadState does.
        Track track = trackList.get(0);
        Track.OrderData orderData = track.mOrderData;
        if (orderData == null) {
            return;
        }
        // An empty trackId leaves the reset defaults in place. billing here depends only on
        // orderStatus being 4, unlike loadServingState.
        if (!TextUtils.isEmpty(orderData.mTrackId)) {
            orderStatus =  orderData.mOrderStatus;
            billing = orderStatus == 4;
            trackId = orderData.mTrackId;
            carpool = orderData.mCarpool == 1;
        }
    }

    public final void prepareUploadState() {
        // Resetting first keeps values from a previous run from leaking into this one.
        resetUploadFields();
        if (trackList.isEmpty()) {
            loadServingState();
        } else {
            loadTrackOrderInfo();
            hasLocalTracks = true;
        }
    }

    /**
     * 是否过滤过期定位
     */
    public final LocationInfo2.Location filterExpiredLocation(@NonNull LocationInfo2.Location location) {
        // The threshold is in seconds, because timeDiff divides milliseconds by 1000. For example,
        // with a threshold of 30, a location 45,000 ms old gives timeDiff 45 and is rejected. A
        // location time in the future gives a negative diff and is also rejected.
        int threshold = LocationReportFlavor.getValidTimeThreshold();
        if (threshold <= 0) {
            // 不进行过期判断
            return location;
        }
        long current = System.currentTimeMillis();
        long locTime = location.getLocalTime();
        long timeDiff =  (current - locTime) / 1000;
        if (timeDiff >= 0 && timeDiff < threshold) {
            return location;
        }
        LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "定位点已过期" +
                "（当前时间：" + current +
                ", 定位时间：" + locTime +
                ", diff：" + timeDiff +
                ", 有效时间阈值：" + threshold + "）");
        return null;
    }

    public final void handleUploadResult(BigInteger status) throws ExecutionException, InterruptedException {
        // Success is judged by the low 32 bits through intValue. A null status is only logged:
        // nothing is deleted and no status is recorded.
        boolean present = status != null && status.intValue() != 0;
        LocationReportBusinessServiceProviderImpl.log(LOG_TAG,  "坐标流上报" + (present ? "成功" : "失败")
                + "(" + status + ")" + ", 订单标识：" + trackId + ", 最新上报的坐标数据库行id：" + lastDbId + "\n");
        if (status == null) {
            return;
        }
        if (status.intValue() != 0) {
            // get() blocks until the delete finishes. Its ExecutionException or
            // InterruptedException reaches the catch in execute, which records status 2.
            int deleted = TrackManager.deleteUpToIdAsync(lastDbId).get();
            // Zero deletions are only flagged when the tracks came from local storage; with
            // serving-order state there may be nothing to delete.
            if (deleted == 0 && hasLocalTracks) {
                LocationReportBusinessServiceProviderImpl.log(LOG_TAG,  "坐标流上报成功，但本地缓存删除失败！！" +
                        " 订单标识：" + trackId);
            }
            LocationReportTrackUtil.clearTrackCache();
        } else if (PushProxy.getInstance().isConnected()) {
            LocationReportTrackUtil.recordUploadStatus(3);
        } else {
            LocationReportTrackUtil.recordUploadStatus(4);
        }
    }

    /**
     * trackList and lastDbId are left untouched.
     */
    public final void resetUploadFields() {
        billing = false;
        trackId = null;
        orderStatus = DEFAULT_ORDER_STATUS;
        carpool = false;
        hasLocalTracks = false;
    }

    @Override
    public void execute(Context context, Bundle bundle) {
        // Listeners are notified on every call, before any check, so cancelled uploads still
        // notify them.
        notifyReportListeners();
        if (!DriverInfoProvider.getInstance().getLoginState().isLogin()) {
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "取消上报坐标流（未准入）");
            return;
        }
        // The upload is skipped only when all four conditions hold. If any one fails (location
        // service stopped, offline, serving page open, or app in the background), it goes ahead.
        if (!LocationProvider.getInstance().isServiceStopped() && OnlineStateBusinessService.getInstance().isOnline()
                && !ServingManager.getInstance().isServingPageOpen()
                && !AppStateManager.getInstance().isInBackground()) {
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "取消上报坐标流（未服务&在后台）");
            return;
        }
        LocationInfo2.Location location = LocationProvider.getInstance().getLocation();
        if (location == null) {
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "取消上报坐标流（定位数据异常）");
            LocationReportTrackUtil.recordUploadStatus(1);
            return;
        }
        LocationInfo2.Location validLocation = filterExpiredLocation(location);
        if (validLocation == null) {
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "取消上报坐标流（定位数据已过期，定位时间：" + location.getTime() + "）");
            return;
        }

        // If the bundle lacks this key, info is null and the first field write inside the try
        // throws, which is caught and recorded as status 2.
        CollectInfo info = (CollectInfo) bundle.getSerializable("param_collect_info");
        try {
            trackList = TrackManager.loadUnuploadedTracksAsync().get();
            prepareUploadState();
            info.isBilling = billing;
            // plutus_data receives the whole request object, or null when createUploadRequest or
            // buildRequest declined to build one.
            info.plutus_data = createUploadRequest();
            info.orderStatus = orderStatus;
            info.trackId = trackId;
            BigInteger wrapper = buildUploadRequest(info, validLocation); // push消息可能返回null
            handleUploadResult(wrapper);
            // Reached only when the send and the result handling finish without throwing.
            CollectLocationInfoManager.getInstance().initUpdateTime();
        } catch (Throwable e) {
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "坐标流上报流程异常！！！", e);
            LocationReportTrackUtil.recordUploadStatus(2);
        }
    }


    public final void notifyReportListeners() {
        for (IReportListener l : LocationReportBusinessService.getInstance().getReportListeners()) {
            l.onReport();
        }
    }

    /**
     * Returns null when either the sensor or the location data is missing, and buildLocationInfos
     * then drops that track.
     */
    public final LocationInfo toLocationInfo(final Track track) {
        Track.SensorData sensorData = track.mSensorData;
        if (sensorData == null) {
            return null;
        }
        Track.LocationData locationData = track.mLocationData;
        if (locationData == null) {
            return null;
        }
        return new LocationInfo.Builder()
                .x(locationData.mLng)
                .y(locationData.mLat)
                .type(toLocType(LocationProvider.getInstance().getSource()))
                .accuracy(locationData.mAccuracy)
                .direction(locationData.mDirection)
                .speed(locationData.mSpeed)
                .acceleratedSpeedX(sensorData.mAccelerometerX)
                .acceleratedSpeedY(sensorData.mAccelerometerY)
                .acceleratedSpeedZ(sensorData.mAccelerometerZ)
                .includedAngleYaw(sensorData.mOrientationYaw)
                .includedAngleRoll(sensorData.mOrientationRoll)
                .includedAnglePitch(sensorData.mOrientationPitch)
                .timestamp((int) (locationData.mTimestamp / 1000))
                .locType(toLocType(locationData.mProvider))
                .mapExtraPointData(track.mMapExtraPointData)
                .build();
    }


}
