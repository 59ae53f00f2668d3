package com.didi.nav.sdk;

import android.content.Context;
import android.graphics.RectF;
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
 * The host page of the map scenes.
 */
public interface NavHost {

    /**
     * What an order screen gives the map scene presenters: its map, context and the margins of its
     * cards; as the page where the driver waits (see {@link NavContract.WaitHost}) the views it
     * puts around the map, none unless it has them; as the page of a trip (see {@link
     * NavContract.MainView}) the same views and the trip's view, none unless it takes them; the padding the trip detail keeps free (none
     * unless it gives one).
     */
    interface HostProvider extends NavContract.WaitHost, NavContract.MainView {
        MapView getMapView();

        Context getMapContext();

        int getPlayOrderMapBottomMargin();

        int getPlayOrderMapLeftMargin();

        int getPlayOrderMapRightMargin();

        default RectF getSfcTravelDetailBestView() {
            return null;
        }

        @Override
        default WidgetViewOptions getWidgetViewOptions() {
            return null;
        }

        @Override
        default View getBottomView() {
            return null;
        }

        @Override
        default View getPassengerInfoView() {
            return null;
        }

        @Override
        default View getTitleView() {
            return null;
        }

        @Override
        default View getMsgView() {
            return null;
        }

        @Override
        default void addWaitWidget(WaitWidget widget) {
        }

        @Override
        default void removeWaitWidget() {
        }

        @Override
        default View getStatusbarView() {
            return null;
        }

        @Override
        default ViewGroup getDependenciesView() {
            return null;
        }

        @Override
        default List<PassengerInfo> getPassengerInfoList() {
            return null;
        }

        @Override
        default TrafficPushListener getTrafficForPushListener() {
            return null;
        }

        @Override
        default void addOrderView(TripOrderView view) {
        }

        @Override
        default void release() {
        }
    }
}
