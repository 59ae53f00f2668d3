/*
 * Puts a destination-confirm map pin in front of a MarkerController and passes its address events
 * on to an optional listener. start() builds the controller from a MapContext made from the given
 * parameters and registers this presenter as its listener. The controller reports pin and address
 * events back here, and they go on to whatever callback was set. Most pass-through methods do
 * nothing before start(), but setDestinationLocation, setNeedNotify, getBubble and destroy use the
 * controller directly, so they need start() to have run. destroy() clears the callback before
 * detaching and stopping the controller.
 */
package com.sdk.address.address.confirm.search;

import androidx.annotation.NonNull;

import com.didi.sdk.map.common.base.PinAddressListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import ad0.CollectionUtils;

import df0.PoiLog;
import bridge.UserInfoCallback;

import mapelement.IMapElement;

import pinmarker.MarkerController;
import pinmarker.MarkerManager;

import pinmodel.CommonLocation;
import pinmodel.MapContext;

import pinutil.MapUtils;

public class SearchPinPresenter implements PinAddressListener {
    public static final String TAG = "SearchPin";
    /**
     * Stored by start() and read by createMapContext().
     */
    public com.sdk.poibase.SolmeLioParam solmeLioParam;
    public com.didi.common.map.Map map;
    public android.content.Context context;
    /**
     * Null until start() runs, and replaced by each later start(); destroy() and stop() leave the
     * reference in place.
     */
    public MarkerController delegate;
    /**
     * Events are passed on only while this is non-null; destroy() clears it.
     */
    public PinAddressListener callback;
    // True between start() and destroy().
    public boolean started = false;

    public SearchPinPresenter(android.content.Context context, com.didi.common.map.Map map) {
        this.context = context;
        this.map = map;
    }

    public void setAbsorbAddress(com.sdk.poibase.model.RpcPoi rpcPoi, java.lang.String bubbleTitle) {
        if (delegate != null) {
            delegate.absorbPoi(rpcPoi, bubbleTitle);
            PoiLog.info(TAG, "setAbsorbAddress...: " + rpcPoi);
        }
    }

    /**
     * Only passes the result on, without logging it.
     */
    @Override
    public void onAddressResult(com.didi.sdk.map.common.base.model.CommonAddressResult destAddressResult) {
        if (callback != null) callback.onAddressResult(destAddressResult);
    }

    /**
     * The controller stays referenced after stopping, so later calls still reach it.
     */
    public void stop() {
        if (delegate != null) {
            delegate.stop();
            PoiLog.info(TAG, "stop...");
        }
    }

    public void setCallback(PinAddressListener callback) {
        this.callback = callback;
    }

    /**
     * Each call builds a fresh MarkerManager from the current parameters and attaches this
     * presenter as its listener, so solmeLioParam must be set before createMapContext runs.
     */
    public void start(com.sdk.poibase.SolmeLioParam solmeLioParam) {
        this.solmeLioParam = solmeLioParam;
        delegate = new MarkerManager(createMapContext());
        delegate.attach(this);
        started = true;
    }

    public boolean isNearLocation(com.didi.common.map.model.LatLng location) {
        // Returns false before start() instead of throwing.
        return delegate != null ? delegate.isLatLngVisible(location) : false;
    }

    public void setSugRecPoi(com.sdk.poibase.model.RpcPoi sugRecPoi) {
        if (delegate != null) {
            delegate.addPoiMarker(sugRecPoi);
            PoiLog.info(TAG, "setSugRecPoi poi: " + sugRecPoi);
        }
    }

    public void setPinOperation(java.lang.String op) {
        if (delegate != null) {
            delegate.setPinOperation(op);
            PoiLog.info(TAG, "setPinOperation op: " + op);
        }
    }

    /**
     * Copies each field one by one, so location must be non-null.
     */
    @NonNull
    public final CommonLocation convertLocation(DIDILocation location) {
        CommonLocation comloc = new CommonLocation();
        comloc.longtitude = location.getLongitude();
        comloc.latitude = location.getLatitude();
        comloc.accuracy = location.getAccuracy();
        comloc.altitude = location.getAltitude();
        comloc.time = location.getTime();
        comloc.provider = location.getProvider();
        comloc.bearing = location.getBearing();
        comloc.speed = location.getSpeed();
        comloc.coordinateType = location.getCoordinateType();
        return comloc;
    }

    @java.lang.Override
    public void onFetchAddressFailed(com.didi.common.map.model.LatLng latlng, java.lang.String address) {
        PoiLog.info(TAG, "onFetchAddressFailed");
        if (callback != null) callback.onFetchAddressFailed(latlng, address);
    }

    @java.lang.Override
    public void onStartDragging() {
        PoiLog.info(TAG, "onStartDragging");
        if (callback != null) callback.onStartDragging();
    }

    @java.lang.Override
    public void onDestinationLoading(com.didi.common.map.model.LatLng latlng, java.lang.String address) {
        PoiLog.info(TAG, "onDestinationLoading: " + latlng);
        if (callback != null) callback.onDestinationLoading(latlng, address);
    }

    @java.lang.Override
    public void onDestinationAddressChanged(com.didi.sdk.map.common.base.model.CommonAddressResult destAddressResult) {
        // Logs only an address with valid base info, but the callback receives every result, null
        // included.
        if (destAddressResult != null && destAddressResult.getAddress() != null && destAddressResult.getAddress().isBaseInfoValid()) {
            PoiLog.info(TAG,
                    "onDestinationAddressChanged: " + destAddressResult.getAddress().base_info);
        }
        if (callback != null) callback.onDestinationAddressChanged(destAddressResult);
    }

    /**
     * Callback is cleared first, so any events fired by removeCallback or stop are not passed on;
     * this needs a controller from start().
     */
    public void destroy() {
        started = false;
        PoiLog.info(TAG, "destroy");
        this.callback = null;
        delegate.removeCallback(this);
        this.stop();
    }

    /**
     * Reads solmeLioParam without a check, so it needs a non-null parameter from start(). Start
     * and end points are passed on only when their pairs are present and valid.
     */
    public final MapContext createMapContext() {

        // The mode string must match the one getBubble uses to look up the bubble.
        MapContext.Builder builder = new MapContext.Builder(
                context, map, solmeLioParam.productid, solmeLioParam.accKey, "destination_confirm_mode");
        builder.setCallerId(solmeLioParam.callerId);
        UserInfoCallback userInfoCallback = solmeLioParam.getUserInfoCallback;
        if (userInfoCallback != null) {
            // Uid and token come from the same user-info callback and are set only when it exists.
            builder.setUid(userInfoCallback.getUid());
            builder.setToken(solmeLioParam.getUserInfoCallback.getToken());
        }
        // A pair that is missing or invalid leaves the start point unset on the builder instead of
        // passing a bad point.
        if (solmeLioParam.startPoiAddressPair != null &&
                solmeLioParam.startPoiAddressPair.isValid()) {
            builder.setStartPoi(solmeLioParam.startPoiAddressPair.rpcPoi);
        }

        if (solmeLioParam.endPoiAddressPair != null &&
                solmeLioParam.endPoiAddressPair.isValid()) {
            builder.setEndPoi(solmeLioParam.endPoiAddressPair.rpcPoi);
        }
        builder.setAccessKeyId(solmeLioParam.accessKeyId);
        builder.setShowBubble(true);
        return builder.build();
    }

    public boolean isShowing() {
        return delegate != null ? delegate.isShowing() : false;
    }

    public boolean isDrag() {
        return delegate != null && delegate.isDragging();
    }

    public void removeBubble(boolean animate) {
        if (delegate != null) {
            delegate.removeBubble(animate);
        }
    }

    /**
     * Same as stop(); the controller is not destroyed.
     */
    public void hidePin() {
        stop();
    }

    /**
     * Puts the pin at the point (the zoom level is the map's to keep) and has its address looked up.
     */
    public void moveToLocation(com.didi.common.map.model.LatLng latlng, boolean animate, float level,
                               boolean moveFlag, java.lang.String coordinateType) {
        if (delegate != null) {
            // No angle is passed here, unlike setDestinationLocation.
            delegate.showAddressMarker(latlng, coordinateType, MapUtils.getPadding(context), moveFlag, animate, null);
        }
    }

    public void setDestinationLocation(com.didi.common.map.model.LatLng latlng, boolean animateToBestView,
                                           java.lang.Float angle, boolean moveFlag, java.lang.String positionType) {
        PoiLog.info(TAG, "setDestinationLocation set loc move to: " + latlng);
        // The animate flag is the inverse of animateToBestView, so a true value moves the marker
        // without animation; the controller needs start().
        delegate.showAddressMarker(latlng, positionType, MapUtils.getPadding(context), moveFlag, !animateToBestView, angle);
    }

    public void setNeedNotify(boolean value) {
        delegate.setNeedNotify(value);
    }

    public <T extends com.didi.sdk.map.common.base.bubble.BaseBubble> T getBubble(Class bubbleClass) {
        // The cast is unchecked, so T must fit bubbleClass; a mismatch surfaces as a
        // ClassCastException where the result is used.
        return (T) delegate.findBubble(bubbleClass, "destination_confirm_mode");
    }

    public void doGuideBestView(com.didi.common.map.model.Padding padding, com.didi.common.map.model.LatLng destLatlng, java.util.List<IMapElement> elements, java.lang.String operation) {

        // The size is read only when CollectionUtils finds the list non-empty, so an empty list is
        // logged as size 0.
        PoiLog.info(TAG, "doGuideBestView--source:" + operation
                + "--padding=" + padding + "--iMapElements.size=" + (CollectionUtils.isEmpty(elements) ? 0 : elements.size()));
        if (delegate != null) {
            delegate.showBestView(padding, destLatlng, elements);
        }
    }
}
