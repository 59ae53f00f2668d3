package com.didi.sdk.map.mappoiselect;

import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.mappoiselect.bubble.Bubble;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StartInfoParam;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import df0.PoiCallback;
import df0.PoiRpcServiceFactory;
import page.PageInfoProvider;
import xs.LocationFix;

/**
 * Stand-in for the map SDK's departure-pin library. Nothing is drawn: the pin keeps where it
 * stands. Each time the page puts it somewhere it tells its listeners that it is loading, asks the POI
 * server for the start info there (the POI SDK's queryStartInfo: the place the point lies at and the
 * recommended start points around it) and tells them the pick-up address: the nearest recommended start
 * point (marked recommended), else the place the point lies at (source: the operation that moved the
 * pin), or that the lookup failed. A lookup that a newer one overtook is not told; a stopped pin tells nothing.
 */
public class DepartureController implements IDepartureController {

    /** What a departure pin's page hears from the pin. */
    public interface DepartureListener {
        void onStartDragging();

        void onDepartureLoading(LatLng latLng, String source);

        void onDepartureAddressChanged(DepartureAddress address);

        void onDepartureAddressSelected(DepartureAddress address);

        void onFetchAddressFailed(LatLng latLng);
    }

    /** What the page hears about the pin's own drawing, its pick-up place's parking line (nothing is drawn here, so nothing is told). */
    public interface PinCallback {
        void onParkLineClear();

        void onParkLineRequest(RpcPoi poi);
    }

    private final IDepartureParamModel model;
    private final List<DepartureListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Bubble> bubbles = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PageInfoProvider pageInfoProvider;
    private String callerId;
    private String operation = "";
    private RpcPoi sugRecPoi;
    private LocationFix location;
    private LatLng pinLocation;
    private boolean started;
    private int lookup;

    public DepartureController(IDepartureParamModel model) {
        this.model = model;
    }

    @Override
    public void init(String callerId, String extendParams) {
        this.callerId = callerId;
    }

    /** Turns off the pin's own reverse geo lookup, which this stand-in never makes: its place comes with the start info. */
    @Override
    public void setNeedAddress(boolean needAddress) {
    }

    @Override
    public void setPageInfoProvider(PageInfoProvider provider) {
        this.pageInfoProvider = provider;
    }

    @Override
    public void setShowPin(boolean showPin) {
        // nothing is drawn
    }

    @Override
    public void setListener(DepartureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(DepartureListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setCallback(PinCallback callback) {
    }

    @Override
    public void updateLocation(LocationFix fix) {
        this.location = fix;
    }

    @Override
    public <T extends Bubble> T getBubble(Class<T> bubbleClass) {
        for (Bubble bubble : bubbles) {
            if (bubbleClass.isInstance(bubble)) {
                return bubbleClass.cast(bubble);
            }
        }
        try {
            T bubble = bubbleClass.newInstance();
            bubbles.add(bubble);
            return bubble;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public void cancelAnimation() {
    }

    @Override
    public void setPinOperation(String operation) {
        this.operation = operation;
    }

    @Override
    public void setSugRecPoi(RpcPoi poi) {
        this.sugRecPoi = poi;
    }

    @Override
    public void setCenterVisible(boolean visible) {
        // nothing is drawn
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
        lookup++;
        for (Bubble bubble : bubbles) {
            bubble.remove();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    /** Asks again for the place the pin stands on. */
    @Override
    public void refresh() {
        if (pinLocation != null) {
            lookUp(pinLocation, null);
        }
    }

    @Override
    public void selectFunctionArea(StationV2FunctionAreaList functionList, StationV2FunctionArea functionArea, Padding padding, float zoom) {
    }

    /** Puts the pin on the station place. */
    @Override
    public void showStation(StationFencePoi stationFencePoi, Padding padding, float zoom) {
        if (stationFencePoi != null && stationFencePoi.poi != null && stationFencePoi.poi.isValid()) {
            setDepartureLocation(new LatLng(stationFencePoi.poi.base_info.lat, stationFencePoi.poi.base_info.lng),
                    stationFencePoi.poi.base_info.coordinate_type, padding, false, false, true, zoom);
        }
    }

    @Override
    public void setDepartureLocation(LatLng latLng, String coordinateType, Padding padding, boolean isSug, boolean updateFallback,
                                     boolean animate, Float zoom) {
        if (latLng == null) {
            return;
        }
        started = true;
        pinLocation = latLng;
        lookUp(latLng, coordinateType);
    }

    private void lookUp(final LatLng latLng, String coordinateType) {
        final String op = operation;
        final int current = ++lookup;
        for (DepartureListener listener : listeners) {
            listener.onDepartureLoading(latLng, op);
        }
        StartInfoParam param = new StartInfoParam();
        param.productid = model.getProductId();
        param.acckey = model.getAccKey();
        param.reverseLat = latLng.latitude;
        param.reverseLng = latLng.longitude;
        if (location != null) {
            param.userLat = location.latitude;
            param.userLng = location.longtitude;
            param.accuracy = location.accuracy;
            param.provider = location.provider;
        }
        param.callerId = callerId;
        param.isPassenger = true;
        param.coordinateType = coordinateType;
        param.token = model.getToken();
        param.passengerId = model.getPassengerId();
        param.departureTime = model.getCurrentTime();
        param.mapSdkType = model.getMapVendorName();
        param.requestScene = pageInfoProvider != null ? pageInfoProvider.getPageId() : null;
        PoiRpcServiceFactory.create(model.getContext()).queryStartInfo(param, new PoiCallback<ReverseStationsInfo>() {
            @Override
            public void handleSuccess(final ReverseStationsInfo answer) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current != lookup) {
                            return;
                        }
                        if (answer == null || answer.errno != 0) {
                            failed(latLng);
                            return;
                        }
                        // the pin goes onto the nearest recommended start point; without one it keeps the
                        // place the point lies at
                        RpcPoi poi = answer.getDefaultStartPoi();
                        boolean recommended = poi != null;
                        if (poi == null && answer.result != null && !answer.result.isEmpty()) {
                            poi = answer.result.get(0);
                        }
                        if (poi == null || !poi.isValid()) {
                            failed(latLng);
                            return;
                        }
                        DepartureAddress address = new DepartureAddress(poi, recommended, poi.base_info.displayname);
                        address.setSource(op);
                        DepartureLocator.getInstance().setDepartureAddress(address, DepartureController.this);
                        for (DepartureListener listener : listeners) {
                            listener.onDepartureAddressChanged(address);
                        }
                        for (DepartureListener listener : listeners) {
                            listener.onDepartureAddressSelected(address);
                        }
                    }
                });
            }

            @Override
            public void handleFailure(IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current == lookup) {
                            failed(latLng);
                        }
                    }
                });
            }
        });
    }

    private void failed(LatLng latLng) {
        for (DepartureListener listener : listeners) {
            listener.onFetchAddressFailed(latLng);
        }
    }
}
