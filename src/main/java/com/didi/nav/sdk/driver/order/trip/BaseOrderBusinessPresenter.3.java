package com.didi.nav.sdk.driver.order.trip;

import base.BasePresenter;
import base.RouteParams;

import android.content.Context;
import android.location.Location;

import androidx.annotation.CallSuper;
import com.didi.hawiinav.outer.move.IVehicleMove;
import com.didi.hawiinav.outer.move.VehicleMove;
import com.didi.hawiinav.outer.move.VehicleMoveParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.sdk.proto.driver.AdsorbLocInfo;
import com.didi.map.sdk.proto.driver.DoublePoint;
import com.didi.map.sdk.proto.driver.DriverLoc;
import com.didi.map.sdk.proto.driver.DriverStatus;
import com.didi.map.sdk.proto.driver.LocationSource;
import com.didi.map.sdk.proto.driver.NearestTrafficInfo;
import com.didi.map.sdk.proto.driver.RouteEtaEda;
import com.didi.map.sdk.proto.driver.TimestampMark;
import com.didi.map.sdk.proto.driver.VisitorInfo;
import com.didi.map.sdk.proto.driver.enumAppPage;
import com.didi.map.sdk.proto.driver.enumAppState;
import com.didi.map.sdk.proto.driver.enumOSType;
import com.didi.map.setting.sdk.MapSetting;
import com.didi.nav.sdk.driver.utils.CoordinateChecker;
import com.didi.nav.sdk.driver.utils.MoveConfig;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.map.maprouter.sdk.base.MapPoi;
import com.didichuxing.map.maprouter.sdk.base.BaseRouteView;

import route.EtaEdaInfo;
import route.PoiInfo;
import java.util.ArrayList;
import java.util.List;
import n8.MapRouterLog;
import common.NavConfig;

import match.MatchedRouteInfo;
import mode.NaviMapMode;
import navi.NavigationApi;
import push.NotifyManager;
import traffic.TrafficInfo;
import upload.DispatchData;
import upload.DispatchListener;
import upload.DriverController;
import u9.StatusProvider;
import utils.ObjectUtils;

/**
 * 行程页面的通用业务实现
 */
public abstract class BaseOrderBusinessPresenter
        extends BasePresenter<BaseRouteView>
        implements BaseOrderContract.OrderPresenter, IVehicleMove {

    public String tripKey;

    public String orderId = "";

    public boolean routeReady = false;

    public boolean isFinished = false;

    public NavigationApi navigationPresenter;

    public DidiMap map;

    public int mapWidth;

    public int mapHeight;

    public DriverController driverController;

    public BaseOrderContract.OrderView view;

    public boolean moveActive = false;

    public final List<Integer> activeLineIds = new ArrayList<Integer>();

    public int voicePlayMode;

    public DIDILocationListener locationListener = null;

    public boolean listening = false;

    /**
     * 初始化上传位置
     */
    public final void initUploadLocation() {
        driverController = DriverController.getInstance();
        driverController.setStatusProvider(new StatusProvider() {
            @Override
            public DriverStatus getDriverStatus() {
                if (navigationPresenter == null) {
                    MapRouterLog.logError("BaseOrderBusinessPresenter ",
                            "DriverControllerBridgeExNewApi - initUploadLoc - mController is null");
                    // Returning null here and below means no driver status is built for this call;
                    // the matched route info is needed for every later field.
                    return null;
                }

                RouteParams params = RouteParams.getInstance();
                DriverStatus.Builder builder = new DriverStatus.Builder();
                // A driver id that fails to parse is only printed; driverID stays unset and the
                // report is still built.
                try {
                    builder.driverID = Long.valueOf(params.getDriverId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.bizType = params.getBizType();
                builder.travelID = params.getRequestId();
                builder.orderID = orderId;
                // Mode 5 maps to the light navigation page and modes 1 to 4 and 22 to full
                // navigation; every other mode is reported as Others.
                switch (NaviMapMode.curNaviMapMODE) {
                    case 5:
                        builder.AppPage = enumAppPage.LightNavi;
                        break;

                    case 1:
                    case 2:
                    case 3:
                    case 22:
                    case 4:
                        builder.AppPage = enumAppPage.FullNavi;
                        break;

                    default:
                        builder.AppPage = enumAppPage.Others;
                        break;
                }
                if (isAutoRefresh(BaseOrderBusinessPresenter.this)) {
                    builder.AppState = enumAppState.Active;
                } else {
                    builder.AppState = enumAppState.Background;
                }
                VisitorInfo.Builder visitorBuilder = new VisitorInfo.Builder();
                visitorBuilder.didiVersion = params.getAppVersion();
                visitorBuilder.imei = "";
                visitorBuilder.token =  params.getRouteToken();
                visitorBuilder.phoneNum = "";
                visitorBuilder.OS = enumOSType.Android;
                // The visitor timestamp is in whole seconds, while the timestamp marks below use
                // milliseconds.
                visitorBuilder.timeStampSec = System.currentTimeMillis() / 1000;
                builder.visitorInfo = visitorBuilder.build();
                MatchedRouteInfo info = navigationPresenter.getMatchedRouteInfo();
                if (info == null) {
                    MapRouterLog.logError("BaseOrderBusinessPresenter ",
                            "DriverControllerBridgeExNewApi - initUploadLoc - matchedRouteInfo is null");
                    return null;
                }
                AdsorbLocInfo.Builder adsorbBuilder = new AdsorbLocInfo.Builder();
                DriverLoc.Builder locBuilder = new DriverLoc.Builder();
                locBuilder.direction = (int) info.getDirection();
                DoublePoint.Builder pointBuilder = new DoublePoint.Builder();
                LatLng loc = info.getLatLng();
                if (loc != null) {
                    // Coordinates are narrowed to float to fit the point fields, which drops
                    // precision compared with the double source. A null position leaves lat and
                    // lng unset, and the report is still sent.
                    pointBuilder.lat = (float) loc.latitude;
                    pointBuilder.lng = (float) loc.longitude;
                } else {
                    MapRouterLog.logError("BaseOrderBusinessPresenter ",
                            "DriverControllerBridgeExNewApi - initUploadLoc - matchedRouteInfo.getPos() is null");
                }
                pointBuilder.speed = (int) info.getSpeed();
                pointBuilder.accuracy = info.getAccuracy();
                pointBuilder.timestamp = info.getTimestamp();
                pointBuilder.gpsTimestamp = info.getTimestamp();
                pointBuilder.gpsSource = LocationSource.GPS;
                locBuilder.point = pointBuilder.build();
                adsorbBuilder.loc = locBuilder.build();
                // Long.valueOf on the route or link id throws NumberFormatException when the id is
                // not numeric, and nothing in this method catches it.
                adsorbBuilder.routeID = Long.valueOf(info.getRouteId());
                adsorbBuilder.geoIndex = info.getGeoIndex();
                adsorbBuilder.geoDistanceM = (int) info.getGeoDistance();
                adsorbBuilder.linkID = Long.valueOf(info.getLinkId());
                adsorbBuilder.mapVersion = "";
                // -1 表示未吸附到路线
                if (info.getGeoIndex() == -1) {
                    builder.abnormalScene = 1;
                } else {
                    builder.abnormalScene = 0;
                }
                builder.AdsorbLocInfo = adsorbBuilder.build();
                //填充ETA EDA
                List<LatLng> wpList = navigationPresenter.getWayPoints();
                List<Integer> etaList = new ArrayList();
                List<Integer> edaList = new ArrayList();

                if (wpList != null && wpList.size() > 0) {
                    for (int i = 0; i < wpList.size(); i++) {
                        int eta = navigationPresenter.getRemainingTime(i);
                        int eda = navigationPresenter.getRemainingDistance(i);
                        etaList.add(eta);
                        edaList.add(eda);
                    }
                }
                int eta = navigationPresenter.getRemainingTime(-1);
                int eda = navigationPresenter.getRemainingDistance(-1);
                etaList.add(eta);
                edaList.add(eda);
                builder.ETAs = etaList;
                builder.EDAs = edaList;

                //多路
                List<RouteEtaEda> routeEtaEdaList = new ArrayList<>();
                // Only a NumberFormatException is caught here, so a bad current route id leaves
                // the main route out of the list while the optional routes are still added.
                try {
                    RouteEtaEda.Builder routeBuild = new RouteEtaEda.Builder();
                    NearestTrafficInfo.Builder trafficBuild = new NearestTrafficInfo.Builder();
                    TrafficInfo trafficInfo = navigationPresenter.getTrafficInfo(navigationPresenter.getCurrentRouteId());
                    // Without traffic info the nearest traffic entry is filled with zeros and
                    // isNowJam false rather than left out.
                    NearestTrafficInfo nearestInfo = trafficBuild
                            .uniqueId(trafficInfo != null ? trafficInfo.uniqueId : 0)
                            .remainEta(trafficInfo != null ? trafficInfo.remainEta : 0)
                            .remainEda(trafficInfo != null ? trafficInfo.remainEda : 0)
                            .isNowJam(trafficInfo != null && trafficInfo.isNowJam)
                            .build();
                    routeEtaEdaList.add(routeBuild
                            .eta(navigationPresenter.getRemainingTime(-1))
                            .eda(navigationPresenter.getRemainingDistance(-1))
                            .routeId(navigationPresenter.getCurrentRouteId())
                            .nearTrafficInfo(nearestInfo)
                            .build());

                } catch (NumberFormatException e) {
                    MapRouterLog.logError("BaseOrderBusinessPresenter ",
                            "DriverControllerBridgeExNewApi - initUploadLoc - getCurrentRouteId is NumberFormatException");
                    e.printStackTrace();
                }
                // Optional routes follow the current route in the list; a route with no ETA or EDA
                // info is skipped.
                List<Long> routeIds = navigationPresenter.getOptionalNavRouteIds();
                if (!ObjectUtils.isEmpty(routeIds)) {
                    for (Long routeId : routeIds) {
                        EtaEdaInfo etaEdaInfo = navigationPresenter.getEtaEda(String.valueOf((long) routeId));
                        if (etaEdaInfo == null) {
                            continue;
                        }
                        // Time and distance are cast to int, so values above the int range do not
                        // fit.
                        routeEtaEdaList.add(new RouteEtaEda.Builder()
                                .eta((int) etaEdaInfo.time)
                                .eda((int) etaEdaInfo.distance)
                                .routeId(routeId)
                                .build());
                    }
                }
                builder.etaEdaList = routeEtaEdaList;

                //时间埋点
                List<TimestampMark> timestampMarks = new ArrayList<>();
                // Type 1 carries the location fix time and type 2 carries the moment the report
                // was built, so the gap between them is the reporting delay.
                TimestampMark.Builder locMarkBuilder = new TimestampMark.Builder();
                locMarkBuilder
                        .timestamp(info.getTimestamp())
                        .type(1)
                        .OS(enumOSType.Android);
                timestampMarks.add(locMarkBuilder.build());
                TimestampMark.Builder andMarkBuilder = new TimestampMark.Builder();
                andMarkBuilder
                        .timestamp(System.currentTimeMillis())
                        .type(2)
                        .OS(enumOSType.Android);
                timestampMarks.add(andMarkBuilder.build());
                builder.timePointList = timestampMarks;

                return builder.build();
            }
        });
        // Dispatch data is passed on only when it is not null; the connection state comes from the
        // push manager.
        driverController.setDispatchListener(new DispatchListener() {
            @Override
            public void onDispatch(DispatchData dispatchData) {
                if (dispatchData != null) {
                    NotifyManager.getInstance().getRawListener().dispatch(dispatchData.dispatcherNum, dispatchData.data);
                }
            }

            @Override
            public boolean isConnected() {
                return TPushManager.getInstance().isConnected();
            }
        });
    }

    public boolean isAutoRouteEnabled() {
        return true;
    }

    @Override
    public void Callback_VehicleMove(int i, List<Location> trackPoints) {
        onVehicleMove(i, trackPoints, false);
    }

    public boolean isMoveActive() {
        return moveActive;
    }

    public boolean isMoveBlocked() {
        return false;
    }

    /**
     * The move tracker works on the last 10 points and needs 8 valid ones. The active line ids and
     * the voice mode are reset even when vehicle move is disabled.
     */
    public void startVehicleMove() {
        if (MoveConfig.isVehicleMoveEnabled()) {
            VehicleMoveParams moveParams = new VehicleMoveParams();
            moveParams.setCount(10);
            moveParams.setValidCnt(8);
            moveParams.setMoveValidCnt(MoveConfig.getMoveValidCount());
            VehicleMove.getInstance().start(moveParams);
            VehicleMove.getInstance().setCallback(this);
            if (isDriverRouteAllowed()) {
                // The current move state is pushed once at start, with the same 10 points, instead
                // of waiting for the first callback.
                onVehicleMove(VehicleMove.getInstance().getMoveState(), VehicleMove.getInstance().getLastGPSPoints(10), false);
            }
        }
        activeLineIds.clear();
        voicePlayMode = 0;
    }

    public LatLng toMapLatLng(com.didi.common.map.model.LatLng mapLatLng) {
        LatLng latLng = null;
        if (mapLatLng != null) {
            latLng = new LatLng(mapLatLng.latitude, mapLatLng.longitude);
        }
        return latLng;
    }

    public PoiInfo toPoiInfo(MapPoi mapPoi) {
        PoiInfo poiInfo = null;
        if (mapPoi != null && mapPoi.position != null) {
            poiInfo = new PoiInfo(
                    new LatLng(mapPoi.position.latitude, mapPoi.position.longitude),
                    mapPoi.poiName,
                    mapPoi.pointUID
            );
        }
        return poiInfo;
    }

    public LatLng toLatLng(MapPoi mapPoi) {
        LatLng latLng = null;
        if (mapPoi != null && mapPoi.position != null) {
            latLng = new LatLng(mapPoi.position.latitude, mapPoi.position.longitude);
        }
        return latLng;
    }

    /**
     * A null position yields a NaviPoi whose point is null, while toPoiInfo and toLatLng return
     * null for the whole result in that case.
     */
    public NaviPoi toNaviPoi(MapPoi destPoi) {
        NaviPoi mNavi = null;
        if (destPoi != null) {
            mNavi = new NaviPoi();
            mNavi.point = toMapLatLng(destPoi.position);
            mNavi.name = destPoi.poiName;
            mNavi.uid = destPoi.pointUID;
        }
        return mNavi;
    }

    public boolean isRouteRefreshEnabled() {
        return false;
    }

    /**
     * 缩放地图使更多的Marker显示到中心视角
     *
     * @param list
     */
    public void zoomToPoints(List<LatLng> list) {
        // The right and bottom insets are the map size plus the padding, not the padding alone.
        int padding = 100;
        zoomToBounds(list, padding, padding, mapWidth + padding, mapHeight + padding);
    }

    /**
     * A null list returns early. Null points and points failing the coordinate check are left out
     * of the bounds.
     */
    public void zoomToBounds(List<LatLng> list, int left, int top, int right, int bottom) {
        if (list == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : list) {
            if (latLng != null && !CoordinateChecker.isInvalid(latLng.latitude) && !CoordinateChecker.isInvalid(latLng.longitude)) {
                builder.include(latLng);
            }
        }
        LatLngBounds latLngBounds = builder.build();
        com.didi.map.outer.map.CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, left, top, right, bottom);
        if (latLngBounds != null) {
            MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "bounds southwest: " + latLngBounds.southwest + ", bounds northeast: " + latLngBounds.northeast);
        }
        // The camera moves only when a map is attached; the update is still built without one.
        if (map != null) map.moveCamera(cameraUpdate);
    }

    @CallSuper
    public void onPresenterStart() {
    }

    public void onPresenterResume() {
    }

    public boolean isLocalEnvironment() {
        // Without a context the environment counts as local.
        if (context == null) {
            return true;
        }
        String cacheBusiness = MapSetting.of(context).getEnvironment();
        // An empty environment setting counts as local only in debug mode; outside debug mode it
        // means online.
        return cacheBusiness.equalsIgnoreCase("local") || ((NavConfig.isDebugMode() && cacheBusiness.equalsIgnoreCase("")));
    }

    public boolean isOnlineEnvironment() {
        // Debug mode is never treated as online, whatever the setting says.
        if (NavConfig.isDebugMode()) {
            return false;
        }
        if (context == null) {
            return false;
        }
        String cacheBusiness = MapSetting.of(context).getEnvironment();
        return cacheBusiness.equalsIgnoreCase("");
    }

    public void onRouteChanged(int routeChangedType) {
    }

    public void onRouteProgress(int routeProgressType) {
    }


}
