/*
 * Drives the pickup-confirm pin on a map through a departure controller. initController builds the
 * controller from a parameter model that reads selectParam, context and map on demand, makes this
 * object the controller's listener, and prepares a device-location listener. Controller callbacks
 * update departurePoi and the shared ConfirmStateStore singleton, then pass the event on to an
 * optional outer listener. setDepartureLocation resets that store and moves the pin, and
 * getPinLocation reads a position back out. initController must run first because several methods
 * use departureController without a null check; destroy unregisters location updates, resets the
 * store and stops the controller.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureGuideManager;
import com.didi.sdk.map.mappoiselect.DepartureType;
import com.didi.sdk.map.mappoiselect.IDepartureController;
import com.didi.sdk.map.mappoiselect.bubble.Bubble;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.address.R;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.MapUtils;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import page.PageInfoProvider;

import df0.ConfirmedProductCategory;
import logging.Logger;

import fe0.CoordinateInfo;

import screen.ScreenHelper;

import xs.LocationFix;

public class DeparturePin implements DepartureController.DepartureListener {

    public Context context;
    public Map map;
    public RpcPoi departurePoi;
    public SolmeLioParam selectParam;
    public Padding mapPadding;
    public IDepartureController departureController;
    /**
     * Gate checked by the location listener before it forwards a fix. initController sets it to
     * true and destroy sets it to false.
     */
    public boolean listening = false;
    /**
     * Cleared on the first setDepartureLocation call, so the departure guide is shown at most once
     * per instance.
     */
    public boolean firstSetLocation = true;
    /**
     * Optional outer listener. Every controller callback updates local state first and then
     * forwards here when this is set.
     */
    public DepartureController.DepartureListener departureListener;
    public DIDILocationUpdateOption locationOption;
    public DIDILocationListener locationListener;

    public static final int GOOGLE_LEFT_PADDING = 5;
    public static int pinCount;

    /**
     * Only stores the context and map. The controller, location listener and update option stay
     * null until initController runs.
     */
    public DeparturePin(Context ctx, Map map) {
        this.context = ctx;
        this.map = map;
    }

    /**
     * Takes the starting POI from the start pair when one exists. param must still be non-null,
     * because init and the page-info provider read selectParam.callerId directly.
     */
    public void initController(boolean needTravel, SolmeLioParam param, final Padding padding) {
        this.selectParam = param;
        this.mapPadding = padding;
        if (param != null && param.startPoiAddressPair != null) {
            this.departurePoi = selectParam.startPoiAddressPair.rpcPoi;
        }
        departureController=new DepartureController(this.createParamModel());
        this.departureController.setNeedAddress(false);
        this.departureController.setPageInfoProvider(new PageInfoProvider() {

            @Override
            public String getCallerId() {
                return DeparturePin.this.selectParam.callerId;
            }

            @Override
            public String getEntrancePageId() {
                return DeparturePin.this.selectParam.entrancePageId;
            }

            @Override
            public String getPageId() {
                // Fixed page id, whatever the caller or entrance page is.
                return "pickupconfirm";
            }
        });
        this.departureController.init(this.selectParam.callerId, this.selectParam.extendParam);
        this.departureController.setShowPin(true);
        this.departureController.setListener(this);
        this.listening = true;
        this.locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                // Fixes that arrive after destroy has cleared listening are dropped instead of
                // reaching the controller.
                if (DeparturePin.this.listening) {
                    DeparturePin.this.departureController.updateLocation(DeparturePin.this.toLocationFix(location));
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }

            @Override
            public void onLocationError(int errNo, ErrInfo errInfo) {
            }
        };
        // Only builds the update option. Updates do not start until startLocating registers the
        // listener with it.
        this.locationOption = DIDILocationManager.getInstance(this.context).newUpdateOption();
        this.locationOption.setBusinessTag("departure_page_pin");
    }

    /**
     * Each getter reads the live fields when the controller calls it. Later changes to
     * departurePoi, from address callbacks or onFetchAddressFailed, therefore show up in
     * getStartPoi without rebuilding the model. Every getter except getEndPoi dereferences
     * selectParam directly.
     */
    public final IDepartureParamModel createParamModel() {
        return new IDepartureParamModel() {

            @Override
            public DepartureType getDepartureType() {
                return DepartureType.DEPARTURE_CONFIRM;
            }

            @Override
            public boolean isConfirmMode() {
                return true;
            }

            @Override
            public int getAccessKeyId() {
                return DeparturePin.this.selectParam.accessKeyId;
            }

            @Override
            public String getMapVendorName() {
                return MapUtils.vendorName(DeparturePin.this.map.getMapVendor());
            }

            @Override
            public Context getContext() {
                return DeparturePin.this.context;
            }

            @Override
            public Map getMap() {
                return DeparturePin.this.map;
            }

            // Returns an empty string rather than null when there is no user-info callback or the
            // uid is empty. getToken and getPhone follow the same pattern.
            @Override
            public String getPassengerId() {
                if (DeparturePin.this.selectParam.getUserInfoCallback != null) {
                    String id = DeparturePin.this.selectParam.getUserInfoCallback.getUid();
                    if (!TextUtils.isEmpty(id)) {
                        return id;
                    }
                }
                return "";
            }

            @Override
            public String getToken() {
                if (DeparturePin.this.selectParam.getUserInfoCallback != null) {
                    String token = DeparturePin.this.selectParam.getUserInfoCallback.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        return token;
                    }
                }
                return "";
            }

            @Override
            public boolean isGlobalRequest() {
                return DeparturePin.this.selectParam.isGlobalRequest;
            }

            @Override
            public int getProductId() {
                return DeparturePin.this.selectParam.productid;
            }

            @Override
            public String getAccKey() {
                return DeparturePin.this.selectParam.accKey;
            }

            @Override
            public String getPhone() {
                if (DeparturePin.this.selectParam.getUserInfoCallback != null) {
                    String phone = DeparturePin.this.selectParam.getUserInfoCallback.getPhoneNumber();
                    if (!TextUtils.isEmpty(phone)) {
                        return phone;
                    }
                }
                return "";
            }

            @Override
            public RpcPoi getStartPoi() {
                return DeparturePin.this.departurePoi;
            }

            @Override
            public RpcPoi getEndPoi() {
                // Null when either selectParam or its end pair is missing.
                return (DeparturePin.this.selectParam == null || DeparturePin.this.selectParam.endPoiAddressPair == null) ? null : DeparturePin.this.selectParam.endPoiAddressPair.rpcPoi;
            }

            @Override
            public long getCurrentTime() {
                return System.currentTimeMillis();
            }
        };
    }

    /**
     * Delegates to the controller, so initController must have run.
     */
    public <T extends Bubble> T getBubble(Class<T> tClass) {
        return this.departureController.getBubble(tClass);
    }

    public void setDepartureListener(DepartureController.DepartureListener listener) {
        this.departureListener = listener;
    }

    @Override
    public void onStartDragging() {
        Logger.info("departurepin", "onStartDragging");
        // Marks the shared store as dragging before the outer listener hears about it.
        ConfirmStateStore.getInstance().setDragging(true);
        if (this.departureListener != null) {
            this.departureListener.onStartDragging();
        }
    }

    @Override
    public void onDepartureLoading(LatLng latLng, String source) {
        Logger.info("departurepin", "onDepartureLoading: " + latLng);
        // Records the provisional position and the source string while the address is still
        // loading. A later valid onDepartureAddressChanged overwrites both.
        ConfirmStateStore.getInstance().setLatLng(latLng);
        ConfirmStateStore.getInstance().setCoType(source);
        if (this.departureListener != null) {
            this.departureListener.onDepartureLoading(latLng, source);
        }
    }

    @Override
    public void onDepartureAddressChanged(DepartureAddress departureAddress) {
        if (departureAddress != null) {
            // departurePoi is replaced even when the new POI is invalid, but the store is only
            // updated for a valid one. getRpcPoi is assumed to return non-null here.
            this.departurePoi = departureAddress.getRpcPoi();
            if (this.departurePoi.isValid()) {
                RpcPoiBaseInfo base = departureAddress.getRpcPoi().base_info;
                LatLng latLng = new LatLng(base.lat, base.lng);
                ConfirmStateStore.getInstance().setCoType(base.coordinate_type);
                ConfirmStateStore.getInstance().setLatLng(latLng);
                ConfirmStateStore.getInstance().setState(base.city_id);
                // Enabled only when is_recommend_absorb is exactly 1; 0 or any other value gives
                // false. This overrides the isSug value that setDepartureLocation stored.
                ConfirmStateStore.getInstance().setEnabled(base.is_recommend_absorb == 1);
                Logger.info("departurepin", "onDepartureAddressChanged: " + base);
            }
        }
        // Forwarded even when departureAddress is null.
        if (this.departureListener != null) {
            this.departureListener.onDepartureAddressChanged(departureAddress);
        }
    }

    @Override
    public void onDepartureAddressSelected(DepartureAddress departureAddress) {
        if (this.departureListener != null) {
            this.departureListener.onDepartureAddressSelected(departureAddress);
        }
    }

    @Override
    public void onFetchAddressFailed(LatLng latLng) {
        // Builds a placeholder POI at the failed position so getStartPoi still has something to
        // return. The same localized title fills displayname, address and addressAll. city_id is
        // -1 and the coordinate type follows the map vendor. ConfirmStateStore is not touched
        // here.
        String title = this.context.getString(R.string.poi_one_address_select_destination_location_address);
        RpcPoiBaseInfo base = new RpcPoiBaseInfo();
        base.displayname = title;
        base.address = title;
        base.addressAll = title;
        base.city_id = -1;
        base.city_name = this.context.getString(R.string.poi_one_address_select_city_default_name);
        base.poi_id = "rgeo_default";
        base.srctag = "android_default";
        base.lat = latLng.latitude;
        base.lng = latLng.longitude;
        base.coordinate_type = MapUtils.coordinateSystem(this.map.getMapVendor());
        RpcPoi rpcPoi = new RpcPoi();
        rpcPoi.base_info = base;
        this.departurePoi = rpcPoi;
        Logger.info("departurepin", "onFetchAddressFailed");
        if (this.departureListener != null) {
            this.departureListener.onFetchAddressFailed(latLng);
        }

    }

    public void startLocating() {
        // Needs the listener and option built by initController. After destroy the listener field
        // is null.
        DIDILocationManager.getInstance(this.context).requestLocationUpdates(this.locationListener, this.locationOption);
    }

    public void cancelAnimation() {
        if (this.departureController != null) {
            this.departureController.cancelAnimation();
        }
    }

    /**
     * Does nothing when initController has not run. The log line is written only when the call
     * actually goes through.
     */
    public void setPinOperation(String operation) {
        if (this.departureController != null) {
            this.departureController.setPinOperation(operation);
            Logger.info("departurepin", "setPinOperation op: " + operation);
        }
    }

    public void setSugRecPoi(RpcPoi sugRecPoi) {
        if (this.departureController != null) {
            this.departureController.setSugRecPoi(sugRecPoi);
            Logger.info("departurepin", "setSugRecPoi poi: " + sugRecPoi);
        }
    }

    public void setCenterVisible(boolean visible) {
        // Not null-guarded, unlike the neighbouring setters.
        this.departureController.setCenterVisible(visible);
    }

    public void selectFunctionArea(StationV2FunctionAreaList functionList, StationV2FunctionArea functionArea, Padding padding, float zoom) {
        // Ignored until the controller has been started, for example by showStationFence.
        if (this.departureController != null && this.departureController.isStarted()) {
            this.departureController.selectFunctionArea(functionList, functionArea, padding, zoom);
        }
    }

    public void showStationFence(StationFencePoi stationFencePoi, Padding padding, float zoom) {
        // The padding is kept, so a later setDepartureLocation reuses it instead of computing a
        // default.
        this.mapPadding = padding;
        if (this.departureController != null) {
            // Starts the controller if needed, marks the store as dragging and feeds it the last
            // valid device fix, so it has a current position before the station is shown.
            if (!this.departureController.isStarted()) {
                this.departureController.start();
            }
            ConfirmStateStore.getInstance().setDragging(true);
            DIDILocation lastLoc = DIDILocationManager.getInstance(this.context).getLastLocation();
            if (lastLoc != null && lastLoc.isValid()) {
                this.departureController.updateLocation(toLocationFix(lastLoc));
            }
            this.departureController.showStation(stationFencePoi, padding, zoom);
        }
    }

    /**
     * Copies the location field by field. The longtitude spelling is the LocationFix field name.
     */
    @NonNull
    public final LocationFix toLocationFix(DIDILocation loc) {
        LocationFix fix = new LocationFix();
        fix.longtitude = loc.getLongitude();
        fix.latitude = loc.getLatitude();
        fix.accuracy = loc.getAccuracy();
        fix.altitude = loc.getAltitude();
        fix.time = loc.getTime();
        fix.provider = loc.getProvider();
        fix.bearing = loc.getBearing();
        fix.speed = loc.getSpeed();
        fix.coordinateType = loc.getCoordinateType();
        return fix;
    }

    public void setDepartureLocation(LatLng originLatLng, LatLng latLng, boolean dragging, Float zoom, boolean isSug, boolean updateFallback, String coType) {
        Logger.info("departurepin", "setDepartureLocation set loc move to: " + latLng + "--isFirstSetDepartureLocation=" + this.firstSetLocation);
        // Resetting first keeps values from an earlier pin placement out of the store. Dragging,
        // tag, origin and the isSug flag are then written for this placement.
        ConfirmStateStore.reset();
        ConfirmStateStore.getInstance().setDragging(dragging);
        ConfirmStateStore.getInstance().setTag(coType);
        ConfirmStateStore.getInstance().setOriginLatLng(originLatLng);
        ConfirmStateStore.getInstance().setEnabled(isSug);
        // When updateFallback is true, the target position and coordinate type are not stored.
        // getPinLocation(false) then finds no stored latLng and uses the store's fallback values.
        if (!updateFallback) {
            ConfirmStateStore.getInstance().setCoType(coType);
            ConfirmStateStore.getInstance().setLatLng(latLng);
        }
        // Padding choice: a stored mapPadding wins. Otherwise, a non-Google map or a full-screen
        // device uses MapUtils.getMapPadding. A Google map that is not full screen gets 5 dp, 0, 5
        // dp and 112 dp, with each dp value converted to pixels.
        Padding padding = this.mapPadding;
        if (padding == null) {
            if (this.map.getMapVendor() != MapVendor.GOOGLE || ScreenHelper.isFullScreen(this.context)) {
                padding = MapUtils.getMapPadding(this.context);
            } else {
                padding = new Padding(AddressUtil.dpToPx(this.context, 5.0f), 0, AddressUtil.dpToPx(this.context, 5.0f), AddressUtil.dpToPx(this.context, 112.0f));
            }
        }
        // Gives the controller the latest valid device fix before the pin moves. An invalid or
        // absent fix is simply skipped.
        DIDILocation location = DIDILocationManager.getInstance(this.context).getLastLocation();
        if (location != null && location.isValid()) {
            this.departureController.updateLocation(toLocationFix(location));
        }
        if (this.firstSetLocation) {
            this.firstSetLocation = false;
            DepartureGuideManager.getInstance().showGuide();
        }
        // The argument after updateFallback is the inverse of dragging, so it is true only for
        // placements that are not drags.
        this.departureController.setDepartureLocation(latLng, coType, padding, isSug, updateFallback, !dragging, zoom);
    }

    // Uses the last device fix when fresh, otherwise the stored pin position.
    public CoordinateInfo getPinLocation(boolean fresh) {
        String coType;
        LatLng latLng;
        if (fresh) {
            DIDILocation loc = DIDILocationManager.getInstance(this.context).getLastLocation();
            if (loc != null && loc.isValid()) {
                // A coordinate type of 0 maps to "wgs84"; any other value maps to "gcj02".
                if (loc.getCoordinateType() == 0) {
                    coType = "wgs84";
                } else {
                    coType = "gcj02";
                }
                latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                Logger.info("departurepin", "pin_loc using loc: " + latLng);
            } else {
                // With no valid fix, the result is an empty coordinate type and a null position.
                // The store is not consulted in this case.
                coType = "";
                latLng = null;
            }
        } else {
            coType = ConfirmStateStore.getInstance().getCoType();
            latLng = ConfirmStateStore.getInstance().getLatLng();
            // Uses the store's fallback pair when no position was stored, as after a
            // setDepartureLocation call with updateFallback set.
            if (latLng == null) {
                coType = ConfirmStateStore.getInstance().getFallbackCoType();
                latLng = ConfirmStateStore.getInstance().getFallbackLatLng();
            }
            Logger.info("departurepin", "pin_loc using db: " + latLng);
        }
        CoordinateInfo info = new CoordinateInfo();
        info.latLng = latLng;
        info.coType = coType;
        return info;
    }

    public void stopListening() {
        // Stamps the stop time in the store and unregisters updates. listening stays true and the
        // listener is kept, so startLocating can register it again.
        ConfirmStateStore.getInstance().setTimestamp(System.currentTimeMillis());
        DIDILocationManager.getInstance(this.context).removeLocationUpdates(this.locationListener);
    }

    public void setCallback(DepartureController.PinCallback callback) {
        if (this.departureController != null) {
            this.departureController.setCallback(callback);
        }
    }

    public void resume() {
        if (this.departureController != null) {
            this.departureController.resume();
        }
    }

    public void pause() {
        // Not null-guarded, so it requires initController to have run.
        this.departureController.pause();
    }

    public void refresh() {
        if (this.departureController != null) {
            this.departureController.refresh();
        }
    }

    public void destroy() {
        // Clearing the gate first stops any fix already in flight from reaching the controller.
        // The listener is then unregistered and nulled.
        this.listening = false;
        Logger.info("departurepin", "destroy");
        if (this.locationListener != null) {
            DIDILocationManager.getInstance(this.context).removeLocationUpdates(this.locationListener);
            this.locationListener = null;
        }
        // Clears the shared store, then detaches this listener and stops the controller. The
        // controller reference itself is kept.
        ConfirmStateStore.reset();
        if (this.departureController != null) {
            this.departureController.removeListener(this);
            this.departureController.stop();
        }
    }

    /**
     * True for entrance page type 1 when the start pair's source type is 3. For page type 2,
     * ConfirmedProductCategory decides by businessType. Every other case is false, including a
     * null param or a missing start pair.
     */
    public final boolean isBusinessAllowed(SolmeLioParam param) {
        if (!(param == null || param.startPoiAddressPair == null)) {
            if (param.entranceDepartureConfirmPageType == 1 && param.startPoiAddressPair.sourceType == 3) {
                return true;
            }
            if (param.entranceDepartureConfirmPageType == 2) {
                return ConfirmedProductCategory.getInstance().matches(param.businessType);
            }
        }
        return false;
    }
}
