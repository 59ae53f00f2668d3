/*
 * Stands in for the navigation SDK's driver route parameters (com.didi.navi.outer.json.
 * DriverRouteParamReq): the business type and order a route is planned for.
 */
package com.didi.navi.outer.json;

public class DriverRouteParamReq {
    public int bizType;
    public String orderId;

    /** A pass point of the request: its position, POI id, name and how it was chosen. */
    /** A point of the order the route is planned through (pick-up, way point, destination). */
    public static class OrderPoint {
        public com.didi.map.outer.model.LatLng point;
        public String UID;
        public String Name;
        public int type;
    }

    public static class RouteParamItem {
        public com.didi.map.outer.model.LatLng point;
        /** The order the point belongs to, its type and the point's type (car-pool stops). */
        public String orderId;
        public int orderType;
        public int pointType;
        public String UID;
        public String Name;
        public int ChooseFlag;
    }

    /** Which driver app the route is planned for. */
    public enum DriverSourceType {
        SourceTypeHonghu(2),
        SourceTypeHxz(1);

        private final int code;

        DriverSourceType(int code) {
            this.code = code;
        }

        /** The source's code in the route protocol. */
        public int getCode() {
            return code;
        }
    }
}
