/*
 * Stands in for the map-router SDK's view of an order page (com.didichuxing.map.maprouter.sdk.base.
 * MapRouterView) and its router. The route engine and renderer are not rebuilt: the view holds the
 * outer map stand-in (com.didi.map.outer.map.MapView) above a bottom area for the page's cards and
 * bottom bar. Its router keeps what the page tells it (driver, order, status, passenger) and shows the
 * stage's contract on that map: a marker at the start and at the end, one at each pass point, and the
 * route as a straight line through them (on the way to the pick-up: from the driver's last location to
 * the start), again when the passenger changes a point. It runs no guidance, so it is never in
 * navigation.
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
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.hundredthirteenpjjmcln;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.ArrayList;
import java.util.List;

import h0.DriverInfo;

public class MapRouterView extends FrameLayout implements ClickTracker.IMapRouterView {

    public final MapView mapView;
    public final LinearLayout bottomArea;
    public final Router presenter = new Router();

    public MapRouterView(Context context) {
        this(context, null);
    }

    public MapRouterView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        presenter.clearMap();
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

        public Marker startMarker;
        public Marker endMarker;
        public final List<Marker> passMarkers = new ArrayList<>();
        public Polyline route;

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
            showContract();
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
            if (endMarker != null) {
                endMarker.remove();
            }
            endMarker = addMarker(destination);
            showRoute(contract.getStartPoint(), destination, contract.hundredthirteenwmoimkg());
        }

        @Override
        public void hundredthirteenwhktimx(hundredthirteencfcthdz_2 changedPoint) {
            changedPoints.add(changedPoint);
            // The contract reads the order's points, which the page has changed: it is shown again.
            showContract();
        }

        @Override
        public void priberix(DriverInfo driverInfo) {
            this.driverInfo = driverInfo;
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

        private void showContract() {
            clearMap();
            if (contract == null) {
                return;
            }
            startMarker = addMarker(contract.getStartPoint());
            endMarker = addMarker(contract.getEndPoint());
            if (contract instanceof hundredthirteensegco_2) {
                // On the way to the pick-up the route runs from the driver to the order's start.
                showRoute(driverPoint(), contract.getStartPoint(), null);
            } else if (contract instanceof hundredthirteenfmwxzjpv_2) {
                showRoute(contract.getStartPoint(), contract.getEndPoint(), contract.hundredthirteenwmoimkg());
            }
        }

        /** A line from start through the pass points to end, with a marker at each pass point. */
        private void showRoute(RoutePoint start, RoutePoint end, List<hundredthirteenvmeeowib_2> passPoints) {
            removeRoute();
            for (Marker marker : passMarkers) {
                marker.remove();
            }
            passMarkers.clear();
            PolylineOptions options = new PolylineOptions();
            if (start != null && start.position != null) {
                options.add(toMap(start.position));
            }
            if (passPoints != null) {
                for (hundredthirteenvmeeowib_2 passPoint : passPoints) {
                    if (passPoint != null && passPoint.pointLatLng != null) {
                        LatLng position = toMap(passPoint.pointLatLng);
                        options.add(position);
                        passMarkers.add(getMap().addMarker(new hundredthirteenpjjmcln().position(position)));
                    }
                }
            }
            if (end != null && end.position != null) {
                options.add(toMap(end.position));
            }
            if (options.points.size() >= 2) {
                route = getMap().addPolyline(options);
            }
        }

        private RoutePoint driverPoint() {
            DIDILocation location = DIDILocationManager.getInstance(getContext()).getLastKnownLocation();
            if (location == null) {
                return null;
            }
            return new RoutePoint(new com.didi.common.map.model.LatLng(location.getLatitude(), location.getLongitude()),
                    "", "");
        }

        private Marker addMarker(RoutePoint point) {
            if (point == null || point.position == null) {
                return null;
            }
            return getMap().addMarker(new hundredthirteenpjjmcln().position(toMap(point.position)));
        }

        private void removeRoute() {
            if (route != null) {
                route.remove();
                route = null;
            }
        }

        void clearMap() {
            removeRoute();
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            for (Marker marker : passMarkers) {
                marker.remove();
            }
            passMarkers.clear();
        }

        private LatLng toMap(com.didi.common.map.model.LatLng latLng) {
            return new LatLng(latLng.latitude, latLng.longitude);
        }
    }
}
