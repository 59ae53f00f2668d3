/*
 * Picks and starts an external navigation app for a destination, or completes a callback when
 * navigation stays in-app. startNavigation decides from a feature toggle, the installed-app count
 * and the defaults saved in NavSettings. It then completes the callback, launches an app through
 * an intent URI, or opens the settings window. When the window opens, a local broadcast receiver
 * waits for the user's choice and feeds it back into dispatchNavigation or navigateToApp. The
 * static fields hold the one pending receiver and a window flag, plus orderId, driverId and
 * isPickUp, which are read for event parameters and the pickup checks.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.map.setting.sdk.MapSettingWindowActivity;
import com.didi.map.setting.sdk.NaviAppHelper;
import com.didi.map.setting.sdk.EventLogger;
import com.didi.map.setting.sdk.NavSettings;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * All state is static, so every caller in the process shares one pending receiver and one window
 * flag.
 */
public class MapRouterNavUtils {

    public static final double PI = 3.14159265358979324;
    /**
     * Holds the single pending settings-window receiver; each showSettingWindowAndListen call
     * replaces it, and the receiver clears it after handling its broadcast.
     */
    public static BroadcastReceiver selectedWindowReceiver = null;
    /**
     * Set true every time the settings window is opened here and set false once a valid choice
     * arrives; an invalid choice leaves it true.
     */
    public static boolean isNeedShowSelectedWindow = false;
    /**
     * Sent as a parameter on the events logged here; defaults to an empty string.
     */
    public static String orderId = "";
    /**
     * Logged with events and also used to look up a fallback package when no default package is
     * saved.
     */
    public static String driverId = "";
    /**
     * First condition of both pickup checks; while it is false, dispatchNavigation always goes on
     * to navigateToApp.
     */
    public static boolean isPickUp = false;

    /**
     * onComplete means navigation stays in-app: the "local" type, a single installed app under the
     * auto toggle, or a pickup case; it is not called after an external app starts.
     */
    public interface NavCallback {
        void onComplete();
    }

    /**
     * Shows the window whatever defaults are saved; the listener is registered before the window
     * starts, so it is in place before any choice is broadcast.
     */
    public static void navigateWithWindow(FragmentActivity context, final LatLng endLatLng, final String endName,
            final NavCallback navCallback, int openType) {
        showSettingWindowAndListen(context, endLatLng, endName, navCallback, false);
        isNeedShowSelectedWindow = true;
        MapSettingWindowActivity.startSettingWindowWithType(context, openType);
    }
    public static void startNavigation(FragmentActivity activity, LatLng destinationLatLng, String destinationName,
            NavCallback callback, boolean defaultOptOpen) {
        // Under the toggle with defaultOptOpen, exactly one installed app completes the callback
        // without launching anything; zero, or two or more, opens the window.
        if (Apollo.getToggle("carpool_auto_navi_switcher").isEnabled() && defaultOptOpen) {
            int nums = NaviAppHelper.getInstalledNavApps(activity).size();
            if (nums == 1) {
                if (callback != null) {
                    callback.onComplete();
                }
            } else {
                showSettingWindowAndListen(activity, destinationLatLng, destinationName, callback, defaultOptOpen);
                isNeedShowSelectedWindow = true;
                MapSettingWindowActivity.startSettingWindow(activity, defaultOptOpen, isSelfDesignStatusBarEnabled(), false);
            }
        } else if (!TextUtils.isEmpty(NavSettings.get(activity).getDefaultPackage())) {
            if (TextUtils.isEmpty(NavSettings.get(activity).getDefaultType())) {
                dispatchNavigation(activity,NavSettings.get(activity).getDefaultPackage(),destinationLatLng,destinationName,callback,true,defaultOptOpen);
            }else {
                navigateToApp(activity, NavSettings.get(activity).getDefaultType(),destinationLatLng,destinationName,callback,false, defaultOptOpen);
            }
        } else {
            // No saved default package, so the user is asked.
            showSettingWindowAndListen(activity, destinationLatLng, destinationName, callback, defaultOptOpen);
            isNeedShowSelectedWindow = true;
            MapSettingWindowActivity.startSettingWindow(activity, defaultOptOpen, isSelfDesignStatusBarEnabled(), false);
        }
    }
    public static void showSettingWindowAndListen(final FragmentActivity activity, final LatLng destinationLatLng, final String destinationName, final NavCallback callback, final boolean defaultOptOpen) {
        // Dropping the previous receiver first keeps at most one listener registered through this
        // field.
        if (selectedWindowReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(selectedWindowReceiver);
            selectedWindowReceiver = null;
        }
        if (selectedWindowReceiver == null) {
            // Waits for the user's choice in the settings window, then navigates once and unregisters itself
            selectedWindowReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Other actions are ignored and leave the receiver registered; a matching
                    // action unregisters it whether or not the choice was valid.
                    if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("android.intent.action.SettingWindowSelectedBroadcastReceiver")) {
                        boolean isValid = intent.getBooleanExtra("isValid", false);
                        // is_order selects the saved type path; otherwise the saved package path
                        // is used.
                        boolean isOrderOptOpen = intent.getBooleanExtra("is_order", false);
                        if (isValid) {
                            isNeedShowSelectedWindow = false;
                            if (isOrderOptOpen) {
                                // The saved type is passed as a package name, so "local" completes
                                // the callback; the status event logs "2" for "local" and "1" for
                                // anything else.
                                String packageName = NavSettings.get(activity).getDefaultType();
                                MapRouterNavUtils.navigateToApp(activity, packageName, destinationLatLng, destinationName, callback, false, defaultOptOpen);
                                EventLogger.event("driver_tripdetail_changenavi_status")
                                    .param("driver_id",driverId)
                                    .param("order_id",orderId)
                                    .param("status",NavSettings.get(activity).getDefaultType().equalsIgnoreCase("local") ? "2" : "1").send();
                            } else {
                                String packageName = NavSettings.get(activity).getDefaultPackage();
                                // Falls back to the package stored for driverId when no default
                                // package is saved.
                                if (TextUtils.isEmpty(packageName)) {
                                    packageName = NavSettings.get(activity).getPackageByDriver(driverId);
                                }
                                // isValid is false on this path, so a launch from here logs
                                // open_type "click".
                                dispatchNavigation(activity,packageName,destinationLatLng,destinationName, callback, false, defaultOptOpen);
                            }
                        }
                        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
                        // navigateToApp above can reopen the window and register a newer receiver
                        // before this point, so the field is cleared only if it still refers to
                        // this one.
                        if (selectedWindowReceiver == this) {
                            selectedWindowReceiver = null;
                        }
                    }
                }
            };
        }
        // The earlier receiver is unregistered above, so one broadcast triggers navigation once. A
        // new receiver is built on each call, so its captured activity, destination and callback
        // come from the latest call.
        LocalBroadcastManager.getInstance(activity).registerReceiver(selectedWindowReceiver, new IntentFilter("android.intent.action.SettingWindowSelectedBroadcastReceiver"));
    }

    /**
     * Reads the saved default package, not the package being dispatched; true only when pickup is
     * set, the toggle is on and that package is one of the two named.
     */
    public static boolean isPickUpNavAmap(Context context) {
        return MapRouterNavUtils.isPickUp
            && Apollo.getToggle("map_navi_pickup_setup_amap").isEnabled()
            && (NavSettings.get(context).getDefaultPackage().equals("com.autonavi.minimap") ||
                NavSettings.get(context).getDefaultPackage().equals("com.autonavi.xmgd.navigator"));
    }

    /**
     * Same shape as isPickUpNavAmap, with a different toggle and package pair; dispatchNavigation
     * checks this one first.
     */
    public static boolean isPickUpBaidu(Context context) {
        return MapRouterNavUtils.isPickUp
            && Apollo.getToggle("hawaii_navi_pickup_setup").isEnabled()
            && (NavSettings.get(context).getDefaultPackage().equals("com.baidu.BaiduMap") ||
                NavSettings.get(context).getDefaultPackage().equals("com.baidu.navi"));
    }

    /**
     * Gives the navitype value for the pickup event; any other package, such as "local", yields an
     * empty string.
     */
    public static String getNaviTypeByPackage(String packageName) {
        switch (packageName) {
            case "com.autonavi.xmgd.navigator":
                return "amap";
            case "com.baidu.BaiduMap":
                return "baidu";
            case "com.baidu.navi":
                return "baidu";
            case "com.autonavi.minimap":
                return "amap";
            default:
                return "";
        }
    }

    public static void dispatchNavigation(FragmentActivity context, String packageName, LatLng destinationLatLng, String destinationName, NavCallback callback, boolean isValid, boolean defaultOptOpen) {
        // In either pickup case no app is launched: the navitype event is logged and the callback
        // completes; with a null callback nothing happens at all.
        if (isPickUpBaidu(context)) {
            if (callback != null) {
                EventLogger.event("map_nav_pickup_navitype")
                    .param("order_id",orderId)
                    .param("driver_id",driverId)
                    .param("navitype", getNaviTypeByPackage(packageName)).send();
                callback.onComplete();
            }
        } else if (isPickUpNavAmap(context)) {
            if (callback != null) {
                EventLogger.event("map_nav_pickup_navitype")
                    .param("order_id",orderId)
                    .param("driver_id",driverId)
                    .param("navitype", getNaviTypeByPackage(packageName)).send();
                callback.onComplete();
            }
        } else {
            // The isValid value travels on to tryLaunchNavApp, where it only picks "auto" or
            // "click" for the logged event.
            MapRouterNavUtils.navigateToApp(context, packageName, destinationLatLng, destinationName, callback, isValid, defaultOptOpen);
        }
    }


    public static boolean isSelfDesignStatusBarEnabled() {
        try {
            IToggle iToggle = Apollo.getToggle("hawaii_navi_hmi_status_bar");
            // True only when the toggle exists, is enabled and its show_self_design experiment
            // value is 1 (default 0); any exception from the lookup gives false.
            return iToggle != null && iToggle.isEnabled() && iToggle.getExperiment().getInt("show_self_design", 0) == 1;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static void navigateToApp(FragmentActivity activity, String packageName, LatLng destinationLatLng, String destinationName
            , NavCallback callback, boolean isValid, boolean defaultOptOpen) {
        // "local" is matched ignoring case and means in-app navigation.
        if (packageName.equalsIgnoreCase("local")) {
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            // If no launch succeeds, for example an unmatched package name or an app that is not
            // installed, the window reopens and a new listener replaces the current one.
            if (!tryLaunchNavApp(activity, packageName, destinationLatLng, destinationName, isValid)) {
                showSettingWindowAndListen(activity, destinationLatLng, destinationName, callback, defaultOptOpen);
                isNeedShowSelectedWindow = true;
                MapSettingWindowActivity.startSettingWindow(activity, defaultOptOpen, isSelfDesignStatusBarEnabled(), false);
            }
        }
    }

    /**
     * Each branch needs both a case-insensitive name match and the app being installed, otherwise
     * the result is false; destinationLatLng must be non-null because its toString is logged
     * before the launch.
     */
    public static boolean tryLaunchNavApp(Context context, String packageName, LatLng destinationLatLng, String destinationName, boolean defaultOptOpen) {
        if ("com.autonavi.minimap".equalsIgnoreCase(packageName) && NaviAppHelper.isAmapInstalled(context)) {
            EventLogger.event("map_d_amapmap_begin_ck")
                .param("order_id", orderId)
                .param("open_type", defaultOptOpen ? "auto" : "click")
                .param("destination", destinationLatLng.toString())
                .send();
            return launchAmap(context, destinationLatLng);
        } else if ("com.baidu.BaiduMap".equalsIgnoreCase(packageName) && NaviAppHelper.isBaiduMapInstalled(context)) {
            EventLogger.event("map_d_baidumap_begin_ck")
                .param("order_id", orderId)
                .param("open_type", defaultOptOpen ? "auto" : "click")
                .param("destination", destinationLatLng.toString()).send();
            return launchBaiduMap(context, destinationLatLng);
        } else if ("com.autonavi.xmgd.navigator".equalsIgnoreCase(packageName) && NaviAppHelper.isXmgdInstalled(context)) {
            EventLogger.event("map_d_amapnavi_begin_ck")
                .param("order_id", orderId)
                .param("open_type", defaultOptOpen ? "auto" : "click")
                .param("destination", destinationLatLng.toString())
                .send();
            return launchXmgdNavigator(context, destinationLatLng);
        } else if ("com.baidu.navi".equalsIgnoreCase(packageName) && NaviAppHelper.isPackageInstalled(context, packageName)) {
            EventLogger.event("map_d_baidunavi_begin_ck")
                .param("order_id", orderId)
                .param("open_type", defaultOptOpen ? "auto" : "click")
                .param("destination", destinationLatLng.toString()).send();
            return launchBaiduNavi(context, destinationLatLng, destinationName);
        }
        return false;
    }


    public static boolean launchAnyNavApp(Context context, LatLng latlng, String endName) {
        // Tries the four apps in a fixed order and returns true at the first start that succeeds;
        // an installed app whose start throws falls through to the next.
        if (NaviAppHelper.isAmapInstalled(context)) {
            if (launchAmap(context, latlng)) {
                return true;
            }
        }

        if (NaviAppHelper.isBaiduMapInstalled(context)) {
            if (launchBaiduMap(context, latlng)) {
                return true;
            }
        }
        if (NaviAppHelper.isXmgdInstalled(context)) {
            if (launchXmgdNavigator(context, latlng)) {
                return true;
            }
        }
        if (NaviAppHelper.isPackageInstalled(context, "com.baidu.navi")) {
            if (launchBaiduNavi(context, latlng, endName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean launchAmap(Context context, LatLng latlng) {
        try {
            // Latitude and longitude go in as separate query parameters; a null latlng throws
            // inside the try and yields false.
            String amapUrl = "androidamap://navi?sourceApplication=com.sdu.didi.gsui&lat=" + latlng.latitude
                    + "&lon=" + latlng.longitude + "&dev=0&style=2";

            Uri amapUri = Uri.parse(amapUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, amapUri);
            // NEW_TASK lets the start succeed from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Restricting the intent to this package means only that app can handle it; if none
            // can, startActivity throws and false is returned.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean launchBaiduNavi(Context context, LatLng latlng, String endName) {
        if (latlng == null) {
            return false;
        }
        try {
            if (endName == null) {
                // Avoids the literal text "null" in the URI: latitude 30.5, longitude 114.3 and a
                // null name give dest=30.5,114.3,&strategy=10.
                endName = "";
            }
            String bdUrl = "bdnavi://plan?coordType=gcj02&src=com.sdu.didi.gsui&dest=" + latlng.latitude + ","
                    + latlng.longitude + "," + endName + "&strategy=10";
            // No package is set here, so any app registered for the URI scheme may handle it.
            Intent intent = new Intent();
            intent.setData(Uri.parse(bdUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean launchBaiduMap(Context context, LatLng latlng) {
        if (latlng == null) {
            return false;
        }
        try {
            // The location holds latitude then longitude, and the coordinates are declared as
            // gcj02, as launchBaiduNavi also does.
            String bdUrl = "baidumap://map/navi?location=" + latlng.latitude + "," + latlng.longitude
                    + "&coord_type=gcj02&src=com.sdu.didi.gsui";
            Intent intent = new Intent();
            intent.setData(Uri.parse(bdUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean launchXmgdNavigator(Context context, LatLng latlng) {
        try {
            // Uses a custom action with a NAVI: data URI; latitude 39.9 and longitude 116.4 give
            // NAVI:116.4,39.9, and a null latlng is caught and returns false.
            Intent intent = new Intent("com.autonavi.xmgd.action.NAVIGATOR");
            // this navigator expects longitude before latitude
            intent.setData(Uri.parse("NAVI:" + latlng.longitude + "," + latlng.latitude));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
