package com.didichuxing.map.maprouter.sdk.base;

import android.os.Bundle;
import android.view.View;

import h0.DriverInfo;

/**
 * The map router's page-facing parts, under the name their callers import: the map view of an order
 * page ({@link IMapRouterView}), the router it hands out ({@link IMapRouterPresenter}), the bottom area
 * the page puts its cards and bottom bar in ({@link MapHost}), and the map dialogs' visibility
 * ({@link MapPresenter}).
 */
public final class ClickTracker {

    private ClickTracker() {
    }

    /** The bottom area of the map page: the page's cards and its bottom bar sit there. */
    public interface MapHost {
        /** Adds a layout (card stack) to the bottom area, below what is there. */
        void addBottomLayout(View layout);

        /** Puts the bottom bar at the foot of the bottom area; gives the map's view. */
        View addBottomBar(View bottomBar);

        /** The view that keeps the bottom area's place while the navigation card shows. */
        void setPlaceholder(View placeholder);
    }

    /** The router of an order page's map, as its view hands it out. */
    public interface IMapRouterPresenter extends hundredthirteenqqemtdfe_2.hundredthirteenwmoimkg_2 {
        /** The scene the map is shown in (e.g. 258: the serving page). */
        void setScene(int scene);

        void setVersionName(String versionName);

        void setDriverInfo(DriverInfo driverInfo);

        /** The order's bill covers the map. */
        void onOrderBillShown();

        /** The order's bill is gone. */
        void onOrderBillHidden();
    }

    /** The map view of an order page: its router and the page's lifecycle. */
    public interface IMapRouterView {
        IMapRouterPresenter getPresenter();

        void onCreate(Bundle bundle);

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();
    }

    /** Holds a marker of the common map (null while there is none). */
    public interface MarkerHolder {
        com.didi.common.map.model.Marker getMarker();
    }

    /** Told when a map dialog shows or hides. */
    public interface DialogVisibilityListener {
        void onDialogVisibilityChanged(boolean isVisible);
    }

    /** The map presenter of a card container: gives the listener of its dialogs' visibility. */
    public interface MapPresenter {
        DialogVisibilityListener getVisibilityListener();
    }
}
