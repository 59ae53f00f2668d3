/*
 * Builds and sends the two network requests behind the presenter through NetRequestManager,
 * keeping the handle it returns for each kind. Each entry point first cancels the pending request
 * of its own kind, then builds a NetParam and stores the new handle. Hot map and recommend handles
 * are tracked separately, so starting one kind never cancels the other. Responses go straight to
 * the caller's callback and never pass through this class.
 */
package hj;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

public class HotMapRequester {

    /**
     * Handles returned by sendRequest, used only for cancelling. Each stays null until the first
     * request of its kind is sent.
     */
    public Object recommendRequestId;
    public Object hotMapRequestId;

    public static final String MAP_TYPE_GCJ02 = "GCJ02";

    public static final int TYPE_DEFAULT = 0;

    public <T> void requestHotMap(String requestId, String regionId, int isRegion,
        int businessId, int carLevel, int requestType, double displayLevel, int updateShow,
        LatLng latLng,
        NetRequestCallback<T> callback) {
        // Drop the pending hot map request before sending a new one.
        cancelHotMapRequest();
        // The request info type is always TYPE_DEFAULT (0) here, and it is sent as req_type.
        sendHotMapRequest(requestId, regionId, isRegion, TYPE_DEFAULT, businessId, carLevel,
            requestType, displayLevel, updateShow, latLng, callback);
    }

    public final <T> void sendHotMapRequest(String requestId, String regionId, int isRegion,
        int requestInfoType, int businessId, int carLevel, int requestType, double displayLevel,
        int updateShow, LatLng latLng, NetRequestCallback<T> callback) {
        // This is the device's last known location, not the map center. If none is available, lat
        // and lng go out as 0.0.
        LocationInfo2.Coordinate currentLatLng = LocationProvider.getInstance().getLastLocation();
        // requestType is sent as distance, displayLevel as zoom, updateShow as req_source_type,
        // regionId as label_list and isRegion as is_req_lable. Three limits are sent as empty
        // strings, and a null latLng makes the display center 0.0, 0.0.
        NetParam netParam = new NetParam.Builder().setPath("dHeatMap/index").setApiName(HostResolver.getInstance().getHeatMapApi())
            .setNeedLogin(true).addParam("xtype", 1)
            .addParam("ticket", DriverInfoProvider.getInstance().getToken())
            .addParam("lat", currentLatLng != null ? currentLatLng.latitude : 0.0)
            .addParam("lng", currentLatLng != null ? currentLatLng.longitude : 0.0)
            .addParam("maptype", MAP_TYPE_GCJ02).addParam("distance", requestType).addParam("zoom", displayLevel)
            .addParam("disp_center_lng", latLng != null ? latLng.longitude : 0.0)
            .addParam("disp_center_lat", latLng != null ? latLng.latitude : 0.0)
            .addParam("req_source_type", updateShow).addParam("bu_source", 0)
            .addParam("appversion", AbTestConfig.getInstance().getVersionName())
            .addParam("datatype", 2).addParam("req_type", requestInfoType)
            .addParam("business_id", businessId).addParam("car_level", carLevel)
            .addParam("max_ret_num", "").addParam("cluster_accuracy", "")
            .addParam("rec_radius", "").addParam("label_list", regionId)
            .addParam("is_req_lable", isRegion).addParam("city_id", LocationProvider.getInstance().getCityId()).setRequestId(requestId).build();

        // This handle is what the next cancelHotMapRequest passes to cancel.
        hotMapRequestId = NetRequestManager.getInstance().sendRequest(netParam, callback);
    }

    public final void cancelHotMapRequest() {
        if (hotMapRequestId != null) {
            NetRequestManager.getInstance().cancel(hotMapRequestId);
        }
    }

    public void loadRecommend(NetRequestCallback<RecommendListResponse> callback) {
        cancelRecommendRequest();

        // The recommend query carries only the current latitude, longitude and city id from
        // LocationProvider. Unlike the hot map request, it does not call setNeedLogin.
        NetParam netParam = new NetParam.Builder()
            .setPath("dHeatMapRecommend")
            .setApiName(HostResolver.getInstance().getRecommendApi())
            .addParam("lat", LocationProvider.getInstance().getLatitude())
            .addParam("lng", LocationProvider.getInstance().getLongitude())
            .addParam("city_id", LocationProvider.getInstance().getCityId())
            .build();

        recommendRequestId = NetRequestManager.getInstance()
            .sendRequest(netParam, callback);
    }

    public final void cancelRecommendRequest() {
        if (recommendRequestId != null) {
            NetRequestManager.getInstance().cancel(recommendRequestId);
        }
    }
}
