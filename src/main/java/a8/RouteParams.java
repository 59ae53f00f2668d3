/*
 * Process-wide holder of route request parameters; INSTANCE, getSharedInstance and getInstance all
 * return the same object. Each field is plain mutable state set by a setter, and most getters
 * return it unchanged. getOrderType falls back to a default value, and getRemainingDistance clamps
 * negative values. setTraceId and forwardValue also pass values on to NavConfig. The driver id,
 * business type and app version are read from other classes and are not stored here.
 */
package a8;

import navconfig.NavConfig;

import com.didi.navi.outer.json.DriverRouteParamReq.DriverSourceType;

/**
 * 单例类，存储必要路由参数信息
 *
 * */

public final class RouteParams {

    public static final RouteParams INSTANCE = new RouteParams();

    /**
     * Codes for navType, 1 to 5; navType starts at NT_OTHERS (5).
     */
    public static final int NT_PASSENGER_SELF_DRIVING = 1;

    public static final int NT_PASSENGER_BTS_DRIVER = 2;

    public static final int NT_DRIVER_SELF_DRIVING = 3;

    public static final int NT_DRIVER_ORDER = 4;

    public static final int NT_OTHERS = 5;

    /**
     * The only String field with no initial value, so getRequestId returns null until setRequestId
     * is called.
     */
    public String requestId;

    public String traceId = "";

    /** Token码 */
    public String routeToken = "";

    /** 目的地信息 */
    public String destination = "";

    /** 起点信息 */
    public String origin = "";

    /** 扩展信息 */
    public String extraInfo = "";

    /**
     * 默认订单阶段
     */
    public int defaultOrderType = 0;

    public int orderType = 0;

    public DriverSourceType driverSourceType = DriverSourceType.SourceTypeHonghu;

    /**
     * 路由类型
     */
    public int routeType = 0;

    /**
     * Route id kept as a string, "0" until set.
     */
    public String routeId = "0";

    /** 剩余里程 */
    public int remainingDistance = 0;

    public int navType = NT_OTHERS;

    public static RouteParams getSharedInstance() {
        return INSTANCE;
    }

    public static RouteParams getInstance() {
        return INSTANCE;
    }

    public void setDriverSourceType(DriverSourceType driverSourceType) {
        this.driverSourceType = driverSourceType;
    }

    public void setRemainingDistance(int distance) {
        remainingDistance = distance;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setRouteToken(String token) {
        this.routeToken = token;
    }

    public void setTraceId(String assignOrderId) {
        this.traceId = assignOrderId;
        // Besides storing it, the new trace id is passed unchanged to NavConfig.setLogDir, null
        // included.
        NavConfig.setLogDir(traceId);
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void forwardValue(String key) {
        // A null key is sent as an empty string; the key is not kept on this object.
        NavConfig.setLogPath(key == null ? "" : key);
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setNavType(int navType) {
        this.navType = navType;
    }

    public void setDefaultOrderType(int defaultType) {
        this.defaultOrderType = defaultType;
    }


    public int getNavType() {
        return navType;
    }

    public String getDestination() {
        return destination;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getRouteToken() {
        return routeToken;
    }

    public String getRouteId() {
        return routeId;
    }

    public int getRouteType() {
        return routeType;
    }

    public int getOrderType() {
        // Only a positive orderType wins: with defaultOrderType 2, an orderType of 0 or -1 gives
        // 2, and an orderType of 3 gives 3.
        if (orderType > 0) {
            return orderType;
        }
        return defaultOrderType;
    }

    public int getRemainingDistance() {
        // A negative value is reset to 0 in the field itself, so a stored -50 becomes 0 and 0 is
        // returned from then on.
        if (remainingDistance < 0) {
            remainingDistance = 0;
        }
        return remainingDistance;
    }

    public String getRequestId() {
        return requestId;
    }

    /** The signed-in driver (the business parameters keep it). */
    public String getDriverId() {
        return base.BizParams.getInstance().getDriverId();
    }

    public int getBizType() {
        return base.BizParams.getInstance().getBizType();
    }

    /** The app's version name. */
    public String getAppVersion() {
        return s40.DeviceInfo.getAppVersion();
    }

    public DriverSourceType getDriverSourceType() {
        return driverSourceType;
    }

    /**
     * Reads the same field as getDriverSourceType; until setDriverSourceType is called it holds
     * the enum value assigned at the field.
     */
    public DriverSourceType getSourceType() {
        return driverSourceType;
    }
}
