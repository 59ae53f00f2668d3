/*
 * Runs a pickup-confirm page: a map with a pin the user drags to settle on a departure point, a
 * header with city and address fields, a bottom confirm bar, and a slide-in city/address list
 * fragment. onCreate reads SolmeLioParam from the intent and builds the views, then waits for the
 * map before creating the pin, location helper and walking-route renderer. The pin reports back
 * through DepartureListener and PinCallback, which drive the bubble, the walking route, the park
 * line, the station and recommendation cards and the bottom bar. pageMode, departureAddress and
 * confirmPending are shared state that resetToCardMode and setAddressConfirmMode switch between
 * the map card mode and the list modes. Confirming returns an AddressResult through setResult and,
 * when a manager callback is set, also through a local broadcast.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallback;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.map.element.card.parking.DepartureRecCardView;
import com.didi.map.element.draw.ParkLineDrawer;
import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureLocator;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble60;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.bottom.BottomAddressListener;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.AddressConstants;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.ApolloToggles;
import gf0.HomeCompanyRepository;
import com.sdk.address.util.SolmeLioTrack;
import com.sdk.address.util.SelectTypeUtil;
import com.sdk.address.widget.DepartureConfirmCityAndAddressItem;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.parkline.ParkLineParam;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import q4.CardCallback;
import q4.StationCallback;
import q4.StationItem;
import p4.CardManager;
import p4.PageContext;
import p4.PoiProvider;
import x4.CardTracker;
import ad0.CollectionUtils;
import fence.FenceManager;
import b0.PolygonUtils;
import ct.GeoUtils;
import geoutil.MapUtils;
import location.MyLocationHelper;
import parkline.ParkLineRequest;
import fe0.CoordinateInfo;
import df0.IdGenerator;
import logging.Logger;
import addresssdk.CallbackRegistry;
import ae0.AddressEventListener;
import reccard.RecCardFactory;
import reccard.RecCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pin's DepartureListener. initDeparturePin registers it, setAddressConfirmMode
 * detaches it while the list is open, and resetToCardMode attaches it again, so pin events reach
 * this page only in card mode.
 */
public class DepartureConfirmActivity extends BaseActivity
    implements DepartureController.DepartureListener {
    public static final String TAG = "DepartureConfirmActivity";

    // 地图四周空白
    public static Padding mapPadding = new Padding(50, 200, 50, 600);
    // 地图 view
    public MapView mapView;
    // 大头针
    public DeparturePin departurePin;
    // 地图
    public Map map;
    // 规划器
    public WalkRouteRenderer routeController;
    /**
     * Draws the park line when PinCallback.onParkLineRequest fires and is cleared on
     * onParkLineClear.
     */
    public ParkLineDrawer routeLayer;
    /**
     * Holds the address the pin last reported. It stays null until the first report, unless
     * onCreate presets it for an "android_default" start POI. isStationCardEnabled, both fence
     * checks and the confirm result read it.
     */
    public DepartureAddress departureAddress = null;

    //当前位置按钮
    public DepartureLocationButton locationButton;
    public FrameLayout containerLayout;
    public DepartureConfirmBottomButtonLayout bottomButtonLayout;

    // 城市、地址选择
    public DepartureConfirmHeaderView headerView;

    /**
     * Taken from the "ExtraAddressResult"-free intent extra "ExtraAddressParam" in onCreate; when
     * it is absent, onCreate finishes before any view or map setup runs.
     */
    public SolmeLioParam solmeLioParam = null;

    // 页面状态
    public int pageMode = AddressConstants.SHOW_CARD_MODE;

    public DepartureConfirmCityAndAddressItem cityAddressItem;
    /**
     * Becomes true when onDepartureLoading disables the confirm button, and goes back to false
     * once updateBottomCard receives a non-null address or the list opens.
     */
    public boolean confirmPending = false;

    public FrameLayout addressListContainer = null;
    public DepartureConfirmFragment confirmFragment = null;

    /**
     * Copied from the param in onCreate. Together with isPickAirport it gates the station card in
     * isStationCardEnabled and handleStationCard.
     */
    public boolean isUseStationCard = true;
    public boolean isPickAirport = false;
    /**
     * Generated in onCreate and written into textSearchSessionID when the station card is hidden,
     * so list searches share one session id.
     */
    public String sessionId = "";

    /**
     * Set to false by handleLocationError and back to true on the next location update. While it
     * is false, updateRouteToPoi only clears the route.
     */
    public boolean isLocationValid = true;

    /**
     * Makes showDefaultDeparture run on the first map surface change only, not on later ones.
     */
    public boolean isSurfaceReady = false;
    /**
     * Stays true while the list's exit animation runs; onBackPressed then lets back close the page
     * instead of starting the animation again.
     */
    public boolean isAddressListAnimating = false;

    /**
     * Set at the start of onDestroy; after that, updateRouteToPoi clears the route instead of
     * drawing one.
     */
    public boolean isDestroyed;

    /**
     * Holds the last app state seen, so appStateListener acts only on real foreground/background
     * transitions and not on repeated reports.
     */
    public AppStateMonitor.AppState appState = AppStateMonitor.AppState.FOREGROUND;

    /**
     * Calls the base finish directly, skipping the override below and its right-out transition;
     * the cancel paths then play the alpha fade-out themselves.
     */
    private void superFinish() {
        super.finish();
    }

    /**
     * Builds the request for the parking-line layer from the selected POI. Returns null when poi
     * is null. Product, account and user fields stay unset when solmeLioParam or its user
     * callback is missing. The coordinate type is copied only from a valid POI.
     */
    public final ParkLineParam buildParkLineParam(RpcPoi poi, MapView mapView) {
        if (poi == null) {
            return null;
        }
        final ParkLineParam parkLineParam = new ParkLineParam();
        if (solmeLioParam != null) {
            parkLineParam.productid = solmeLioParam.productid;
            parkLineParam.accKey = solmeLioParam.accKey;
        }
        if (solmeLioParam != null && solmeLioParam.getUserInfoCallback != null) {
            parkLineParam.phoneNum = solmeLioParam.getUserInfoCallback.getPhoneNumber();
            parkLineParam.passengerId = solmeLioParam.getUserInfoCallback.getUid();
            parkLineParam.userId = solmeLioParam.getUserInfoCallback.getUid();
            parkLineParam.token = solmeLioParam.getUserInfoCallback.getToken();
        }
        parkLineParam.requesterType = MapUtils.getRequesterType(DepartureConfirmActivity.this);

        parkLineParam.address = poi.base_info;
        // mapType is left unset when the view or its map is not available yet; it becomes "" when
        // the map reports no vendor.
        if (mapView != null && mapView.getMap() != null) {
            parkLineParam.mapType =
                mapView.getMap().getMapVendor() == null ? "" : mapView.getMap().getMapVendor().toString();
        }
        if (poi.isValid()) {
            parkLineParam.coordinateType = poi.base_info.coordinate_type;
        }

        return parkLineParam;
    }

    /**
     * Binds the header, back, cancel, confirm and location buttons, then adds the address list
     * fragment. solmeLioParam must already be set, because the header and fragment read it here.
     */
    private void initView() {
        containerLayout = findViewById(R.id.fl_container);
        headerView = findViewById(R.id.departure_header_view);
        headerView.bindSolmeLioParam(solmeLioParam);
        headerView.setSolmeLioHeaderViewListener(addressEventListener);
        headerView.setOnStartOnlyHeaderViewListener(new DepartureConfirmHeaderView.StartOnlyListener() {
            @Override public void onAddressClick() {
                // When the pin is absorbed in a fence that has a usable station card and the map
                // card is showing, tapping the address reopens the station card. Otherwise the
                // list opens in address mode if a city is already chosen, or in city mode if not.
                if (FenceManager.isInfenceAbsorb() && isStationCardEnabled()
                    && pageMode == AddressConstants.SHOW_CARD_MODE) {
                    if (DepartureCardManager.getInstance() != null) {
                        DepartureCardManager.getInstance().show();
                    }
                } else if (headerView.getStartPoiSearchItem() != null
                    && headerView.getStartPoiSearchItem().getCurrentRpcCity() != null) {
                    setAddressConfirmMode(true);
                } else {
                    setAddressConfirmMode(false);
                }
            }
        });
        findViewById(R.id.departure_back_button).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The pin stops listening before the page closes; the overridden finish then plays
                // the right-out transition.
                if (departurePin != null) {
                    departurePin.stopListening();
                }
                SolmeLioTrack.trackBackClick(solmeLioParam);
                DepartureConfirmActivity.this.finish();
            }
        });
        // The same start item is used later for city, POI and search text, so it must be bound
        // before initAddressListFragment and the listeners read it.
        cityAddressItem = headerView.getStartPoiSearchItem();

        initAddressListFragment();

        bottomButtonLayout = findViewById(R.id.departure_confirm_layout);
        // The cancel button lives inside the header view. It closes through superFinish, so only
        // the alpha fade-out plays and setResult is never called.
        headerView.findViewById(R.id.departure_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (departurePin != null) {
                    departurePin.stopListening();
                }
                SolmeLioTrack.trackCancelClick(solmeLioParam);
                superFinish();
                DepartureConfirmActivity.this.overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
            }
        });
        findViewById(R.id.confirm_departure).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The bottom bar's address takes precedence and the pin's address is the fallback;
                // poi can still be null when neither exists, and it is then returned as null.
                RpcPoi poi = bottomButtonLayout.getConfirmAddress();
                if (poi == null && departureAddress != null) {
                    poi = departureAddress.getAddress();
                }
                // finishWithResult only marks the activity as finishing, so the tracking call
                // below still runs within this click.
                finishWithResult(1, poi);
                // Reads solmeLioParam without a null check. onCreate finishes before initView
                // when it is null, so it is set by the time this listener can run.
                if (solmeLioParam.isEndPointValid()) {
                    SolmeLioTrack.trackConfirm(solmeLioParam, poi
                        , solmeLioParam.endPoiAddressPair != null ? solmeLioParam.endPoiAddressPair.rpcPoi : null
                        , departureAddress == null ? "" : departureAddress.getSource()
                        , departureAddress == null ? "" : departureAddress.getSourceExtra());
                } else {
                    SolmeLioTrack.trackConfirm(solmeLioParam, poi, null
                        , departureAddress == null ? "" : departureAddress.getSource()
                        , departureAddress == null ? "" : departureAddress.getSourceExtra());
                }
            }
        });

        locationButton = findViewById(R.id.btn_location);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SolmeLioTrack.trackLocationClick(solmeLioParam);
                // A tap before the map and pin exist is tracked but otherwise does nothing.
                if (mapView == null || mapView.getMap() == null || departurePin == null) {
                    return;
                }
                // The pin's own location from getPinLocation(true) becomes the target passed to
                // setDepartureLocation. It goes with the last effective device fix, or null when
                // there is none, and with the pin's coordinate type.
                CoordinateInfo ci = departurePin.getPinLocation(true);
                if (ci == null || ci.latLng == null) {
                    return;
                }
                clearRoute();
                departurePin.setCenterVisible(false);
                // Tags the next pin move with "back_to_loc", as other paths tag it with
                // "change_city", "rec_poi", "sug_poi" or "default".
                departurePin.setPinOperation("back_to_loc");

                DIDILocation myLocation = DIDILocationManager.getInstance(DepartureConfirmActivity.this).getLastKnownLocation();
                LatLng myPoint = null;
                if (myLocation != null && myLocation.isEffective()) {
                    myPoint = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                }
                departurePin.setDepartureLocation(myPoint, ci.latLng, false, ApolloToggles.getBestViewMapLevel(), true, true, ci.coType);
            }
        });
    }

    /**
     * Set on the recommendation card in handleRecCard; when that card hides, the page switches to
     * the address list.
     */
    public DepartureCardView.OnHiddenListener cardListener = new DepartureCardView.OnHiddenListener() {
        @Override
        public void onHidden() {
            setAddressConfirmMode(true);
        }
    };

    /**
     * Passed to DepartureCardManager.getInstance in handleStationCard. Its two empty callbacks
     * mean fence visibility changes and card closes need no page update.
     */
    public final DepartureCardManager.Listener stationListener = new DepartureCardManager.Listener() {

        @Override
        public void onFenceVisibilityChanged(boolean isVisible) {
        }

        @Override
        public void onAreaSelected(StationV2FunctionAreaList areaList, StationV2FunctionArea stationArea) {
            if (departurePin != null) {
                // Forwards the tapped function area to the pin with a null third argument and
                // -1.0F as the fourth, unchanged.
                departurePin.selectFunctionArea(areaList, stationArea, null, -1.0F);
            }
        }

        @Override
        public void onFenceSelected(int priority, final StationFencePoi fencePoi) {
            // Shows the chosen station fence using the shared mapPadding and the best-view zoom
            // level read from ApolloToggles.
            departurePin.showStationFence(fencePoi, mapPadding, ApolloToggles.getBestViewMapLevel());
        }

        @Override
        public void onCardHidden() {
            // The station card, dismissed, gives way to the address list, which replaces the bottom
            // button layout.
            bottomButtonLayout.setVisibility(View.GONE);
            setAddressConfirmMode(true);

            // Puts this page's search session and addressType 1 on the shared param, which the
            // refreshSearch call below receives.
            solmeLioParam.textSearchSessionID = sessionId;
            solmeLioParam.addressType = 1;
            // Fills searchTargetAddress only when it is still null, so a target set earlier is
            // kept.
            if (solmeLioParam.searchTargetAddress == null) {
                solmeLioParam.searchTargetAddress =
                    headerView.getCurrentFocusCityAddressItem().getSearchTargetAddress();
            }
            // Refreshes only when the fragment is attached and the bottom bar holds an address
            // with base info. The search word is the header text, or "" when the item, its field
            // or its text is absent or empty.
            if (confirmFragment != null && confirmFragment.isAdded()) {
                if (bottomButtonLayout.getConfirmAddress() != null
                    && bottomButtonLayout.getConfirmAddress().base_info != null) {
                    // 拼接搜索地址
                    String searchWord =
                        (headerView.getStartPoiSearchItem() == null
                            || headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable() == null
                            || TextUtils.isEmpty(
                            headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable().getText())) ? ""
                            : headerView
                                .getStartPoiSearchItem()
                                .getSearchAddressEditTextErasable()
                                .getText()
                                .toString();
                    confirmFragment.refreshSearch(1, solmeLioParam, searchWord);
                }
            }
        }

        @Override
        public void onCardClosed() {
        }
    };

    /**
     * Left empty; the layout is set through setContentView in onCreate instead.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }

    // 城市&地址列表
    public final void initAddressListFragment() {
        int listViewId = R.id.departure_address_list_view;
        // The container starts hidden and is shown by showFragmentInMode and hidden again by
        // hideAddressList.
        addressListContainer = findViewById(listViewId);

        confirmFragment = new DepartureConfirmFragment();
        confirmFragment.setAddressListener(addressListListener);
        confirmFragment.setNavigator(fragmentListener);

        Bundle bundle = new Bundle();
        // The fragment receives a clone tagged with entrancePageId "pickupconfirm" under the key
        // "mSolmeLioParam", rather than solmeLioParam itself.
        SolmeLioParam clone = solmeLioParam.clone();
        clone.entrancePageId = "pickupconfirm";
        bundle.putSerializable("mSolmeLioParam", clone);
        confirmFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the add being lost if that state is restored.
        getSupportFragmentManager().beginTransaction()
            .add(listViewId, confirmFragment, "DepartureConfirmFragment")
            .commitAllowingStateLoss();
    }

    /**
     * routeController exists only after onMapReady, so every caller can reach this safely before
     * then.
     */
    public final void clearRoute() {
        if (routeController != null) {
            routeController.clear();
        }
    }

    /**
     * Disables confirm until updateBottomCard enables it again for the next resolved address.
     */
    public final void setConfirmPending() {
        bottomButtonLayout.disableConfirmButton();
        confirmPending = true;
    }

    /**
     * The button collapses instead of disappearing; updateBottomCard expands it only for station
     * addresses.
     */
    public final void setLocationButtonVisible(boolean visible) {
        if (visible) {
            locationButton.expand();
        } else {
            locationButton.collapse();
        }
    }

    /**
     * Runs from onMapReady because the pin needs the map. The listener and the callback are set
     * before startLocating, so the first location results already reach this page.
     */
    public final void initDeparturePin() {
        departurePin = new DeparturePin(this, map);
        AddressUtil.log(TAG,
            "--initDeparturePin()--new DeparturePin(getActivity(), mMapView.getMap());---(mDeparturePin != null)"
                + (departurePin != null));
        departurePin.initController(true, solmeLioParam, mapPadding);
        departurePin.setDepartureListener(this);
        departurePin.setCallback(departurePinListener);
        departurePin.startLocating();
    }

    /**
     * Bridges pin park-line events to routeLayer, building each request with buildParkLineParam.
     */
    public DepartureController.PinCallback departurePinListener =
        new DepartureController.PinCallback() {
            @Override
            public void onParkLineClear() {
                if (routeLayer != null) {
                    routeLayer.clear();
                }
            }

            @Override
            public void onParkLineRequest(RpcPoi poi) {
                // A null POI gives a null param, so nothing is drawn for it.
                ParkLineParam parkLineParam = buildParkLineParam(poi, mapView);
                if (parkLineParam != null) {
                    ParkLineRequest parkLineRequest = new ParkLineRequest();
                    parkLineRequest.mContext = DepartureConfirmActivity.this;
                    parkLineRequest.parkLineParam = parkLineParam;
                    routeLayer.drawParkLine(parkLineRequest);
                }
            }
        };

    /**
     * Updates the header only on airport pickups, and only when the new address resolves to an
     * airport through AddressUtil.findAirport.
     */
    @Override
    public void onDepartureAddressChanged(DepartureAddress airportAddress) {
        if (airportAddress != null && airportAddress.getAddress() != null
            && AddressUtil.findAirport(airportAddress.getAddress().base_info) != null && isPickAirport) {
            headerView.setPickAirportHeader(solmeLioParam.flightNo);
        }
    }

    /**
     * While the pin resolves a new point, confirm is disabled, the bubble is hidden and the
     * walking route is removed, so no stale address can be confirmed.
     */
    @Override
    public void onDepartureLoading(LatLng latLng, String text) {
        AddressUtil.log(TAG, "-onDepartureLoading");
        setConfirmPending();
        departurePin.setCenterVisible(false);
        clearRoute();
    }

    /**
     * Builds a fallback POI at the raw map point when reverse lookup fails, so the page still has
     * an address to confirm. Its text comes from a generic string resource, its city is the
     * default city name and its srctag is "android_default".
     */
    @Override
    public void onFetchAddressFailed(LatLng point) {
        if (departurePin != null) {
            departurePin.setCenterVisible(false);
        }
        RpcPoi poi = new RpcPoi();

        String mapPointText =
            getResources().getString(R.string.poi_one_address_select_destination_location_address);
        RpcPoiBaseInfo baseDrariTixInfo = new RpcPoiBaseInfo();
        baseDrariTixInfo.displayname = mapPointText;
        baseDrariTixInfo.address = mapPointText;
        baseDrariTixInfo.addressAll = mapPointText;
        // city_id -1 and poi_id "rgeo_default" mark this as the fallback POI rather than a
        // looked-up one.
        baseDrariTixInfo.city_id = -1;

        baseDrariTixInfo.city_name = getResources().getString(R.string.poi_one_address_select_city_default_name);
        baseDrariTixInfo.poi_id = "rgeo_default";
        // This srctag is what isIntercityFenceValid accepts, what isAddressInFence rejects and
        // what onCreate uses to preset departureAddress.
        baseDrariTixInfo.srctag = "android_default";
        baseDrariTixInfo.lat = point.latitude;
        baseDrariTixInfo.lng = point.longitude;
        // The coordinate type comes from the map view's current vendor, which must match the map
        // the point was taken from.
        baseDrariTixInfo.coordinate_type = com.sdk.address.util.MapUtils.coordinateSystem(mapView.getMapVendor());
        poi.base_info = baseDrariTixInfo;

        RpcPoiExtendInfo extendInfo = new RpcPoiExtendInfo();
        extendInfo.startBubbleInfo = new StartBubbleInfo();
        extendInfo.startBubbleInfo.bubbleTop = new ContentAndColor();
        extendInfo.startBubbleInfo.bubbleTop.content = mapPointText;
        // Only the bubble top and the bottom card top are filled; showBubble skips any part whose
        // ContentAndColor is null.
        extendInfo.startBubbleInfo.bubbleTop.contentColor = "#FFFFFFFF";

        extendInfo.startBottonCardInfo = new StartBottomCardInfo();
        extendInfo.startBottonCardInfo.cardTop = new ContentAndColor();
        extendInfo.startBottonCardInfo.cardTop.content =
            getResources().getString(R.string.poi_one_address_select_bottom_card_top_text);
        poi.extend_info = extendInfo;

        DepartureAddress address = new DepartureAddress(poi, false, mapPointText);

        showBubble(address);
        departureAddress = address;

        // Goes through the same bar, route and card steps as a normal selection, but the station
        // and recommendation cards are released below, since this POI has no station info.
        updateBottomCard(address);
        updateRouteToPoi(poi);

        if(DepartureCardManager.getInstance() != null) {
            DepartureCardManager.getInstance().release();
        }
        if (DepartureCardView.getInstance() != null) {
            DepartureCardView.getInstance().release();
        }
    }

    /**
     * A null address leaves the bar unchanged, but the map padding is still rescheduled and the
     * location button collapses.
     */
    public void updateBottomCard(DepartureAddress mapPointAddress) {
        if (mapPointAddress != null) {
            if (isPickAirport) {
                headerView.setPickAirportHeader(solmeLioParam.flightNo);
            }
            bottomButtonLayout.setBottomCardAddress(mapPointAddress);
            // Confirm is enabled for every caller except "intercity_carpool", which needs a valid
            // fence. For example, an intercity_carpool pin outside all fences gives false ||
            // false, which is false, so the button stays disabled.
            boolean needConfirm = !(solmeLioParam != null && "intercity_carpool".equalsIgnoreCase(solmeLioParam.callerId)) || isIntercityFenceValid();
            bottomButtonLayout.setConfirmButtonClickableAndEnable(needConfirm);
            confirmPending = false;
        }
        scheduleMapPadding();
        setLocationButtonVisible(mapPointAddress != null && mapPointAddress.getAddress() != null
            && mapPointAddress.getAddress().isStation());
    }

    /**
     * Returns true for the fallback POI without checking fences. Any other valid POI needs its
     * point inside at least one of the address's fences; an empty fence list gives false.
     */
    public final boolean isIntercityFenceValid() {
        if (departureAddress == null) {
            return false;
        }
        RpcPoi poi = departureAddress.getAddress();
        if (poi == null || !poi.isValid()) {
            return false;
        }
        RpcPoiBaseInfo baseInfo = poi.base_info;
        if ("android_default".equals(baseInfo.srctag)) {
            return true;
        }
        List<FenceInfo> fenceInfoList = departureAddress.getFenceInfos();
        if (CollectionUtils.isEmpty(fenceInfoList)) {
            return false;
        }
        for (FenceInfo fenceInfo : fenceInfoList) {
            if (isPointInFence(fenceInfo, new LatLng(baseInfo.lat, baseInfo.lng))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts the fence's FenceLatLng points to LatLng and asks PolygonUtils for containment. It
     * gives false before the map is ready, or when the fence, the point or the polygon is null or
     * empty.
     */
    public final boolean isPointInFence(FenceInfo fenceInfo, LatLng point) {
        if (map == null || fenceInfo == null || point == null || CollectionUtils.isEmpty(fenceInfo.polygon)) {
            return false;
        }
        List<LatLng> polygon = new ArrayList<>(fenceInfo.polygon.size());
        for (FenceLatLng fenceLatLng : fenceInfo.polygon) {
            polygon.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }
        return PolygonUtils.containsLatLng(map, polygon, point);
    }

    /**
     * Shows nothing when base info, the pin, extend info, bubble info or the bubble view is
     * absent; each check returns early.
     */
    public final void showBubble(DepartureAddress departureAddress) {
        RpcPoi poi = departureAddress.getAddress();
        if (poi == null || poi.base_info == null) {
            return;
        }
        if (departurePin == null) {
            return;
        }

        RpcPoiExtendInfo extendInfo = poi.extend_info;
        if (extendInfo == null) {
            return;
        }

        final StartBubbleInfo startBubbleInfo = extendInfo.startBubbleInfo;
        if (startBubbleInfo == null) {
            return;
        }

        ContentAndColor bubbleTop = startBubbleInfo.bubbleTop;
        ContentAndColor bubbleBottom = startBubbleInfo.bubbleBottom;

        // The centre marker is turned on before the bubble view is fetched, so it shows even if
        // the bubble lookup then returns null.
        departurePin.setCenterVisible(true);
        final DepartureBubble60 bubble =
            departurePin.getBubble(DepartureBubble60.class);

        if (bubble == null) {
            return;
        }
        if (bubbleTop != null) {
            bubble.setText(bubbleTop.content).setTextColor(bubbleTop.contentColor);
        }
        if (bubbleBottom != null) {
            bubble.setTipsText(bubbleBottom.content).setTipsTextColor(bubbleBottom.contentColor);
        }
        // The left icon is set only when the bubble info carries a non-empty icon URL, so a
        // previous icon is not replaced with an empty one.
        if (!TextUtils.isEmpty(poi.extend_info.startBubbleInfo.bubbleIcon)) {
            bubble.setLeftIconUrl(poi.extend_info.startBubbleInfo.bubbleIcon);
        }
        bubble.setShowRightArrow(false);
        int delayTime = 0;
        // Bubbles for tapped POIs and tapped stations appear 350 ms later; every other source
        // shows them on the next UI-thread pass.
        if ("click_poi".equalsIgnoreCase(departureAddress.getSource())
            || "click_station".equalsIgnoreCase(departureAddress.getSource())) {
            delayTime = 350; // 点击选点时延迟显示气泡
        }
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bubble != null) {
                    bubble.show();
                }
            }
        }, delayTime);
    }

    /**
     * Order matters here: the address is stored first, because showBubble, the card helpers and
     * updateBottomCard read it. updateBottomCard also runs for a null address.
     */
    @Override
    public void onDepartureAddressSelected(DepartureAddress address) {
        if (departurePin != null) {
            departurePin.setCenterVisible(false);
        }
        departureAddress = address;

        if (address != null) {
            RpcPoi poi = address.getAddress();
            showBubble(address);
            updateRouteToPoi(poi);

            // Addresses with station info load the station card; any other address releases a
            // station card still showing from a previous pin position.
            if (address.getStationInfo() != null) {
                handleStationCard(address);
            } else {
                if (DepartureCardManager.getInstance() != null) {
                    DepartureCardManager.getInstance().release();
                }
            }

            // The recommendation card is decided on every non-null selection; handleRecCard either
            // shows it or notifies or clears the "departure_rec_type" card state.
            RecCardInfo recCardInfo = RecCardFactory.buildRecCardInfo(DepartureConfirmActivity.this, address);
            handleRecCard(recCardInfo, DepartureConfirmActivity.this);
        }
        updateBottomCard(address);
    }

    /**
     * Undoes setAddressConfirmMode: it shows the station card again when enabled, reattaches the
     * pin listener, returns the header to map mode, resets the city item, slides the list out and
     * shows the bottom bar.
     */
    public void resetToCardMode() {
        if (isStationCardEnabled()) {
            DepartureCardManager.getInstance().show();
        }

        if (departurePin != null) {
            departurePin.setDepartureListener(this);
        }
        pageMode = AddressConstants.SHOW_CARD_MODE;
        headerView.setMapDisplayMode(true);
        AddressUtil.resetCityAddressItem(this, cityAddressItem);
        hideAddressList();

        bottomButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The pin listener is detached so pin events do not change this page while the list covers it.
     * A station card that is showing is reset first.
     */
    public final void setAddressConfirmMode(boolean isShowAddress) {
        if (DepartureCardManager.getInstance() != null && DepartureCardManager.getInstance().isShowing()) {
            DepartureCardManager.getInstance().reset();
        }

        headerView.setMapDisplayMode(false);

        // When the list opens during a pending lookup, the unresolved address text is reset before
        // the list shows.
        if (confirmPending) {
            cityAddressItem.resetAddressText();
        }

        if (departurePin != null) {
            departurePin.setDepartureListener(null);
        }
        confirmPending = false;

        bottomButtonLayout.setVisibility(View.GONE);
        if (isShowAddress) {
            pageMode = AddressConstants.SHOW_ADDRESS_MODE;
            showFragmentInMode(pageMode);
        } else {
            pageMode = AddressConstants.SHOW_CITY_MODE;
            showFragmentInMode(pageMode);
        }
    }

    /**
     * Does nothing until the fragment is attached. Otherwise it hands the fragment the current
     * city and point pair, switches its mode and slides the container in.
     */
    public final void showFragmentInMode(int mode) {
        if (confirmFragment != null && confirmFragment.isAdded()) {
            confirmFragment.applyCityPoint(cityAddressItem.getCurrentRpcCity(),
                cityAddressItem.getSolmeLioPointPairValue());
            confirmFragment.onModeChanged(mode);
            Animation enterAnimation =
                AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_in);
            addressListContainer.setVisibility(View.VISIBLE);
            addressListContainer.startAnimation(enterAnimation);

            // In address mode, voice input restarts when the search field is empty and is reset
            // when it already has text.
            if (this.confirmFragment != null && mode == AddressConstants.SHOW_ADDRESS_MODE) {
                if (TextUtils.isEmpty(headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable().getText())) {
                    confirmFragment.restartVoice();
                } else {
                    confirmFragment.resetVoice();
                }
            }
        }
    }

    /**
     * Gives true only for a pin address with a station list, with station cards allowed by the
     * param and the caller not being airport pickup.
     */
    public final boolean isStationCardEnabled() {
        return (departureAddress != null)
            && (departureAddress.getStationInfo() != null)
            && departureAddress.getStationInfo().stationList != null
            && isUseStationCard
            && !isPickAirport;
    }

    /**
     * Handles the results of the company (request 11) and home (request 10) address pickers. Each
     * one names the converted POI, pushes it into the fragment (updateCommonPoi for company,
     * showCommonPoi for home) and broadcasts it with type 2 or 1.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && RESULT_OK == resultCode) {
            AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (11 == requestCode) {
                RpcCommonPoi commonPoi = HomeCompanyRepository.convertToCommonPoi(result.address);
                if (commonPoi != null) {
                    commonPoi.name = getString(R.string.poi_one_address_company);
                }
                if (confirmFragment != null && confirmFragment.isAdded()) {
                    confirmFragment.updateCommonPoi(commonPoi);
                }
                sendCompanyAddressUpdate(2, commonPoi);
            } else if (10 == requestCode) {
                RpcCommonPoi commonPoi = HomeCompanyRepository.convertToCommonPoi(result.address);
                if (commonPoi != null) {
                    commonPoi.name = getString(R.string.poi_one_address_home);
                }
                if (confirmFragment != null && confirmFragment.isAdded()) {
                    confirmFragment.showCommonPoi(commonPoi);
                }
                sendCompanyAddressUpdate(1, commonPoi);
            }
        }
    }

    /**
     * Sends the changed home or company address as a local broadcast, so it only reaches receivers
     * inside this app process.
     */
    public final void sendCompanyAddressUpdate(int companyType, RpcCommonPoi poi) {
        Intent intent = new Intent();
        intent.setAction("sdk_address_update_company_address");
        intent.putExtra("type", companyType);
        intent.putExtra("address", poi);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * show reports the card switch with the card's title, or "" for other views; hide asks the
     * locator to refresh the departure.
     */
    public final CardCallback cardCallback = new CardCallback() {
        @Override
        public void show(View view) {

            String categoryName = "";
            if (view != null && view instanceof DepartureRecCardView) {
                DepartureRecCardView recCardView = (DepartureRecCardView) view;
                // 获取卡片标题
                categoryName = recCardView.getTopTitle();
            }

            PageContext pageContext = new PageContext();
            CardTracker.trackCommunicateCardSwitch(categoryName, 1, pageContext);
        }

        @Override
        public void hide() {
            // Skipped while the page is closing, so no departure refresh is started for a page
            // that is going away.
            if (DepartureConfirmActivity.this.isFinishing()) {
                return;
            }
            DepartureLocator.getInstance().refreshDeparture();
        }
    };

    public final void handleStationCard(DepartureAddress departureAddress) {
        if (departureAddress == null || departureAddress.getAddress() == null) {
            return;
        }

        if (departureAddress.getStationInfo() != null && departureAddress.getStationInfo().stationList != null
            && isUseStationCard && !isPickAirport) {
            // The listener-taking getInstance runs before the no-argument calls below, so they
            // work on the manager that has stationListener.
            DepartureCardManager.getInstance(stationListener);
            DepartureCardManager.getInstance().loadEntrance(departureAddress.getStationInfo(), solmeLioParam, departureAddress.getAddress().base_info,
                this);
            DepartureCardManager.getInstance().loadCard(containerLayout);

            // Reveals the card at once only for addresses of poi type 1 that did not come from
            // tapping a POI.
            if (departureAddress.getPoiType() == 1 && !"click_poi"
                .equals(departureAddress.getSource())) {
                DepartureCardManager.getInstance().reveal();
            }
        } else {
            // With no usable station data, a station card from a previous address is reset instead
            // of reloaded.
            DepartureCardManager.getInstance().reset();
        }
    }

    /**
     * Shows the recommendation card when the info asks for it. Otherwise, if a
     * "departure_rec_type" callback is registered and ready, that callback's onShow runs; in every
     * other case the card state is cleared.
     */
    public final void handleRecCard(RecCardInfo recCardInfo, Context context) {
        if (recCardInfo.isShowDepartureRecCard) {
            // 出发地推荐卡片
            DepartureCardView.getInstance().setListener(cardListener);
            PageContext pageContext = new PageContext();
            pageContext.sceneInfo = new PoiProvider() {
                @Override
                public String getPhoneNum() {
                    return solmeLioParam == null || solmeLioParam.getUserInfoCallback == null ? ""
                        : solmeLioParam.getUserInfoCallback.getPhoneNumber();
                }

                @Override
                public RpcPoi getPoi() {
                    // Reads the locator's address each time it is called, rather than the
                    // departureAddress field, so the card always gets the locator's latest pin
                    // address.
                    DepartureAddress departureAddress =
                        DepartureLocator.getInstance().getDepartureAddress();
                    if (departureAddress == null) {
                        return null;
                    }

                    return departureAddress.getAddress();
                }
            };
            CardManager.getInstance().getDepartureCard(context)
                .bindCard(recCardInfo.departureRecInfor, pageContext);
            CardManager.getInstance().setCallback(cardCallback);
            DepartureCardView.getInstance().loadCard(containerLayout);
            DepartureCardView.getInstance().show();
        } else {
            StationItem item = CardManager.getInstance().getConfig("departure_rec_type");
            if (item != null) {
                StationCallback callback = item.getCallback();
                if (callback != null && callback.isReady()) {
                    callback.onShow();
                } else {
                    CardManager.getInstance().clearCardState("departure_rec_type");
                }
            } else {
                CardManager.getInstance().clearCardState("departure_rec_type");
            }
        }
    }

    /**
     * Asks the fragment to request POI detail, returns an AddressResult (type code, isRec false,
     * fence flag) with the pin address, broadcasts the pin address if a manager callback is set,
     * then finishes with the right-out transition.
     */
    public void finishWithResult(int code, RpcPoi poi) {
        Logger.info(TAG, "setResultBack" + " type=" + code + " address=" + poi);
        if (confirmFragment != null && confirmFragment.isAdded()) {
            confirmFragment.requestPoiDetail(solmeLioParam, poi);
        }

        Intent intent = new Intent();
        AddressResult result = new AddressResult();
        result.type = code;
        result.address = poi;
        result.isRec = false;
        // Computed here from departureAddress at confirm time, so it reflects the pin's last
        // reported point.
        result.isInFence = isAddressInFence();

        intent.putExtra("ExtraAddressResult", result);
        intent.putExtra("ExtraDepartureAddress", departureAddress);

        setResult(RESULT_OK, intent);
        if (solmeLioParam != null && solmeLioParam.managerCallback != null) {
            // 如果设置了监听，则通过广播传递Poi等信息
            Intent data = new Intent();
            data.setAction("sdk_address_departure_selected_action");
            // The broadcast carries the pin address under "addr", not the poi argument; when the
            // confirm button used the bottom bar's address, the two can differ.
            data.putExtra("code", -1);
            data.putExtra("type", code);
            data.putExtra("addr", departureAddress);
            LocalBroadcastManager.getInstance(DepartureConfirmActivity.this).sendBroadcast(data);
        }
        this.finish();
    }

    /**
     * Same fence test as isIntercityFenceValid, except for the fallback POI: an "android_default"
     * address gives false here but true there.
     */
    public final boolean isAddressInFence() {
        if (departureAddress == null) {
            return false;
        }
        RpcPoi poi = departureAddress.getAddress();
        if (poi == null || !poi.isValid()) {
            return false;
        }
        RpcPoiBaseInfo baseInfo = poi.base_info;
        if ("android_default".equals(baseInfo.srctag)) {
            return false;
        }
        List<FenceInfo> fenceInfoList = departureAddress.getFenceInfos();
        if (CollectionUtils.isEmpty(fenceInfoList)) {
            return false;
        }
        for (FenceInfo fenceInfo : fenceInfoList) {
            if (isPointInFence(fenceInfo, new LatLng(baseInfo.lat, baseInfo.lng))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the end POI only when the param's end pair is valid; trackQuit receives null
     * otherwise.
     */
    public final RpcPoi getEndPoi() {
        if (solmeLioParam != null && solmeLioParam.endPoiAddressPair != null
            && solmeLioParam.endPoiAddressPair.isValid()) {
            return solmeLioParam.endPoiAddressPair.rpcPoi;
        }
        return null;
    }

    /**
     * Reads the header's current POI for trackQuit; it gives null when initView never ran.
     */
    public final RpcPoi getCurrentPoi() {
        return cityAddressItem != null ? cityAddressItem.getRpcPoi() : null;
    }

    @Override public void onDestroy() {
        // Set before anything else, so route updates that arrive during teardown only clear.
        isDestroyed = true;
        super.onDestroy();

        SolmeLioTrack.trackQuit(solmeLioParam, getCurrentPoi(), getEndPoi());
        // The map view is destroyed and nulled here, so the null checks in the other lifecycle
        // methods skip it from now on.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        if (departurePin != null) {
            departurePin.destroy();
        }
        if (routeController != null) {
            routeController.destroy();
        }
        // The location helper is created only in onMapReady, so it may not exist here.
        if (myLocation != null) {
            myLocation.release();
            myLocation.stop();
        }
        if (DepartureCardManager.getInstance() != null) {
            DepartureCardManager.getInstance().release();
        }
        // Pairs with the register call in onCreate, which uses the same hashCode key.
        CallbackRegistry.obtain().unregister(hashCode());

        if (DepartureCardView.getInstance() != null) {
            DepartureCardView.getInstance().release();
        }

        // Pairs with the addListener call at the end of onCreate.
        AppStateMonitor.getInstance().removeListener(appStateListener);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One session id per page instance; stationListener copies it into the search param.
        sessionId = IdGenerator.generate(null);

        SelectTypeUtil.setSelectType(101);
        setContentView(R.layout.activity_departure_confirm);
        setToolbarVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            solmeLioParam = (SolmeLioParam) intent.getSerializableExtra("ExtraAddressParam");
        }

        // Without the param nothing else can be built, so the page closes right away.
        if (solmeLioParam == null) {
            finish();
            return;
        }

        // Forces the common-address view on for this page, whatever the caller passed.
        solmeLioParam.commonAddressControlType = CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW;
        SolmeLioTrack.trackPageShow(this.solmeLioParam);

        CallbackRegistry.obtain().register(hashCode());

        mapView = findViewById(R.id.map_view);
        //地图vendor选择
        mapView.init(MapVendor.DIDI);
        // The map is set to one vendor before onCreate is forwarded to it; the fallback POI's
        // coordinate type is later read from that vendor.
        mapView.onCreate(savedInstanceState);

        // initView runs before isUseStationCard and isPickAirport are read. Its listeners read
        // those flags only later, from user actions.
        initView();
        isDestroyed = false;

        isUseStationCard = solmeLioParam.isUseStationCardInConfirmPage;
        isPickAirport = "pick_airport".equals(solmeLioParam.callerId);

        // 读取起点经纬度，设置预标记
        if (solmeLioParam != null && solmeLioParam.startPoiAddressPair != null) {
            RpcPoi poi = solmeLioParam.startPoiAddressPair.rpcPoi;
            if (poi != null && poi.isValid()) {
                RpcPoiBaseInfo baseInfo = poi.base_info;
                if (baseInfo != null && "android_default".equals(baseInfo.srctag)) {
                    departureAddress =
                        new DepartureAddress(solmeLioParam.startPoiAddressPair.rpcPoi, false,
                            baseInfo.displayname);
                }
            }
        }
        // Airport pickup locks the city and address fields and shows the flight number in the
        // header instead.
        if (isPickAirport) {
            headerView.setAddressCityEditViewEnableEditAndClick(false);
            headerView.setPickAirportHeader(solmeLioParam.flightNo);
        }

        // The pin, the surface listener, the location helper and the walking-route renderer all
        // need the ready map, so they are created here rather than in onCreate.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(Map map) {
                // A null map leaves the page unusable, so it closes.
                if (map == null) {
                    finish();
                    return;
                }
                DepartureConfirmActivity.this.map = map;

                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                if (isDisplayMapLogo) {
                    map.getUiSettings().setLogoGravity(4);
                    map.getUiSettings().setLogoMarginLeft(logoLeft);
                    map.getUiSettings().setScaleViewMarginLeft(logoLeft);
                }

                initDeparturePin();
                map.setOnSurfaceChangeListener(new Map.OnSurfaceChangeListener() {
                    @Override
                    public void onSurfaceChange() {
                        // The first surface change, once the map can draw, places the pin on the
                        // default departure; later changes are ignored.
                        if (!DepartureConfirmActivity.this.isSurfaceReady) {
                            DepartureConfirmActivity.this.isSurfaceReady = true;
                            showDefaultDeparture();
                        }
                    }
                });
                // Checked again because the view may have been destroyed and nulled before the map
                // became ready.
                if (mapView != null) {
                    myLocation = new MyLocationHelper(DepartureConfirmActivity.this, DepartureConfirmActivity.this.map,
                        mLocationListener);
                    myLocation.start();
                    routeController = new WalkRouteRenderer(mapView, "pickup_confirm_page");
                }
            }
        });

        routeLayer = new ParkLineDrawer(mapView.getMap(), "departure_confirm_page");
        // 注册前后台切换监听
        AppStateMonitor.getInstance().init(getApplicationContext());
        AppStateMonitor.getInstance().addListener(appStateListener);
    }

    /**
     * Back returns to card mode, enter may open the city list after a short delay, and cancel
     * closes with the fade-out and no result.
     */
    public final DepartureConfirmFragment.Navigator fragmentListener =
        new DepartureConfirmFragment.Navigator() {
            @Override public void onBack() {
                resetToCardMode();
            }

            @Override public void onEnter() {
                showCityPickerDelayed(solmeLioParam);
            }

            @Override public void onCancel() {
                if (departurePin != null) {
                    departurePin.stopListening();
                }
                superFinish();
                DepartureConfirmActivity.this.overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
            }
        };

    public final BottomAddressListener addressListListener = new BottomAddressListener() {
        @Override public void onSearchParamChanged(@Nullable SolmeLioParam param) {
        }

        // Returns to card mode, then moves the pin only when a city is picked that differs from
        // the pin address's city.
        @Override public void onAddressSearch(@NonNull String poiId) {
            resetToCardMode();
            AddressUtil.log(TAG, "--initDeparturePin()---onMapEntranceClick()-");
            RpcCity currentPageCity = cityAddressItem.getCurrentRpcCity();
            RpcPoi rpcPoi = cityAddressItem.getRpcPoi();
            RpcPoi pinPoi = departureAddress != null ? departureAddress.getAddress() : null;

            // Returns when no city is picked, or when the picked city equals the city of the
            // address under the pin.
            if (currentPageCity == null || pinPoi != null && pinPoi.base_info != null
                && AddressUtil.isSameCity(currentPageCity, AddressUtil.poiInfoToCity(pinPoi.base_info))) {
                return;
            }

            departurePin.setPinOperation("change_city");

            // The target is the start item's POI when it is valid, and the picked city's centre
            // otherwise.
            LatLng latLng = rpcPoi != null && rpcPoi.isValid() ? new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng) :
                new LatLng(currentPageCity.lat, currentPageCity.lng);

            DIDILocation myLocation =
                DIDILocationManager.getInstance(DepartureConfirmActivity.this).getLastKnownLocation();
            LatLng myPoint = null;
            if (myLocation != null && myLocation.isEffective()) {
                myPoint = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            }

            departurePin
                .setDepartureLocation(myPoint, latLng, true, ApolloToggles.getBestViewMapLevel(), true, true, currentPageCity.coordinate_type);
        }

        @Override public void onPoiClick(@Nullable RpcPoi poi) {
        }

        @Override public void onRequestCommonAddresses() {
        }

        // History rows tag the pin move "rec_poi" and suggestions tag it "sug_poi". With no pin
        // yet, the tap is ignored.
        @Override public void onRecPoiClick(RpcPoi poi, boolean isHistory) {
            if (departurePin != null) {
                departurePin.setPinOperation(isHistory ? "rec_poi" : "sug_poi");
                departurePin.setSugRecPoi(poi);
                resetToCardMode();
                moveToPoi(poi);
            }
        }
    };

    /**
     * Expects a non-null POI with base info. It updates the start item with the POI and moves the
     * pin there at the best-view zoom level, alongside the last effective device fix.
     */
    public void moveToPoi(RpcPoi poi) {
        cityAddressItem.updateReverseRpcPoi(poi, 3);
        RpcPoiBaseInfo baseInfo = poi.base_info;
        LatLng latLng = new LatLng(baseInfo.lat, baseInfo.lng);
        DIDILocation myLocation = DIDILocationManager.getInstance(this).getLastKnownLocation();
        LatLng myPoint = null;
        if (myLocation != null && myLocation.isEffective()) {
            myPoint = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        }
        departurePin.setDepartureLocation(myPoint, latLng, true, ApolloToggles.getBestViewMapLevel(), true, true, baseInfo.coordinate_type);
    }

    /**
     * Pauses the map, the route renderer's locating and the pin together; onResume restarts all
     * three.
     */
    @Override public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (routeController != null) {
            routeController.stopLocate();
        }
        if (departurePin != null) {
            departurePin.pause();
        }
    }

    /**
     * Header cancel opens the city list and header reset opens the address list; both hide the
     * bottom bar first.
     */
    public final AddressEventListener addressEventListener =
        new AddressEventListener() {
            @Override public void onPoiSelected(int addressType, SolmeLioParam param, String sessionId) {
            }

            @Override public void onFocusChanged(boolean focused, EditText editText) {
            }

            @Override public void onCancel() {
                bottomButtonLayout.setVisibility(View.GONE);
                setAddressConfirmMode(false);
            }

            @Override public void onTextChanged(int addressType, String address) {
            }

            @Override public void onReset() {
                bottomButtonLayout.setVisibility(View.GONE);
                setAddressConfirmMode(true);
            }
        };

    /**
     * After 50 ms, opens the city list only when the given param has no city (city_id below 1) or
     * the page has no valid start POI. For example, city_id 0 opens it, while city_id 5 with a
     * valid start pair does nothing.
     */
    public final void showCityPickerDelayed(final SolmeLioParam param) {
        if (param.city_id < 1 || solmeLioParam.startPoiAddressPair == null
            || !solmeLioParam.startPoiAddressPair.isValid()) {
            headerView.postDelayed(new Runnable() {
                @Override public void run() {
                    pageMode = AddressConstants.SHOW_CITY_MODE;
                    headerView.setMapDisplayMode(false);
                    bottomButtonLayout.setVisibility(View.GONE);
                    showFragmentInMode(pageMode);
                }
            }, 50L);
        }
    }

    @Override public void onBackPressed() {
        // With the list hidden or still sliding out, back behaves as normal and closes the page;
        // with the list shown, it returns to card mode instead.
        if (addressListContainer.getVisibility() != View.VISIBLE || isAddressListAnimating) {
            if (departurePin != null) {
                departurePin.stopListening();
            }
            super.onBackPressed();
        } else {
            resetToCardMode();
        }
    }

    /**
     * The route renderer and the pin exist only after onMapReady, hence the null checks.
     */
    @Override public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (routeController != null) {
            routeController.startLocate();
        }
        if (departurePin != null) {
            departurePin.resume();
        }
    }

    /**
     * Forwards start and stop to the map view only while it exists, since onDestroy nulls it.
     */
    @Override public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    /**
     * Every normal close, including finishWithResult and back, plays the right-out transition;
     * superFinish avoids it.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }

    /**
     * Dragging disables confirm, hides the bubble and clears the route until the pin reports an
     * address again.
     */
    @Override public void onStartDragging() {
        bottomButtonLayout.disableConfirmButton();
        departurePin.setCenterVisible(false);
        clearRoute();
    }

    /**
     * Places the pin on the caller's start POI when it is valid and has a non-empty poi_id.
     * Otherwise confirm is disabled and the bar shows the no-location-permission text.
     */
    public final void showDefaultDeparture() {
        if (solmeLioParam.startPoiAddressPair != null && solmeLioParam.startPoiAddressPair.isValid()
            && !TextUtil.isEmpty(solmeLioParam.startPoiAddressPair.rpcPoi.base_info.poi_id)) {
            RpcPoiBaseInfo baseInfo = solmeLioParam.startPoiAddressPair.rpcPoi.base_info;
            bottomButtonLayout.departurePoiDisplayText.setText(baseInfo.displayname);
            LatLng latLng = new LatLng(baseInfo.lat, baseInfo.lng);
            departurePin.setPinOperation("default");

            DIDILocation myLocation = DIDILocationManager.getInstance(this).getLastKnownLocation();
            LatLng myPoint = null;
            if (myLocation != null && myLocation.isEffective()) {
                myPoint = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            }
            // The location button is expanded only when the start POI is a station.
            setLocationButtonVisible(solmeLioParam.startPoiAddressPair.rpcPoi.isStation());
            departurePin.setDepartureLocation(myPoint, latLng, true, ApolloToggles.getBestViewMapLevel(), true, true, baseInfo.coordinate_type);
        } else {
            bottomButtonLayout.disableConfirmButton();
            bottomButtonLayout
                .setOnlyShowPoiDisplayText(getResources().getString(R.string.poi_one_address_no_location_permission));
        }
    }

    /**
     * Draws a walking route from the last effective fix to the POI only when they are under 500.0
     * apart as measured by GeoUtils. For example, 320 draws the route and 800 clears it. With no
     * effective fix, the current route is left unchanged.
     */
    public final void updateRouteToPoi(RpcPoi poi) {
        if (isDestroyed || !isLocationValid || poi == null) {
            clearRoute();
            return;
        }
        DIDILocation myLocation =
            DIDILocationManager.getInstance(this).getLastKnownLocation();
        if (myLocation != null && myLocation.isEffective()) {
            if (routeController != null && poi.isValid()) {
                LatLng myPoint;
                LatLng poiPoint;
                myPoint = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                poiPoint = new LatLng(poi.base_info.lat, poi.base_info.lng);
                if (GeoUtils.calculateDistance(myPoint.longitude, myPoint.latitude,
                    poiPoint.longitude, poiPoint.latitude) < 500.0) {
                    routeController.setRoute(myPoint, poiPoint);
                } else {
                    routeController.clear();
                }
            }
        }
    }

    /**
     * Clears the walking route and stops the location helper; the helper exists only after
     * onMapReady.
     */
    public final void handleLocationFailure() {
        clearRoute();
        if (myLocation != null) {
            myLocation.stop();
        }
    }

    /**
     * Forwards each fix to the location helper. The first fix after an error redraws the route to
     * the current pin address.
     */
    @Override
    public void handleLocationChanged(DIDILocation didiLocation) {
        super.handleLocationChanged(didiLocation);
        if (myLocation != null) {
            myLocation.onLocationChanged(didiLocation);
        }
        if (!isLocationValid && departureAddress != null) {
            // Set before updateRouteToPoi, which would otherwise see the flag still false and only
            // clear the route.
            isLocationValid = true;
            updateRouteToPoi(departureAddress.getAddress());
        }
        isLocationValid = true;
    }

    @Override
    public void handleLocationError(int code, ErrInfo errInfo) {
        super.handleLocationError(code, errInfo);
        // Set before handleLocationFailure, so any later updateRouteToPoi only clears until a new
        // fix arrives.
        isLocationValid = false;
        handleLocationFailure();
    }

    public final AppStateMonitor.AppStateListener appStateListener = new AppStateMonitor.AppStateListener() {

        @Override
        public void onAppStateChanged(AppStateMonitor.AppState appState) {
            // Returning to the foreground refreshes the pin once per transition; going to the
            // background only records the state.
            if (appState == AppStateMonitor.AppState.FOREGROUND && appState != DepartureConfirmActivity.this.appState) {
                DepartureConfirmActivity.this.appState = AppStateMonitor.AppState.FOREGROUND;
                if (departurePin != null) {
                    departurePin.refresh();
                }
            } else if (appState == AppStateMonitor.AppState.BACKGROUND && appState != DepartureConfirmActivity.this.appState) {
                DepartureConfirmActivity.this.appState = AppStateMonitor.AppState.BACKGROUND;
            }
        }
    };

    /**
     * The container becomes GONE only when the exit animation ends, and back is passed through in
     * the meantime. Voice input is reset at once, without waiting for the animation.
     */
    public final void hideAddressList() {
        Animation exitAnimation =
            AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_out);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAddressListAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAddressListAnimating = false;
                addressListContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                isAddressListAnimating = false;
                addressListContainer.setVisibility(View.GONE);
            }
        });
        addressListContainer.startAnimation(exitAnimation);
        if (confirmFragment != null) {
            confirmFragment.resetVoice();
        }
    }

    /**
     * After 100 ms, lifts the map logo and scale above the bottom bar by the bar's height, for
     * example top 1500 and bottom 1800 give 300. It does nothing when the logo is not displayed,
     * or when the map, the bar or the page is gone.
     */
    public final void scheduleMapPadding() {
        if (!isDisplayMapLogo) return;

        UiThreadHandler.postDelayed(new Runnable() {
            @Override public void run() {
                if (map == null || map.getUiSettings() == null || bottomButtonLayout == null) {
                    return;
                }
                if (isDestroy(DepartureConfirmActivity.this)) {
                    return;
                }

                int bottomMargin = bottomButtonLayout.getBottom() - bottomButtonLayout.getTop();
                map.getUiSettings().setLogoBottomMargin(bottomMargin);
                map.getUiSettings().setScaleBottomMargin(bottomMargin);

            }
        }, 100L);
    }
}
