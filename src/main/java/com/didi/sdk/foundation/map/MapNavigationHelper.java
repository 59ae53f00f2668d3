/*
 * Starts the map module's place pick from a fragment or an activity and reads the place that comes
 * back. Both launchers build the same intent in pickIntent and start it for a result:
 * ACTION_SEARCH or ACTION_PICK on a geo link that holds a start point and an optional city. When
 * the page returns, parsePoi turns the geo link it sends back into a Poi.
 */
package com.didi.sdk.foundation.map;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.MapModels;
import com.didi.sdk.business.api.MapServiceProvider;

/**
 * The map module's place-picking pages: a pick of a place on the map (around a default point or a
 * city), whose answer comes back to the page's onActivityResult under the request code as a geo
 * link ("geo:lat,lng?q=lat,lng(name)"), read by {@link #parsePoi(Intent)}.
 */
final class MapNavigationHelper {

    private static final String TAG = "MapNavigationHelper";

    private MapNavigationHelper() {
    }

    static void launchFragmentSearch(Fragment fragment, String srcTag, int requestCode) {
        // Search mode with no default point or city, so the link is geo:0,0.
        launchFragmentPage(fragment, srcTag, requestCode, null, null, true, null);
    }

    static void launchFragmentAddress(Fragment fragment, int requestCode) {
        // Pick mode with no source tag, point or city.
        launchFragmentPage(fragment, null, requestCode, null, null, false, null);
    }

    static void launchFragmentPage(Fragment fragment, String srcTag, int requestCode, MapModels.LatLng defaultLatLng,
                                   String rawCity, boolean isSearch, MapServiceProvider.SelectCallback selectCallback) {
        // A fragment not added to an activity cannot start a page for a result, so the launch is
        // dropped.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // A failure to start, such as no app taking the intent, is logged, and no result will
        // come.
        try {
            fragment.startActivityForResult(pickIntent(srcTag, defaultLatLng, rawCity, isSearch), requestCode);
        } catch (RuntimeException e) {
            AppLogger.getInstance().error(TAG, "launchFragmentPage: " + e);
        }
    }

    static void launchActivityPage(FragmentActivity activity, String srcTag, int requestCode, MapModels.LatLng defaultLatLng,
                                   String rawCity, boolean isSearch, MapServiceProvider.SelectCallback selectCallback) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(pickIntent(srcTag, defaultLatLng, rawCity, isSearch), requestCode);
        } catch (RuntimeException e) {
            AppLogger.getInstance().error(TAG, "launchActivityPage: " + e);
        }
    }

    /** The place picked: its point and name from the geo link; null when none came back. */
    static MapServiceProvider.Poi parsePoi(Intent data) {
        Uri uri = data != null ? data.getData() : null;
        if (uri == null || !"geo".equals(uri.getScheme())) {
            return null;
        }
        String part = uri.getSchemeSpecificPart();
        String point = part;
        String name = null;
        // Example: geo:0,0?q=31.2,121.5(Home) gives point 0,0 and q 31.2,121.5(Home), so the name
        // becomes Home and, since the point is the 0,0 placeholder, the point becomes 31.2,121.5.
        int query = part.indexOf("?q=");
        if (query >= 0) {
            point = part.substring(0, query);
            String q = Uri.decode(part.substring(query + 3));
            int open = q.indexOf('(');
            if (open >= 0 && q.endsWith(")")) {
                name = q.substring(open + 1, q.length() - 1);
                // A real point before ?q= wins; the coordinates in q only replace the 0,0
                // placeholder.
                if (point.equals("0,0")) {
                    point = q.substring(0, open);
                }
            } else if (point.equals("0,0")) {
                point = q;
            }
        }
        // A point without exactly two comma parts, or with a part that is not a number, yields
        // null rather than a Poi.
        String[] latLng = point.split(",");
        if (latLng.length != 2) {
            return null;
        }
        try {
            return new MapServiceProvider.Poi(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()), name, null);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Intent pickIntent(String srcTag, MapModels.LatLng defaultLatLng, String rawCity, boolean isSearch) {
        // Example: point 39.9,116.4 and city Beijing give geo:39.9,116.4?q=Beijing; with no point,
        // the link holds the 0,0 placeholder, which parsePoi treats as absent.
        String point = defaultLatLng != null ? defaultLatLng.latitude + "," + defaultLatLng.longitude : "0,0";
        Intent intent = new Intent(isSearch ? Intent.ACTION_SEARCH : Intent.ACTION_PICK, Uri.parse("geo:" + point
                + (rawCity != null && !rawCity.isEmpty() ? "?q=" + Uri.encode(rawCity) : "")));
        intent.putExtra("src_tag", srcTag);
        return intent;
    }
}
