package com.didi.nav.sdk.driver.order.trip;

import navbase.BasePresenter;
import navbase.RouteInfo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import androidx.annotation.NonNull;
import com.didi.hawiinav.outer.move.IVehicleMove;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LocationInfo;
import com.didi.map.outer.model.VehicleMarker;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.navi.outer.json.PageType;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import control.DriverController;
import w9.FenceEvent;
import navapp.NavAppSelector;
import navutil.DisplayUtils;
import n8.MapRouterLog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parkdata.IllegalStopData;
import z8.OutParkLineStatusData;
import screen.ScreenUtils;
import tripevent.TripEvent;
import util.CollectionUtils;

public abstract class BaseOrderBusinessPresenter extends BasePresenter<MapRouterContract> implements
        BaseOrderContract.RouteListener,
        IVehicleMove {

    public DriverController driverController;
    public int stopIndex;
    public DidiMap didiMap;
    public List<DidiMap.ViewBounds> viewBounds;
    public BaseOrderContract.OrderCallback callback;
    public String token;
    public MapRouterContract contract;
    public com.didi.nav.sdk.driver.utils.DeviceWrapper deviceWrapper;
    public LocationInfo lastLocation;
    public int lineCount;
    public int voicePlayMode;
    public String searchId;
    public Object cachedData;
    public String orderId = "";
    public boolean zoomLocked = false;
    public boolean isNavigating = false;
    public int lightZoomLevel = 100;
    public int normalZoomLevel = 100;
    public int maxZoomLevel = 100;
    public int selectedLineId = -1;
    public boolean stopped = false;
    public final List<Integer> activeLineIds = new ArrayList<>();
    public final Map<Long, FenceEvent> fenceEvents = new HashMap<>();
    public boolean autoRefresh = true;
    public boolean isOverviewMode = false;
    public DIDILocationListener locationListener = null;
    public boolean followVehicle = true;
    public boolean isListening = false;

    // Applies the illegal-parking response to the map when it still belongs to the current search.
    public final RpcService.Callback<IllegalStopData> illegalStopCallback = new RpcService.Callback<IllegalStopData>() {
        @Override
        public void onSuccess(IllegalStopData response) {
            MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "get illegal stop data success, response = " + response);

            if(response == null) {
                NavAnalytics.reportStatus("endparkline", 2);
            }

            // Drops the response when the presenter has stopped, the body is null, or its search
            // id no longer matches the current searchId, so a late reply to an older request
            // cannot overwrite the map. A null body is reported as status 2 above before this
            // return.
            if (stopped || response == null || !TextUtils.equals(response.mSearchId, searchId)) {
                MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "get illegal stop data success, isStopped = " + stopped + ", searchId = " + searchId);
                return;
            }

            // Coordinates stay 0 when no last location or no LatLng is known; the enter and leave
            // reports below then carry 0, 0 rather than being skipped.
            double longitude = 0;
            double latitude = 0;
            LocationInfo location = lastLocation;
            LatLng point;
            if (location != null && (point = location.getLatLng()) != null) {
                longitude = point.longitude;
                latitude = point.latitude;
            }

            boolean lightUpEnable = false;

            // An empty or null out-park payload clears any region data already on the map by
            // passing null with length 0.
            if (TextUtils.isEmpty(response.mOutParkLine)) {
                if (didiMap != null) {
                    didiMap.setVioParkingRegionData(null, 0);
                }
            } else {
                JSONObject rootJo = null;
                // Malformed JSON is only printed; rootJo stays null and neither region data nor
                // line states are touched, so the map keeps whatever it showed before.
                try {
                    rootJo = new JSONObject(response.mOutParkLine);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (rootJo != null) {
                    String data = rootJo.optString("out_park_region_data");
                    // Region data is sent to the map as raw bytes decoded from base64. Its length
                    // is passed alongside because the map call takes the buffer and its size
                    // separately.
                    if (!TextUtils.isEmpty(data) && didiMap != null) {
                        try {
                            byte[] decode = Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT);
                            didiMap.setVioParkingRegionData(decode, decode.length);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    JSONArray joArray = rootJo.optJSONArray("park_line_status");
                    if (joArray != null && joArray.length() > 0) {
                        List<OutParkLineStatusData> list = new ArrayList<>();
                        int length = joArray.length();
                        // Items are parsed one at a time, so a bad or null entry is logged or
                        // skipped without losing the rest of the array.
                        for (int i = 0; i < length; i++) {
                            try {
                                OutParkLineStatusData parse = OutParkLineStatusData.parse(joArray.getJSONObject(i));
                                if (parse != null) {
                                    list.add(parse);
                                } else {
                                    MapRouterLog.logDebug("BaseOrderBusinessPresenter ", "get park_line_status array but item is null, i:" + i + ", l:" + length);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!CollectionUtils.isEmpty(list) && didiMap != null) {
                            for (OutParkLineStatusData statusData : list) {
                                // out park line is enter status
                                boolean outParkLightUpStatusEnable = statusData.mStatus == 1;
                                if (outParkLightUpStatusEnable) {
                                    // activeLineIds is a list, not a set, so a line reported as
                                    // entered in several responses is added and reported once per
                                    // response. Only one copy is removed on leave.
                                    activeLineIds.add(statusData.mLineId);
                                    NavAnalytics.reportLineEnter(
                                            2,
                                            System.currentTimeMillis(),
                                            RouteInfo.get().getSessionId(),
                                            statusData.mLineId,
                                            longitude,
                                            latitude,
                                            orderId);
                                    lightUpEnable = true;
                                } else {
                                    // A leave is reported only for a line previously recorded as
                                    // entered, so lines that were never lit produce no leave
                                    // event.
                                    if (activeLineIds.contains(statusData.mLineId)) {
                                        NavAnalytics.reportLineLeave(stopIndex,
                                                System.currentTimeMillis(),
                                                RouteInfo.get().getSessionId(),
                                                statusData.mLineId,
                                                2,
                                                longitude,
                                                latitude,
                                                orderId);
                                        // Boxing with Integer.valueOf selects remove(Object); a
                                        // bare int would call remove(index) and remove the wrong
                                        // element or throw.
                                        activeLineIds.remove(Integer.valueOf(statusData.mLineId));
                                    }
                                }
                                // Light state is pushed for every parsed line, entered or not, so
                                // the map always reflects the latest status of each line in the
                                // response.
                                didiMap.setOutParkLineLightUp(statusData.mLineId, outParkLightUpStatusEnable);
                            }
                        }
                    }
                }

            }

            // voicePlayMode rises by one per response in which at least one line was entered, not
            // once per entered line.
            if (lightUpEnable) {
                voicePlayMode++;
            }
        }

        @Override
        public void onFailure(IOException e) {
            // Transport failures are reported as status 1, separate from the status 2 used for a
            // successful call with a null body.
            MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "get illegal stop data failure, exception = " + e);
            NavAnalytics.reportStatus("endparkline", 1);
        }
    };
    public BaseOrderContract.OrderViewContract view;
    public boolean fullScreen;
    public int orderType;
    public int cardMarginStart;
    public int cardMarginEnd;
    public int contentHeight;

    public BaseOrderBusinessPresenter(@NonNull BaseOrderContract.OrderViewContract view,
            String orderId, int orderType) {
        super(view.getContext());
        this.view = view;
        fullScreen = view.isFullScreen();
        this.orderId = orderId;
        this.orderType = orderType;
        // Registers this presenter with the view before the remaining setup, so the view can reach
        // it from here on.
        this.view.setPresenter(this);
        com.didi.nav.sdk.driver.utils.DriverConfig.init(view.getContext());
        initUploadLocation();
        // All three zoom paddings start at the same 33 dp converted to pixels, replacing the
        // placeholder 100 set in the field initialisers.
        int padding = DisplayUtils.dp2px(view.getContext(), 33);
        normalZoomLevel = padding;
        lightZoomLevel = padding;
        maxZoomLevel = padding;
        // Both card margins are 13 dp. contentHeight adds the status bar height to the normal card
        // height dimension, both in pixels.
        cardMarginEnd = cardMarginStart = DisplayUtils.dp2px(context, 13);
        contentHeight = ScreenUtils.getStatusBarHeight(context)
                + context.getResources().getDimensionPixelSize(R.dimen.nav_normal_card_height);
    }

    /**
     * The static helpers below each read, write or forward a single member of the given presenter.
     * Setters return the value they were given.
     */
    public static Object getCachedData(BaseOrderBusinessPresenter presenter) {
        return presenter.cachedData;
    }

    public static Object setCachedData(BaseOrderBusinessPresenter presenter, Object cachedData) {
        presenter.cachedData = cachedData;
        return cachedData;
    }

    public static void dispatchTripEvent(BaseOrderBusinessPresenter presenter, TripEvent event) {
        presenter.handleTripEvent(event);
    }

    public static boolean isFollowVehicle(BaseOrderBusinessPresenter presenter) {
        return presenter.followVehicle;
    }

    public static boolean setFollowVehicle(BaseOrderBusinessPresenter presenter, boolean followVehicle) {
        presenter.followVehicle = followVehicle;
        return followVehicle;
    }

    public static void dispatchMoveToPoint(BaseOrderBusinessPresenter presenter, LatLng point) {
        presenter.moveToPoint(point);
    }

    public static Context accessContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static DIDILocationListener setLocationListener(BaseOrderBusinessPresenter presenter,
            DIDILocationListener locationListener) {
        presenter.locationListener = locationListener;
        return locationListener;
    }

    public static boolean setOverviewMode(BaseOrderBusinessPresenter presenter, boolean isOverviewMode) {
        presenter.isOverviewMode = isOverviewMode;
        return isOverviewMode;
    }

    public static void dispatchUpdateViewState(BaseOrderBusinessPresenter presenter) {
        presenter.updateViewState();
    }

    public static Context contextOf(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static void dispatchApplyStatus(BaseOrderBusinessPresenter presenter, int status) {
        presenter.applyStatus(status);
    }

    public static void dispatchUpdateVisibility(BaseOrderBusinessPresenter presenter, boolean visible) {
        presenter.updateVisibility(visible);
    }

    public static Context obtainContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static int getSelectedLineId(BaseOrderBusinessPresenter presenter) {
        return presenter.selectedLineId;
    }

    public static boolean isStopped(BaseOrderBusinessPresenter presenter) {
        return presenter.stopped;
    }

    public static int setSelectedLineId(BaseOrderBusinessPresenter presenter, int selectedLineId) {
        presenter.selectedLineId = selectedLineId;
        return selectedLineId;
    }

    public static String getSearchId(BaseOrderBusinessPresenter presenter) {
        return presenter.searchId;
    }

    public static Handler getHandler(BaseOrderBusinessPresenter presenter) {
        return presenter.handler;
    }

    /**
     * Returns the live list, not a copy, so callers share it with the illegal-stop callback that
     * adds and removes entries.
     */
    public static List getActiveLineIds(BaseOrderBusinessPresenter presenter) {
        return presenter.activeLineIds;
    }

    public static void dispatchSwitchFollowMode(BaseOrderBusinessPresenter presenter, boolean follow) {
        presenter.switchFollowMode(follow);
    }

    public static int getStopIndex(BaseOrderBusinessPresenter presenter) {
        return presenter.stopIndex;
    }

    public static Context fetchContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    // Returns the value before the increment.
    public static int incrementVoicePlayMode(BaseOrderBusinessPresenter presenter) {
        return presenter.voicePlayMode++;
    }

    public static Context readContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context lookupContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static boolean isAutoRefresh(BaseOrderBusinessPresenter presenter) {
        return presenter.autoRefresh;
    }

    public static Context resolveContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context currentContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context hostContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static VehicleMarker getVehicleMarker(BaseOrderBusinessPresenter presenter) {
        return presenter.vehicleMarker;
    }

    public static Context ownerContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static PageType pageTypeOf(BaseOrderBusinessPresenter presenter) {
        return presenter.getPageType();
    }

    public static String navAppTypeOf(BaseOrderBusinessPresenter presenter) {
        return presenter.getNavAppType();
    }

    public static Context presenterContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context boundContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context attachedContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context activeContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static MapRouterContract getContract(BaseOrderBusinessPresenter presenter) {
        return presenter.contract;
    }

    public static Context baseContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context heldContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    // Copies the poi into a new instance; null stays null.
    public static final NaviPoi copyPoi(NaviPoi poi) {
        if (poi == null) {
            return null;
        }
        NaviPoi copy = new NaviPoi();
        copy.name = poi.name;
        copy.uid = poi.uid;
        copy.point = poi.point;
        copy.address = poi.address;
        copy.pointSource = poi.pointSource;
        return copy;
    }

    private boolean isMainViewExpanded() {
        // The view is read into a local for the null checks, but the return reads the field again.
        BaseOrderContract.OrderViewContract currentView = view;
        if (currentView != null && currentView.getMainView() != null) {
            return view.getMainView().isExpanded();
        }
        return false;
    }

    public static Context storedContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    // Maps the package of the selected navigation app to its type tag.
    private String getNavAppType() {
        // The switch throws NullPointerException if the package lookup returns null. Any unlisted
        // package maps to the empty string.
        String navApp = NavAppSelector.getInstance().getNavAppPackage(context);
        switch (navApp) {
            case "com.baidu.navi":
            case "com.baidu.BaiduMap":
                return "baidu-third";
            case "com.autonavi.xmgd.navigator":
            case "com.autonavi.minimap":
                return "amap-third";
            case "local":
                return "didi-native";
            default:
                return "";
        }
    }

    public static int getOrderType(BaseOrderBusinessPresenter presenter) {
        return presenter.orderType;
    }

    public static Context sharedContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static com.didi.nav.sdk.driver.utils.DeviceWrapper getDeviceWrapper(BaseOrderBusinessPresenter presenter) {
        return presenter.deviceWrapper;
    }

    public static Context queryContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context retrieveContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context loadContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static boolean checkReady(BaseOrderBusinessPresenter presenter) {
        return presenter.isReady();
    }

    public static Context pullContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static Context grabContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static boolean checkMainViewExpanded(BaseOrderBusinessPresenter presenter) {
        return presenter.isMainViewExpanded();
    }

    public static Context takeContext(BaseOrderBusinessPresenter presenter) {
        return presenter.context;
    }

    public static BaseOrderContract.OrderCallback setCallback(BaseOrderBusinessPresenter presenter,
            BaseOrderContract.OrderCallback callback) {
        presenter.callback = callback;
        return callback;
    }

    public static DriverController getDriverController(BaseOrderBusinessPresenter presenter) {
        return presenter.driverController;
    }

    /**
     * Returns the live map, not a copy.
     */
    public static Map getFenceEvents(BaseOrderBusinessPresenter presenter) {
        return presenter.fenceEvents;
    }

    public static void dispatchFenceEvent(BaseOrderBusinessPresenter presenter, FenceEvent event) {
        presenter.handleFenceEvent(event);
    }

    public static boolean checkListening(BaseOrderBusinessPresenter presenter) {
        return presenter.isListening;
    }

    public static boolean setListening(BaseOrderBusinessPresenter presenter, boolean isListening) {
        presenter.isListening = isListening;
        return isListening;
    }
}
