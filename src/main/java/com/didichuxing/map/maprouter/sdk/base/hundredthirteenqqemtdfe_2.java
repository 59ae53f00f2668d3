package com.didichuxing.map.maprouter.sdk.base;

import android.view.View;

import java.util.List;

import h0.DriverInfo;
import maporder.MapOrderInfo;

/**
 * What an order page gives the map router for one stage of the order (the map contract), under the
 * name its callers import: the route's start and end, the pass points, the order's map info, the
 * passenger and the map's custom config. The stages' contracts ({@link hundredthirteensegco_2} to the
 * pick-up, {@link belrotec_2} while waiting, {@link hundredthirteenfmwxzjpv_2} to the destination)
 * add what each stage is told. {@link hundredthirteenwmoimkg_2} is the router the page drives.
 */
public interface hundredthirteenqqemtdfe_2 {

    hundredthirteenbefbav_2 getStartPoint();

    hundredthirteenbefbav_2 getEndPoint();

    MapOrderInfo getOrderInfo();

    /** The map's custom config (JSON), null for none. */
    String hundredthirteenjwxtmua();

    /** The passenger and order the route belongs to, null for none. */
    hundredthirteengjigpuez_2 hundredthirteenngqmsqts();

    /** The pass points still to be reached, null for none. */
    List<hundredthirteenvmeeowib_2> hundredthirteenwmoimkg();

    /**
     * The map router of an order page: it takes the driver, order and status, shows the stage's
     * contract on the map (start, end, pass points, route) and runs the navigation; the page's cards
     * and bottom bar sit in its bottom area ({@link ClickTracker.MapHost}).
     */
    interface hundredthirteenwmoimkg_2 extends ClickTracker.MapHost {

        /** Shows the stage's contract on the map (replacing the one before). */
        void hundredthirteenqqemtdfe(hundredthirteenqqemtdfe_2 contract);

        /** Whether the driver is in navigation now. */
        boolean hundredthirteenrhgysb();

        /** Stops the navigation; the callback is told once it has stopped. */
        void hundredthirteenviqiqwg(hundredthirteenkgwxvmefm callback);

        /** A map message passed through the push channel (its bytes). */
        void hundredthirteenpkuiepyax(byte[] data);

        /** The driver changed the destination. */
        void hundredthirteentfkejwpi(hundredthirteenbefbav_2 destination);

        /** The passenger changed the pick-up point or the destination. */
        void hundredthirteenwhktimx(hundredthirteencfcthdz_2 changedPoint);

        /** The signed-in driver. */
        void priberix(DriverInfo driverInfo);

        /** The order id. */
        void hundredthirteencrelsxy(String orderId);

        /** The business type. */
        void hundredthirteengtqkhwzv(String bizType);

        /** The order status. */
        void hundredthirteenpzlhkc(int status);

        /** The app's version name. */
        void hundredthirteenzpptd(String versionName);

        /** The order's passenger. */
        void hundredthirteengwpxe(hundredthirteengjigpuez_2 passenger);

        /** The order's ride-sharing type. */
        void setHHSfcType(String sfcType);

        /** Shows the view as the info window of the start point (e.g. the wait bubble). */
        void showStartInfoWindow(View infoWindow);

        /** Takes the view off the start point, when it is the one shown there. */
        void removeStartInfoWindow(View infoWindow);
    }
}
