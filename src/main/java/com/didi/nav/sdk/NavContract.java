package com.didi.nav.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.driver.widget.TripOrderView;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

import java.util.List;

import ca.TrafficPushListener;

/**
 * The order pages as the navigation SDK's views see them.
 */
public interface NavContract {

    /**
     * A page where the driver waits (before a trip): its map, the views it puts around the map
     * (title, passenger, bottom card, messages) and the wait widget it hosts.
     */
    interface WaitHost {
        Context getMapContext();

        MapView getMapView();

        WidgetViewOptions getWidgetViewOptions();

        View getBottomView();

        View getPassengerInfoView();

        View getTitleView();

        View getMsgView();

        void addWaitWidget(WaitWidget widget);

        void removeWaitWidget();
    }

    /**
     * A page that shows an order's trip (see BaseOrderView): its map, the views it puts around the
     * map (status bar, title, passenger, bottom card, messages, the views the trip depends on), the
     * order's passengers and traffic pushes; it takes the trip's view and lets its views go when
     * the trip view stops.
     */
    interface MainView {
        Context getMapContext();

        MapView getMapView();

        WidgetViewOptions getWidgetViewOptions();

        View getBottomView();

        View getPassengerInfoView();

        View getTitleView();

        View getMsgView();

        View getStatusbarView();

        ViewGroup getDependenciesView();

        /** The ride-sharing type of the page's order (empty for other orders). */
        default String getHHSfcType() {
            return "";
        }

        /** Whether the page shows the play-order card over the map now. */
        default boolean getPlayOrderMode() {
            return false;
        }

        /** The bottom margin (px) the map keeps for the play-order card. */
        default int getPlayOrderBottomMargin() {
            return 0;
        }

        /** Whether the page's map is on screen (attached to its window). */
        default boolean isAttached() {
            MapView mapView = getMapView();
            return mapView != null && mapView.isAttachedToWindow();
        }

        List<PassengerInfo> getPassengerInfoList();

        TrafficPushListener getTrafficForPushListener();

        void addOrderView(TripOrderView view);

        void release();
    }
}
