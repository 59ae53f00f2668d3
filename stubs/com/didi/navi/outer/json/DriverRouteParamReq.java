/*
 * Stands in for the navigation SDK's driver route parameters (com.didi.navi.outer.json.
 * DriverRouteParamReq): the business type and order a route is planned for.
 */
package com.didi.navi.outer.json;

public class DriverRouteParamReq {
    public int bizType;
    public String orderId;
}
