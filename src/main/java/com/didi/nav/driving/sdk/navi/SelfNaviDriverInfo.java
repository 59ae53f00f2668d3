/*
 * Holds the account, car and task data of one self-driving navigation as a mutable bean, where
 * each field has a plain getter and setter with no checks. The string fields start empty and the
 * pass-point list starts as an empty list, so a fresh object returns no null until a setter stores
 * one. PageStateHolder.requestRoute reads the pass points from here when it plans the route.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.hawiinav.v2.request.params.NaviPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * Who drives a self-navigation (dispatch task or free navigation): the app key and source of the
 * request, the driver's account (id, phone, ticket, device), the car and the task's route details.
 */
public class SelfNaviDriverInfo {

    /**
     * Each string field starts as an empty string, but its setter stores whatever it is given,
     * null included.
     */
    private String appKey = "";
    private int sourceType;
    private String driverId = "";
    private String phone = "";
    private String ticket = "";
    private String deviceId = "";
    private String extra = "";
    private String plateNumber = "";
    private String origin = "";
    /**
     * The pass points, in order. PageStateHolder.requestRoute turns each one into a route item in
     * this order, and sends no passes when the list is null.
     */
    private List<NaviPoi> routeType = new ArrayList<>();
    private int dispatchType;
    private int bizType;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /** The passenger or task the navigation is for. */
    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /** The points the route must pass. */
    public List<NaviPoi> getRouteType() {
        return routeType;
    }

    public void setRouteType(List<NaviPoi> routeType) {
        // Keeps the caller's list itself, so later changes the caller makes to that list show up
        // in the next route request.
        this.routeType = routeType;
    }

    public int getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
