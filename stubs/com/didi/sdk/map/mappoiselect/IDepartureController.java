package com.didi.sdk.map.mappoiselect;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.mappoiselect.bubble.Bubble;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import page.PageInfoProvider;
import xs.LocationFix;

/** Stand-in for the map SDK's departure-pin library: what a departure pin's page calls. */
public interface IDepartureController {
    void init(String callerId, String extendParams);

    void setNeedAddress(boolean needAddress);

    void setPageInfoProvider(PageInfoProvider provider);

    void setShowPin(boolean showPin);

    void setListener(DepartureController.DepartureListener listener);

    void removeListener(DepartureController.DepartureListener listener);

    void setCallback(DepartureController.PinCallback callback);

    void updateLocation(LocationFix fix);

    <T extends Bubble> T getBubble(Class<T> bubbleClass);

    void cancelAnimation();

    void setPinOperation(String operation);

    void setSugRecPoi(RpcPoi poi);

    void setCenterVisible(boolean visible);

    boolean isStarted();

    void start();

    void stop();

    void resume();

    void pause();

    void refresh();

    void selectFunctionArea(StationV2FunctionAreaList functionList, StationV2FunctionArea functionArea, Padding padding, float zoom);

    void showStation(StationFencePoi stationFencePoi, Padding padding, float zoom);

    void setDepartureLocation(LatLng latLng, String coordinateType, Padding padding, boolean isSug, boolean updateFallback,
                              boolean animate, Float zoom);
}
