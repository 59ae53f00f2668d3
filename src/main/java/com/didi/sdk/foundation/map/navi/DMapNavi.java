package com.didi.sdk.foundation.map.navi;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.model.LatLng;
import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.tools.utils.CoordinateValidator;

/**
 * The foundation's entry to driving navigation: whether a route can be asked between two points,
 * and the hand-off of a destination to the driver's navigation app (a geo link that navigation
 * apps take).
 */
public final class DMapNavi {

    /** The last destination handed off; cleared by {@link #release()}. */
    private static LatLng lastDestination;

    private DMapNavi() {
    }

    /** A route can be asked between two valid points that are not the same place. */
    public static boolean checkRoute(LocationInfo2.GeoPoint from, LocationInfo2.GeoPoint to) {
        if (from == null || to == null) {
            return false;
        }
        if (!CoordinateValidator.isValid(from.latitude, from.longitude) || !CoordinateValidator.isValid(to.latitude, to.longitude)) {
            return false;
        }
        return from.latitude != to.latitude || from.longitude != to.longitude;
    }

    /** Hands the destination to a navigation app; naviType tells which page asked. */
    public static void navigate(FragmentActivity activity, LatLng destination, String address, int naviType) {
        if (activity == null || destination == null) {
            return;
        }
        lastDestination = destination;
        String point = destination.latitude + "," + destination.longitude;
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + (address != null ? "(" + Uri.encode(address) + ")" : ""));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("navi_type", naviType);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ignored) {
            // no navigation app on the phone
        }
    }

    public static LatLng getLastDestination() {
        return lastDestination;
    }

    public static void release() {
        lastDestination = null;
    }
}
