package com.didi.nav.sdk.driver.order.trip;

import android.view.ViewGroup;

import traffic.TrafficForPushListener;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.MainViewHost;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.outer.json.DriverRouteParamReq;

import passenger.PassengerInfoHost;

import java.util.List;

import n8.NavAnimationHelper;
import u8.NavigationView;

public class BaseOrderContract {

    /**
     * Contract for the order screen view. It is also a passenger-info provider, so the same object
     * serves navigation and passenger details.
     */
    public static interface OrderView<T> extends NavigationView<T>, PassengerInfoHost.PassengerInfoProvider {
        void showLoading();

        ViewGroup getContentView();

        NavTouchToCloseView.TouchCloseListener getTouchCloseListener();

        void setNaviView(NaviView view);

        void setRefreshEnabled(boolean enable);

        int getHeight();

        DiDiNavigationContract.NaviDelegate getNavigationContract();

        void setMapLocked(boolean locked);

        void onStart();

        void stop();

        int getProgress();

        void hideLoading();

        void setSubtitle(String str);

        void setTitle(String title);

        void runAnimation(final NavAnimationHelper.AnimationEndCallback callback);

        /**
         * This and getNavigationContract both return a NaviDelegate, so implementations need to
         * keep the two consistent.
         */
        DiDiNavigationContract.NaviDelegate getNaviDelegate();

        /**
         * Overridden only to narrow the return type to MainViewHost.MainView, so callers need no
         * cast.
         */
        @Override
        MainViewHost.MainView getMainView();

        ViewGroup getMapContainer();

        int getContentHeight();

        void showPanel(boolean show, int height);

        boolean isExpanded();
    }


    /**
     * Callbacks from the navigation layer to the order screen about panel state, rerouting and
     * progress.
     */
    public static interface OrderListener {

        void onPanelExpand(int type);

        void setTrafficForPushListener(TrafficForPushListener listener);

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
        void requestRoute(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.RouteParamItem> passParamItems, RouteSearcher.RouteSearchListener listener);
    }

    /**
     * The navigation display mode passed to setNaviView.
     */
    public static enum NaviView {
        LIGHT, FULL
    }

}
