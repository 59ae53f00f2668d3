/*
 * Holds the pickup-confirm state for the departure flow in one shared object that is created on
 * first use. The state covers the confirm state code, pin and target coordinates, fence and
 * station data, the start address and tracing values. Callers use plain getters and setters, and
 * because every field is public they can also write fields directly. reset swaps in a fresh object
 * with all defaults restored.
 */
package com.sdk.address.address.confirm.departure;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.poi.StationInfo;

public class ConfirmStateStore {

    /**
     * The shared object. getInstance creates it on first use and reset replaces it, so a reference
     * taken before reset keeps pointing at the old object and its old values.
     */
    public static ConfirmStateStore instance;

    /**
     * Starts at -1 until setState is called, and reset brings it back to -1 on the new object.
     */
    public int state = -1;
    public LatLng targetLatLng;
    public LatLng latLng;
    public boolean inFence = false;
    public StationInfo stationInfo;
    public String startAddress;
    public String stationId;
    public long timestamp = 0L;
    public String traceId = "";
    public String source = "";
    public boolean enabled = true;
    /**
     * The pin's coordinate type, whether it is being dragged, and the point and coordinate type it
     * was last sent from, which stand in for the pin's while no pin position is stored.
     */
    public String coType;
    public boolean dragging;
    public LatLng originLatLng;
    public String tag;

    /**
     * Synchronized on the class, as reset is, so two threads calling it at once cannot each create
     * a separate object.
     */
    public static synchronized ConfirmStateStore getInstance() {
        if (null == instance) {
            instance = new ConfirmStateStore();
        }

        return instance;
    }

    public static synchronized void reset() {
        instance = new ConfirmStateStore();
    }

    public void setInFence(boolean inFence) {
        this.inFence = inFence;
    }

    public void setState(int confirmStateEnter) {
        state = confirmStateEnter;
    }

    public void setStartAddress(String address) {
        startAddress = address;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setStationInfo(StationInfo stationInfo) {
        this.stationInfo = stationInfo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getStationId() {
        return stationId;
    }

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    public boolean isInFence() {
        return inFence;
    }

    public int getState() {
        return state;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSource(String source) {

        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setTargetLatLng(LatLng targetLatLng) {
        this.targetLatLng = targetLatLng;
    }

    public LatLng getTargetLatLng() {
        return targetLatLng;
    }

    public void setCoType(String coType) {
        this.coType = coType;
    }

    public String getCoType() {
        return coType;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setOriginLatLng(LatLng originLatLng) {
        this.originLatLng = originLatLng;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns whatever setOriginLatLng stored, regardless of what latLng holds, and is null until
     * that setter runs.
     */
    public LatLng getFallbackLatLng() {
        return originLatLng;
    }

    /**
     * Returns the value stored by setTag, not coType, so the fallback type can differ from the
     * current one.
     */
    public String getFallbackCoType() {
        return tag;
    }
}
