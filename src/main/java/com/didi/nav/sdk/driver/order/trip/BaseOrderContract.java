package com.didi.nav.sdk.driver.order.trip;

import android.view.ViewGroup;

import ca.TrafficPushListener;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.outer.json.DriverRouteParamReq;

import passenger.PassengerInfoContract;

import java.util.List;

import n8.NavAnimationHelper;
import u8.NavigationView;

public class BaseOrderContract {

    /**
     * Contract for the order screen view. It is also a passenger-info provider, so the same object
     * serves navigation and passenger details.
     */
    public static interface OrderView<T> extends NavigationView<T>, PassengerInfoContract.PassengerInfoProvider {
        void showLoading();

        ViewGroup getContentView();

        NavTouchToCloseView.CloseStatusListener getTouchCloseListener();

        void setNaviView(NaviView view);

        void setRefreshEnabled(boolean enable);

        int getHeight();

        DiDiNavigationContract.NaviDelegate getNavigationContract();

        void setMapLocked(boolean locked);

        void onStart();

        void stop();

        int getProgress();

        void hideLoading();

        void setSubtitle(String subtitle);

        void setTitle(String title);

        void startAnimation(final NavAnimationHelper.AnimationEndCallback callback);

        int getBottomWindowHeight();

        ViewGroup getDependenciesView();

        void refreshOrderView();

        /**
         * This and getNavigationContract both return a navigation view, so implementations need to
         * keep the two consistent.
         */
        DiDiNavigationContract.NaviDelegate getNaviDelegate();

        /**
         * Overridden only to narrow the return type to NavContract.MainView, so callers need no
         * cast.
         */
        @Override
        NavContract.MainView getMainView();

        ViewGroup getMapContainer();

        int getContentHeight();

        void showPanel(boolean show, int height);

        boolean isExpanded();

        /** Whether the page's map is drawn under the status bar too. */
        boolean isFullScreen();

        /** The top card the full navigation keeps (the page's title bar). */
        android.view.View getTopView();

        /** The view the full navigation's guidance shows in. */
        android.view.View getNavView();

        /** The bottom card the full navigation keeps. */
        android.view.View getBottomView();

        /** The route's length (m) the light card shows. */
        int getRouteLength();
    }


    /**
     * What the order view tells its presenter: the user's taps on the light card (its buttons, the
     * locate and refresh-route buttons), the card's and the bottom card's heights, and the page's
     * traffic pushes; it asks whether the trip is navigating.
     */
    public static interface OrderViewListener {

        boolean isNavigating();

        void onButtonClick(int type);

        void onLocationClick();

        void onRerouteStart();

        void onLightViewHeightChanged(int height);

        void onBottomMarginChanged(int margin);

        void setTrafficForPushListener(TrafficPushListener listener);
    }

    /**
     * Callbacks from the navigation layer to the order screen about panel state, rerouting and
     * progress.
     */
    public static interface OrderListener {

        void onPanelExpand(int type);

        void setTrafficForPushListener(TrafficPushListener listener);

        void onSlideOffset(int offset);

        boolean isOffRoute();

        void onRerouteStart();

        void onPanelCollapse();

        void onRefreshProgress(int progress);


    }

    public static interface RouteRequester {

        /**
         * Route requests are asynchronous. The outcome arrives through the listener, not a return
         * value.
         */
        void requestRoute(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.RouteParamItem> passParamItems, RouteSearcher.DetailCallback listener);
    }

    /**
     * What the order map's page tells its presenter of the route's card: its top margin changed,
     * the route left the page, the route's state changed.
     */
    public static interface RouteListener {
        void onMarginChanged(int topMargin);

        void onRouteDismiss();

        void onRouteStateChanged(int routeState);
    }

    /**
     * The order map's presenter as its page drives it: into full navigation, whether it is there,
     * and away.
     */
    public static interface OrderPresenter {
        void changeToFullNav(boolean voiceOn);

        boolean isInFullNav();

        void onDestroy();
    }

    /**
     * The order map's presenter as the vehicle-move tracker tells it the car's moves: the move
     * state, the last points and whether they came at high frequency.
     */
    public static interface Presenter {
        void onVehicleMove(int status, List<android.location.Location> points, boolean isHighFrequency);
    }

    /**
     * Plans the order's route for its presenter; the result comes to the callback on the main
     * thread.
     */
    public static interface RouteSearchContract {
        void searchRoute(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.RouteParamItem> points, RouteSearcher.Callback callback);
    }

    /**
     * The model of an order's trip the page reads (the navigation view it is shown in).
     */
    public static interface OrderModel {
        DiDiNavigationContract.NaviDelegate getNavigationView();
    }

    /**
     * The state of an order's trip as its map shows it (the map it is shown on).
     */
    public static interface OrderState {
        com.didi.map.outer.map.MapView getMapView();
    }

    /**
     * The order page the presenter's subclasses hand their view to (the order view under the name
     * they use).
     */
    public static interface View extends OrderView<OrderViewListener> {
    }

    /**
     * The navigation display mode passed to setNaviView.
     */
    public static enum NaviView {
        LIGHT, FULL
    }

}
