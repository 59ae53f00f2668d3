/*
 * Holds departure state in one lazily created shared instance: the current and previous start
 * address, the latest station response, fence info, recommended start points, a drag center point
 * and a request source type. requestStartInfo builds a start-info request from the map context,
 * the user location and the address position. It removes several parts of the response and reports
 * success or an error code through the callback. updateStations, updateDeparture and updateAddress
 * then fold a response or a chosen POI into the stored fields. The two address updates post a
 * modify-departure event so listeners receive the new address.
 */
package ls;

import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StartInfoParam;

import df0.PoiApiFactory;

import secure.cache.BaseStore;
import secure.cache.StoreCallback;

import es.AddressInfo;
import es.AddressSource;
import es.LocationInfo;
import es.MapContext;

import ad0.CollectionUtils;

import df0.PoiCallback;

import is.MapUtils;

import ln.Event;
import ln.EventMessage;

import or.LoggerFactory;

import rs.LanguageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DepartureLocationStore extends BaseStore {
    public static final String REQUEST_SCENE = "fix_order_start";
    /**
     * Each time updateDeparture or updateAddress replaces this, the old value first moves into
     * lastAddress, so the two hold the newest address and the one before it.
     */
    public CommonAddressResult currentAddress;
    public String sourceType;
    public final String tag;
    public ReverseStationsInfo stationsInfo;
    /**
     * Volatile so the double-checked lock in getInstance gives other threads a fully built
     * instance.
     */
    public static volatile DepartureLocationStore instance;
    public LatLng startLatLng;
    public CommonAddressResult lastAddress;
    public static final String ACTION_MODIFY_DEPARTURE_ADDRESS = "com.didi.passenger.ACTION_MODIFY_DEPARTURE_ADDRESS";
    public FenceInfo fenceInfo;
    /**
     * Never reassigned after construction; updateStations and clear empty it in place, and
     * getRecStartPoints hands out a new list rather than this one.
     */
    public List<RpcPoi> recStartPoints;
    public AddressSource addressSource;
    public int mapDragTimes;
    public static final int FILTER_REC_START = 2;
    /**
     * Sent as orderStartPoint by requestStartInfo and set as the drag center by updateAddress;
     * clear leaves it as it is.
     */
    public RpcPoi startPoint;

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each building one.
     */
    public static DepartureLocationStore getInstance() {
        if (instance == null) {
            synchronized (DepartureLocationStore.class) {
                if (instance == null) {
                    instance = new DepartureLocationStore();
                }
            }
        }

        return instance;
    }

    public DepartureLocationStore() {
        super("framework-DepartureLocationStore");
        this.tag = DepartureLocationStore.class.getSimpleName();
        this.fenceInfo = null;
        this.recStartPoints = new ArrayList();
        this.sourceType = "default";
        this.mapDragTimes = 0;
        this.startPoint = null;
    }

    public void setAddressSource(AddressSource addressSource) {
        this.addressSource = addressSource;
    }

    public AddressSource getAddressSource() {
        return this.addressSource;
    }

    public String getLanguage() {
        return this.stationsInfo != null ? this.stationsInfo.language : null;
    }

    public CommonAddressResult getCurrentAddress() {
        return this.currentAddress;
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public FenceInfo getFenceInfo() {
        return this.fenceInfo;
    }

    /**
     * Returns null when no stations response is stored, otherwise a new list over the same RpcPoi
     * objects. Each object is first stamped with the response searchId, so this call writes into
     * the stored points, and an empty stored list gives an empty, non-null result.
     */
    public List<RpcPoi> getRecStartPoints() {
        if (this.stationsInfo == null) {
            return null;
        } else {
            List<RpcPoi> rpcPoiList = new ArrayList();
            if (!CollectionUtils.isEmpty(this.recStartPoints)) {
                Iterator iterator = this.recStartPoints.iterator();

                while (iterator.hasNext()) {
                    RpcPoi rpc = (RpcPoi) iterator.next();
                    rpc.searchId = this.stationsInfo.searchId;
                }

                rpcPoiList.addAll(this.recStartPoints);
            }

            return rpcPoiList;
        }
    }

    public boolean isRecOrSugPoi() {
        return "rec_poi".equals(this.sourceType) || "sug_poi".equals(this.sourceType);
    }

    public LatLng getStartLatLng() {
        return this.startLatLng;
    }

    public CommonAddressResult getLastAddress() {
        return this.lastAddress;
    }

    /**
     * Resets only the response-derived state; startPoint, sourceType, mapDragTimes and
     * addressSource survive a clear.
     */
    public void clear() {
        this.stationsInfo = null;
        this.currentAddress = null;
        this.startLatLng = null;
        this.lastAddress = null;
        this.recStartPoints.clear();
        this.fenceInfo = null;
    }

    @Override
    public void postEvent(Event event) {
        super.postEvent(event);
    }

    /**
     * A null info clears stationsInfo but leaves the fence, the start point and the recommended
     * list as they were.
     */
    public void updateStations(ReverseStationsInfo info) {
        this.stationsInfo = info;
        if (this.stationsInfo != null) {
            // A fence counts only when it has a non-empty fenceId; otherwise any earlier fence is
            // dropped. requestStartInfo nulls startFenceInfo on its responses, so passing one of
            // those here sets fenceInfo to null.
            if (this.stationsInfo.startFenceInfo != null && !TextUtils.isEmpty(this.stationsInfo.startFenceInfo.fenceId)) {
                this.fenceInfo = this.stationsInfo.startFenceInfo;
            } else {
                this.fenceInfo = null;
            }

            // startPoint is overwritten only when a center exists, so a response without one keeps
            // the previous point.
            if (this.stationsInfo.dragBorderInfo != null && this.stationsInfo.dragBorderInfo.centerPos != null) {
                this.startPoint = this.stationsInfo.dragBorderInfo.centerPos;
            }

            // Clear before addAll so the list holds exactly this response's points; a response
            // without recStartPoints leaves the list empty.
            this.recStartPoints.clear();
            if (!CollectionUtils.isEmpty(this.stationsInfo.recStartPoints)) {
                this.recStartPoints.addAll(this.stationsInfo.recStartPoints);
            }
        }

    }

    /**
     * An explicit rpc marks the address as recommended; without one, the response's default start
     * POI is used with isRecommend false. If neither exists, event code 2 carries latLng. In that
     * case currentAddress, lastAddress and startLatLng stay unchanged, although stationsInfo has
     * already been replaced.
     */
    public void updateDeparture(ReverseStationsInfo info, LatLng latLng, RpcPoi rpc, String startInfo, String rgeoStartInfo) {
        this.stationsInfo = info;
        boolean isRecommend = false;
        if (rpc != null) {
            isRecommend = true;
        } else {
            rpc = info.getDefaultStartPoi();
        }

        if (rpc == null) {
            this.postEvent(new EventMessage("com.didi.passenger.ACTION_MODIFY_DEPARTURE_ADDRESS", 2, latLng));
        } else {
            this.lastAddress = this.currentAddress;
            // A cityId of -1 is only logged; the address is still built.
            if (info.cityId == -1) {
                LoggerFactory.getLogger("DepartureLocationStore").warn("getcityid is null");
            }

            this.currentAddress = new CommonAddressResult(rpc, isRecommend, rpc.base_info.displayname);
            this.currentAddress.setLanguage(info.language);
            // Records the address and display name as built from rpc as the original values.
            this.currentAddress.setOriginalAddress(this.currentAddress.getAddress());
            this.currentAddress.setOriginalDisplayName(this.currentAddress.getDisplayName());
            // Uses the fence from the last updateStations or setFenceInfo call, not
            // info.startFenceInfo directly.
            this.currentAddress.setFenceInfo(this.fenceInfo);
            this.currentAddress.setStartInfo(startInfo);
            this.currentAddress.setRgeoStartInfo(rgeoStartInfo);
            this.currentAddress.setShowPassengerGuide(info.isShowPassengerGuide);
            if (info.dragBorderInfo != null) {
                this.currentAddress.setDragCenterPoi(info.dragBorderInfo.centerPos);
            }

            this.startLatLng = latLng;
            // Event code 1 carries the new address object.
            this.postEvent(new EventMessage("com.didi.passenger.ACTION_MODIFY_DEPARTURE_ADDRESS", 1, this.currentAddress));
        }
    }

    /**
     * Null or empty becomes "unknown"; requestStartInfo reads the field directly instead and
     * leaves requestSrcType unset in that case.
     */
    public String getSourceType() {
        return TextUtils.isEmpty(this.sourceType) ? "unknown" : this.sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getMapDragTimes() {
        return this.mapDragTimes;
    }

    public void setMapDragTimes(int mapDragTimes) {
        MapUtils.logDebug(this.tag, "setMapDragTimes--mapDragTimes=" + mapDragTimes);
        this.mapDragTimes = mapDragTimes;
    }

    /**
     * Takes one timestamp and stamps it onto every POI in the start, station and
     * recommended-destination lists, so all POIs of one response carry equal curTimeMills. A null
     * response or a null list is skipped.
     */
    public void updateTimes(ReverseStationsInfo sInfo) {
        if (sInfo != null) {
            long currentMillis = System.currentTimeMillis();
            Iterator iterator;
            RpcPoi rpc;
            if (sInfo.getStartPoiList() != null) {
                iterator = sInfo.getStartPoiList().iterator();

                while (iterator.hasNext()) {
                    rpc = (RpcPoi) iterator.next();
                    rpc.curTimeMills = currentMillis;
                }
            }

            if (sInfo.getStationPoiList() != null) {
                iterator = sInfo.getStationPoiList().iterator();

                while (iterator.hasNext()) {
                    rpc = (RpcPoi) iterator.next();
                    rpc.curTimeMills = currentMillis;
                }
            }

            if (sInfo.recDestination != null) {
                iterator = sInfo.recDestination.iterator();

                while (iterator.hasNext()) {
                    rpc = (RpcPoi) iterator.next();
                    rpc.curTimeMills = currentMillis;
                }
            }
        }

    }

    public RpcPoi getStartPoint() {
        return this.startPoint;
    }

    public void setStartPoint(RpcPoi startPoint) {
        this.startPoint = startPoint;
    }

    // Requests start-point info for the given position and reports the result through the callback.
    public void requestStartInfo(MapContext mapContext, LocationInfo driverCarInfo, AddressInfo addressInfo, StoreCallback<ReverseStationsInfo> callBack) {
        // Does nothing, and never invokes the callback, when the map context or its Android
        // context is null.
        if (mapContext != null && mapContext.getContext() != null) {
            StartInfoParam param = new StartInfoParam();
            param.productid = mapContext.getProductId();
            param.acckey = mapContext.getAcckey();
            param.reverseLng = addressInfo.latLng.longitude;
            param.reverseLat = addressInfo.latLng.latitude;
            if (driverCarInfo != null) {
                param.accuracy = driverCarInfo.accuracy;
                param.provider = driverCarInfo.provider;
                param.userLng = driverCarInfo.longtitude;
                param.userLat = driverCarInfo.latitude;
            }

            if (!TextUtils.isEmpty(mapContext.getCallerId())) {
                param.callerId = mapContext.getCallerId();
            }

            param.isPassenger = true;
            // An empty coordinate type is filled in from the map vendor: wgs84 for Google, gcj02
            // for others. It is written to addressInfo, and the request carries it on param.
            if (TextUtils.isEmpty(addressInfo.coordinateType)) {
                Map map = mapContext.getMap();
                if (map != null) {
                    if (map.getMapVendor() == MapVendor.GOOGLE) {
                        addressInfo.coordinateType = "wgs84";
                    } else {
                        addressInfo.coordinateType = "gcj02";
                    }
                }
            }
            param.coordinateType = addressInfo.coordinateType;

            param.token = mapContext.getToken();
            param.passengerId = mapContext.getPassengerId();
            // Seconds since the epoch: 1234567890123 ms becomes 1234567890.
            param.departureTime = System.currentTimeMillis() / 1000L;

            Map map = mapContext.getMap();
            if (map != null) {
                param.mapSdkType = MapUtils.toMapSdkType(map.getMapVendor());
            }

            // Same value as FILTER_REC_START.
            param.filterRec = 2;
            param.lang = LanguageManager.getInstance().getLang();
            param.requsterType = mapContext.getRequesterType();
            // The drag center from the last response that had one, or from setStartPoint.
            param.orderStartPoint = getStartPoint();
            RpcPoi desPoi = mapContext.getDestPoi();
            // Only a destination that reports itself valid is sent; otherwise destPoint is set to
            // null explicitly.
            if (desPoi != null && desPoi.isValid()) {
                param.destPoint = desPoi.base_info;
            } else {
                param.destPoint = null;
            }
            if (!TextUtils.isEmpty(sourceType)) {
                param.requestSrcType = sourceType;
            }
            param.requestScene = REQUEST_SCENE;
            if (!TextUtils.isEmpty(mapContext.getOrderId())) {
                param.orderId = mapContext.getOrderId();
            }
            PoiApiFactory.create(mapContext.getContext(), mapContext.getBizType()).fetchStartInfo(param, new PoiCallback<ReverseStationsInfo>() {
                @Override
                public void onSuccess(ReverseStationsInfo reverseStationsInfo) {
                    // Timestamps are stamped before the null check, which works because
                    // updateTimes ignores a null response.
                    DepartureLocationStore.this.updateTimes(reverseStationsInfo);
                    if (reverseStationsInfo != null) {
                        // These response parts are removed before the callback or any later
                        // updateStations call sees them.
                        reverseStationsInfo.depatureRecCardInfor = null;
                        reverseStationsInfo.stationInfo = null;
                        reverseStationsInfo.stationInfoV2 = null;
                        reverseStationsInfo.grayStartPoints = null;
                        reverseStationsInfo.startFenceInfo = null;
                        if (reverseStationsInfo.errno == 0) {
                            // errno 0 with both the station and start lists empty still fails with
                            // -1. A non-zero errno is passed through as it is, and a null response
                            // or an IOException also gives -1.
                            if (CollectionUtils.isEmpty(reverseStationsInfo.getStationPoiList()) && CollectionUtils.isEmpty(reverseStationsInfo.getStartPoiList())) {
                                callBack.onError(-1);
                            } else {
                                callBack.onSuccess(reverseStationsInfo);
                            }
                        } else {
                            callBack.onError(reverseStationsInfo.errno);
                        }
                    } else {
                        callBack.onError(-1);
                    }

                }

                @Override
                public void onFailure(IOException e) {
                    callBack.onError(-1);
                }
            });
            // Runs right after the request is issued, so a source type set before a request
            // applies to that one request only.
            setSourceType("default");
        }
    }

    /**
     * Unlike updateDeparture, this always posts event 1 and takes the drag center from the stored
     * startPoint rather than from a response. poi and its base_info must be non-null, since
     * displayname is read from them.
     */
    public void updateAddress(RpcPoi poi, boolean isRecommend, LatLng startLatLng, String startInfo, String regeoInfo, String trueInfo) {
        this.lastAddress = this.currentAddress;
        this.currentAddress = new CommonAddressResult(poi, isRecommend, poi.base_info.displayname);
        this.currentAddress.setLanguage(startInfo);
        this.currentAddress.setStartInfo(regeoInfo);
        this.startLatLng = startLatLng;
        if (this.currentAddress != null) {
            this.currentAddress.setOriginalAddress(this.currentAddress.getAddress());
            this.currentAddress.setOriginalDisplayName(this.currentAddress.getDisplayName());
            this.currentAddress.setFenceInfo(this.fenceInfo);
            this.currentAddress.setRgeoStartInfo(trueInfo);
            this.currentAddress.setDragCenterPoi(this.startPoint);
        }

        this.postEvent(new EventMessage("com.didi.passenger.ACTION_MODIFY_DEPARTURE_ADDRESS", 1, this.currentAddress));
    }
}
