/*
 * Stands in for the map-router SDK's view of an order page (com.didichuxing.map.maprouter.sdk.base.
 * MapRouterView) and its router. The route engine and renderer are not rebuilt: the view holds the
 * outer map stand-in (com.didi.map.outer.map.MapView) above a bottom area for the page's cards and
 * bottom bar, and is the host of the app's map scenes (NavHost.HostProvider). Its router keeps what the
 * page tells it (driver, order, status, passenger) and starts the stage's scene for the contract it is
 * given through the app's scene dispatcher (z7.MapRouterDispatcher with u8.DriverBusinessFactory): on the
 * way to the pick-up the trip scene (a PickupOrderParams), while waiting the pick-up scene (a
 * PickUpScene, the order's route), on the trip the send-off scene (a hundredthirteenbsjun_2, the trip's
 * start and end); the scene's presenter draws the car, the markers and the route. It runs no
 * guidance of its own, so it is never in navigation. As the SDK does, it hands the scenes the order's
 * passenger the page gave (getPassengerInfoList; the passenger counts as sharing their position: the
 * SDK's sharing switch is not rebuilt) and keeps the route parameters of the map's requests (a8.RouteParams:
 * the driver's ticket as the route token, the passenger's trip id as the request id).
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;

import java.util.ArrayList;
import java.util.List;

import h0.DriverInfo;
import u8.DriverBusinessFactory;
import u8.SceneNames;
import z7.MapRouterDispatcher;

public class MapRouterView extends FrameLayout implements ClickTracker.IMapRouterView, com.didi.nav.sdk.NavHost.HostProvider {

    public final MapView mapView;
    public final LinearLayout bottomArea;
    public final Router presenter = new Router();

    public MapRouterView(Context context) {
        this(context, null);
    }

    public MapRouterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The page adds the view to its map container without layout params: the map fills the page.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomArea = new LinearLayout(context);
        bottomArea.setOrientation(LinearLayout.VERTICAL);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = android.view.Gravity.BOTTOM;
        addView(bottomArea, bottomParams);
    }

    public DidiMap getMap() {
        return mapView.getMap();
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public Context getMapContext() {
        return getContext();
    }

    /** The scenes keep the page's cards (the bottom area) clear of what they fit into view. */
    @Override
    public int getPlayOrderMapBottomMargin() {
        return bottomArea.getHeight();
    }

    @Override
    public int getPlayOrderMapLeftMargin() {
        return 0;
    }

    @Override
    public int getPlayOrderMapRightMargin() {
        return 0;
    }

    /** The order's passenger the page gave the router (none before). */
    @Override
    public List<PassengerInfo> getPassengerInfoList() {
        List<PassengerInfo> passengers = new ArrayList<>();
        if (presenter.passenger != null) {
            passengers.add(presenter.passenger);
        }
        return passengers;
    }

    @Override
    public ClickTracker.IMapRouterPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        presenter.created = true;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        for (String sceneId : new ArrayList<>(presenter.dispatcher.presenters.keySet())) {
            presenter.dispatcher.stop(sceneId);
        }
        presenter.sceneId = null;
        presenter.created = false;
    }

    /** The router: what the page told it, and the contract it shows. */
    public class Router implements ClickTracker.IMapRouterPresenter {
        public boolean created;
        public int scene;
        public String versionName;
        public DriverInfo driverInfo;
        public String orderId;
        public String bizType;
        public int orderStatus;
        public String sfcType;
        public hundredthirteengjigpuez_2 passenger;
        public hundredthirteenqqemtdfe_2 contract;
        public final List<hundredthirteencfcthdz_2> changedPoints = new ArrayList<>();
        public final List<byte[]> mapMessages = new ArrayList<>();
        public boolean orderBillShown;
        public View placeholder;
        /** The view shown over the start point (the map centres it; the renderer is not rebuilt). */
        public View startInfoWindow;

        public final MapRouterDispatcher dispatcher = new MapRouterDispatcher();
        public final DriverBusinessFactory factory = new DriverBusinessFactory(MapRouterView.this);
        /** The scene of the contract shown now, null for none. */
        public String sceneId;

        @Override
        public void setScene(int scene) {
            this.scene = scene;
        }

        @Override
        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        @Override
        public void setDriverInfo(DriverInfo driverInfo) {
            this.driverInfo = driverInfo;
            keepRouteToken(driverInfo);
        }

        @Override
        public void onOrderBillShown() {
            orderBillShown = true;
        }

        @Override
        public void onOrderBillHidden() {
            orderBillShown = false;
        }

        @Override
        public void hundredthirteenqqemtdfe(hundredthirteenqqemtdfe_2 contract) {
            this.contract = contract;
            startScene(null);
        }

        @Override
        public boolean hundredthirteenrhgysb() {
            return false;
        }

        @Override
        public void hundredthirteenviqiqwg(hundredthirteenkgwxvmefm callback) {
            if (callback != null) {
                callback.hundredthirteenwmoimkg();
            }
        }

        @Override
        public void hundredthirteenpkuiepyax(byte[] data) {
            mapMessages.add(data);
        }

        @Override
        public void hundredthirteentfkejwpi(hundredthirteenbefbav_2 destination) {
            if (contract == null || destination == null) {
                return;
            }
            startScene(destination);
        }

        @Override
        public void hundredthirteenwhktimx(hundredthirteencfcthdz_2 changedPoint) {
            changedPoints.add(changedPoint);
            // The contract reads the order's points, which the page has changed: it is shown again.
            startScene(null);
        }

        @Override
        public void priberix(DriverInfo driverInfo) {
            this.driverInfo = driverInfo;
            keepRouteToken(driverInfo);
        }

        private void keepRouteToken(DriverInfo driverInfo) {
            if (driverInfo != null && driverInfo.driverTicket != null) {
                a8.RouteParams.getInstance().setRouteToken(driverInfo.driverTicket);
            }
        }

        @Override
        public void hundredthirteencrelsxy(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void hundredthirteengtqkhwzv(String bizType) {
            this.bizType = bizType;
        }

        @Override
        public void hundredthirteenpzlhkc(int status) {
            this.orderStatus = status;
        }

        @Override
        public void hundredthirteenzpptd(String versionName) {
            this.versionName = versionName;
        }

        @Override
        public void hundredthirteengwpxe(hundredthirteengjigpuez_2 passenger) {
            this.passenger = passenger;
            if (passenger != null) {
                passenger.locSwitchOn = true;
                a8.RouteParams.getInstance().setRequestId(passenger.getTravelId());
            }
        }

        @Override
        public void setHHSfcType(String sfcType) {
            this.sfcType = sfcType;
        }

        @Override
        public void showStartInfoWindow(View infoWindow) {
            if (startInfoWindow != infoWindow) {
                detach(infoWindow);
                startInfoWindow = infoWindow;
                mapView.addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        android.view.Gravity.CENTER));
            }
        }

        @Override
        public void removeStartInfoWindow(View infoWindow) {
            if (infoWindow != null && startInfoWindow == infoWindow) {
                detach(infoWindow);
                startInfoWindow = null;
            }
        }

        @Override
        public void addBottomLayout(View layout) {
            detach(layout);
            bottomArea.addView(layout);
        }

        @Override
        public View addBottomBar(View bottomBar) {
            detach(bottomBar);
            bottomArea.addView(bottomBar);
            return mapView;
        }

        @Override
        public void setPlaceholder(View placeholder) {
            this.placeholder = placeholder;
        }

        private void detach(View view) {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        /**
         * Stops the scene shown and starts the contract's (again, with the order's points as they are now;
         * destination: the one the driver chose, null for the contract's).
         */
        private void startScene(hundredthirteenbefbav_2 destination) {
            String previous = sceneId;
            if (sceneId != null) {
                dispatcher.stop(sceneId);
                sceneId = null;
            }
            if (contract == null) {
                return;
            }
            RouteParam param;
            if (contract instanceof hundredthirteensegco_2) {
                // On the way to the pick-up: the trip scene (a pick-up trip), guided to the order's start.
                PickupOrderParams trip = new PickupOrderParams();
                trip.mapCustomConfig = contract.hundredthirteenjwxtmua() == null ? "" : contract.hundredthirteenjwxtmua();
                param = trip;
                sceneId = SceneNames.PICK_UP;
            } else if (contract instanceof hundredthirteenfmwxzjpv_2) {
                // On the trip to the destination: the send-off scene, the trip's start and end.
                hundredthirteenbsjun_2 sendOff = new hundredthirteenbsjun_2();
                sendOff.mapCustomConfig = contract.hundredthirteenjwxtmua();
                param = sendOff;
                sceneId = SceneNames.SEND_OFF;
            } else {
                // Waiting at the pick-up point: the pick-up scene, its route from the car to the order's end.
                PickUpScene route = new PickUpScene();
                route.extra = contract.hundredthirteenjwxtmua() == null ? "" : contract.hundredthirteenjwxtmua();
                param = route;
                sceneId = SceneNames.WAIT;
            }
            if (previous != null && !previous.equals(sceneId) && startInfoWindow != null) {
                // The start point's info window sits on the stopped stage's start marker: it goes with it.
                detach(startInfoWindow);
                startInfoWindow = null;
            }
            param.startPoint = contract.getStartPoint();
            param.endPoint = destination != null ? destination : contract.getEndPoint();
            if (contract.hundredthirteenwmoimkg() != null) {
                param.wayPoints = new ArrayList<WayPoint>(contract.hundredthirteenwmoimkg());
            }
            param.orderInfo = new RouteParam.OrderInfo();
            param.orderInfo.orderId = orderId == null ? "" : orderId;
            factory.setOrderId(orderId == null ? "" : orderId);
            factory.setOrderStage(orderStatus);
            dispatcher.start(getContext(), sceneId, param, factory);
        }
    }
}
