/*
 * Keeps one passenger NavigationApi, made by NavigationFactory.createPassenger, and forwards every
 * setter, getter and lifecycle call to it. Every forwarding method checks for a null instance, so
 * calls made before creation succeeds, or after it fails, are ignored or return a fixed default.
 * The constructor builds the first instance and then registers a map-vendor listener that destroys
 * it and builds a new one through createDelegate. Nothing set on an earlier instance is copied to
 * the new one by this class. Callers end with destroy, which unregisters the listener and destroys
 * the current instance.
 */
package c0;

import android.content.Context;
import android.util.Log;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;

import java.util.List;

import e0.NavLogger;
import g0.AttachRouteCallback;
import g0.RouteChangeCallback;
import g0.RoutePassPointInfoCallback;
import g0.RoutePersonalCallback;
import i0.NavigationApi;
import map.api.SettingLogger;

/**
 * 导航代理类
 */
public class NaviRouteDelegate {
    /**
     * Replaced on each createDelegate call and null when the last creation threw; every method
     * below reads it afresh, so each call reaches whichever instance is current.
     */
    public NavigationApi navigation;
    /**
     * Read by the vendor listener at change time and by destroy when unregistering.
     */
    public Map map;
    /**
     * Held so destroy can remove the exact listener instance that was registered.
     */
    public Map.OnMapVendorChangeListener mapCallback;

    /**
     * The key is captured as final so the listener can pass the same key to every later
     * re-creation.
     */
    public NaviRouteDelegate(Context context, Map map, final String key) {
        this.map = map;
        createDelegate(context, map, key);

        // 地图厂商切换时重新创建导航
        mapCallback = new Map.OnMapVendorChangeListener() {
            @Override
            public void onMapVendorChanged(MapVendor mapVendor) {
                // Uses the field map and its current context, not the constructor's context
                // argument, so re-creation follows whatever map this delegate holds when the
                // vendor changes.
                createDelegate(NaviRouteDelegate.this.map.getContext(), NaviRouteDelegate.this.map, key);
            }
        };
        // Registered only after the first creation, so the first instance is built before any
        // vendor switch can rebuild it.
        map.addOnMapVendorChangeListener(mapCallback);
    }


    public void setDebugUrls(boolean isDebug) {
        if (navigation == null) {
            return;
        }
        navigation.setDebugUrls(isDebug);
    }



    /**
     * 设置路线回调
     */
    public void setRouteChangeCallback(RouteChangeCallback routeChangeCallback) {
        if (navigation != null) {
            navigation.setRouteChangeCallback(routeChangeCallback);
        }
    }

    /**
     * 设置个性化信息回调
     */
    public void setRoutePersonalCallback(RoutePersonalCallback callback) {
        if (navigation == null) {
            return;
        }
        navigation.setRoutePersonalCallback(callback);
    }

    public void setProductId(String id) {
        if (navigation != null) {
            navigation.setProductId(id);
        }
    }
    /**
     * 缩放地图到包含所有已经展示的绑单路线
     */
    @Deprecated
    public void zoomToRoute() {
        if (navigation != null) {
            navigation.zoomToNaviRoute();
        }
    }

    public void zoomToRoute(List<LatLng> points) {
        if (navigation != null) {
            navigation.zoomToNaviRoute(points);
        }
    }

    public void zoomToRoute(List<LatLng> points, List<SettingLogger> elements) {
        if (navigation != null) {
            navigation.zoomToNaviRoute(points, elements);
        }
    }

    /**
     * 设置途经点详细信息回调
     */
    public void setRoutePassPointInfoCallback(RoutePassPointInfoCallback callback) {
        if (navigation != null) {
            navigation.setRoutePassPointInfoCallback(callback);
        }
    }

    /**
     * 设置绑单回调
     */
    public void setAttachRouteCallback(AttachRouteCallback callback) {
        if (navigation != null) {
            navigation.setAttachRouteCallback(callback);
        }
    }

    /**
     * 设置是否自动缩放到绑单路线
     */
    public void setAutoZoom(boolean zoom) {
        if (navigation != null) {
            navigation.setAutoZoomToNaviRoute(zoom);
        }
    }

    /**
     * 获取订单阶段
     */
    public int getOrderStage() {
        // Returns 0 when no instance exists.
        return navigation != null ? navigation.getOrderStage() : 0;
    }

    /**
     * 获取剩余距离
     */
    public int getLeftDistance() {
        return navigation != null ? navigation.getLeftDistance() : 0;
    }

    /**
     * 获取剩余时间
     */
    public int getLeftEta() {
        return navigation != null ? navigation.getLeftEta() : 0;
    }

    public String getSubBubbleInfo() {
        return navigation != null ? navigation.getSubBubbleInfo() : "";
    }

    public boolean isAutoZoom() {
        // Defaults to true when no instance exists, unlike the other boolean getter here, isShown,
        // which defaults to false.
        return navigation != null ? navigation.isAutoZoomToNaviRoute() : true;
    }

    public void setEraseHistoryTrack(boolean erase) {
        if (navigation != null) {
            navigation.setEraseHistoryTrack(erase);
        }
    }

    /**
     * 设置小车动画时长
     */
    public void setCarAnimateDuration(int time) {
        if (navigation != null) {
            navigation.setCarAnimateDuration(time);
        }
    }

    /**
     * 设置下载流量
     */
    public void setTrafficDownloaderEnabled(boolean isOpen) {
        if (navigation != null) {
            navigation.setTrafficDownloaderEnabled(isOpen);
        }
    }

    public void setNavLogger(NavLogger navLogger) {
        if (navigation != null) {
            navigation.setNavLogger(navLogger);
        }
    }


    public void setPsgBizType(int bizType) {
        if (navigation == null) {
            return;
        }
        navigation.setPsgBizType(bizType);
    }

    /**
     * 同步全局统计参数
     */
    public void setGlobalOmegaHashMapParams(java.util.Map<String, Object> params) {
        if (navigation != null) {
            navigation.setGlobalOmegaHashMapParams(params);
        }
    }

    public void setCountryId(String countryId) {
        if (navigation != null) {
            navigation.setCountryId(countryId);
        }
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        if (navigation != null) {
            navigation.setNavigationLineMargin(left, right, top, bottom);
        }
    }

    public void setZoomPoints(List<LatLng> zoomPoints) {
        if (navigation != null) {
            navigation.setZoomPoints(zoomPoints);
        }
    }

    public void setZoomPointsElements(List<LatLng> zoomPoints, List<SettingLogger> elements) {
        if (navigation != null) {
            navigation.setZoomPointsElements(zoomPoints, elements);
        }
    }

    public void setGlobal(boolean global) {
        if (navigation != null) {
            navigation.setGlobal(global);
        }
    }

    public void setCarMarkerBitmap(BitmapDescriptor descriptor) {
        if (navigation != null) {
            navigation.setCarMarkerBitmap(descriptor);
        }
    }

    public Marker getCarMarker() {
        // Null here means either no instance or whatever the instance itself returns; callers must
        // handle null.
        return navigation != null ? navigation.getCarMarker() : null;
    }

    public void setClientVersion(String clientVersion) {
        if (navigation == null) {
            return;
        }
        navigation.setClientVersion(clientVersion);
    }

    /**
     * Goes to the two-argument setOrderRouteResponse, which passes the rebind flag;
     * setOrderRouteResponse(byte[]) below uses the one-argument form.
     */
    public void setOrderRouteResponseWithFlag(byte[] body, boolean isRebind) {
        if (navigation == null) {
            return;
        }
        navigation.setOrderRouteResponse(body, isRebind);
    }

    /**
     * 显示
     */
    public void show() {
        if (navigation != null) {
            navigation.show();
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (navigation != null) {
            navigation.hide();
        }
    }

    public boolean isShown() {
        return navigation != null ? navigation.isShown() : false;
    }


    /**
     * 设置订单导航detail
     *
     * @param oid        订单oid
     * @param bizType    订单bizType
     * @param stage      订单stage
     * @param cityId     订单城市id
     * @param createTime 订单创建时间
     */
    public void setOrderProperty(String oid, int bizType, int stage,
                                 LatLng start, LatLng end, LatLng currentDgr, String cityId, long createTime) {
        if (navigation != null) {
            navigation.setOrderProperty(oid, bizType, stage, start, end, currentDgr, cityId, createTime);
        }
    }

    /**
     * Each setOrderProperty overload forwards to the NavigationApi overload with the same
     * parameters; longer forms add the current passenger, then the destination id, then the
     * remaining distance.
     */
    public void setOrderProperty(String oid, int bizType, int stage,
                                 LatLng start, LatLng end, LatLng currentDgr, String cityId, long createTime,
                                 String currentPsg) {
        if (navigation != null) {
            navigation.setOrderProperty(oid, bizType, stage, start, end, currentDgr, cityId, createTime, currentPsg);
        }
    }

    /**
     * 设置订单导航detail
     *
     * @param oid        订单oid
     * @param bizType    订单bizType
     * @param stage      订单stage
     * @param cityId     订单城市id
     * @param createTime 订单创建时间
     */
    public void setOrderProperty(String oid, int bizType, int stage,
                                 LatLng start, LatLng end, LatLng currentDgr, String cityId, long createTime,
                                 String currentPsg, String destinationId) {
        if (navigation != null) {
            navigation.setOrderProperty(oid, bizType, stage, start, end, currentDgr, cityId, createTime,
                    currentPsg, destinationId);
        }
    }

    public void setOrderProperty(String oid, int bizType, int stage,
                                 LatLng start, LatLng end, LatLng currentDgr, String cityId, long createTime,
                                 String currentPsg, String destinationId, String remainDist) {
        if (navigation != null) {
            navigation.setOrderProperty(oid, bizType, stage, start, end, currentDgr, cityId, createTime,
                    currentPsg, destinationId, remainDist);
        }
    }

    public byte[] getOrderRouteRequest() {
        // Returns an empty array rather than null, so callers can read its length without a null
        // check.
        return navigation != null ? navigation.getOrderRouteRequest() : new byte[0];
    }

    public void setOrderRouteResponse(byte[] bytes) {
        if (navigation != null) {
            navigation.setOrderRouteResponse(bytes);
        }
    }

    public int getOrderRouteParseRet() {
        // Returns -1 when no instance exists, a default the other int getters here do not use.
        return navigation != null ? navigation.getOrderRouteParseRet() : -1;
    }


    public long getCurrentRouteId() {
        // Returns 0 when no instance exists.
        return navigation != null ? navigation.getCurrentRouteId() : 0;
    }

    /**
     * 获取司机当前位置
     */
    public LatLng getCurrentDriverPosition() {
        return navigation != null ? navigation.getCurrentDriverPosition() : null;
    }


    public void onResume() {
        if (navigation != null) {
            navigation.onResume();
        }
    }


    public void onPause() {
        if (navigation != null) {
            navigation.onPause();
        }
    }



    /**
     * 销毁
     */
    public void destroy() {
        // The listener is removed first, so a vendor change after destroy cannot start
        // createDelegate and build a new instance.
        if (map != null && mapCallback != null) {
            map.removeOnMapVendorChangeListener(mapCallback);
        }

        if (navigation != null) {
            navigation.destroy();
        }
    }

    /**
     * Final, so a subclass cannot override this method, which the constructor calls before the
     * subclass is set up.
     */
    public final void createDelegate(Context context, Map map, String key) {
        if (navigation != null) {
            // The old instance is destroyed before the factory runs, so two NavigationApi objects
            // never exist together, even for a moment.
            navigation.destroy();
        }
        try {
            // Runs both at construction and on each vendor change, with the same key each time.
            navigation = NavigationFactory.createPassenger(context, map, key);
        } catch (Exception e) {
            // A failed creation is logged here. Callers only see it through the null-guarded
            // defaults: 0, -1, an empty string, an empty array, null, or true for auto zoom.
            Log.e("NaviRouteDelegate", "createPassenger failed", e);
            // If the factory threw, the assignment above never ran and the field would still point
            // to the instance destroyed above; clearing it sends later calls to the null-guarded
            // defaults instead.
            navigation = null;
        }
    }
}
