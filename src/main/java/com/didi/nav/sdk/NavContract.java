package com.didi.nav.sdk;

import android.content.Context;
import android.view.View;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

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
}
