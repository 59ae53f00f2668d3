package com.didi.nav.sdk.driver.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.setting.sdk.MapQuickSettingWindowActivity;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.MapSettingWindowActivity;
import com.didi.map.setting.sdk.NavSettings;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didichuxing.omega.sdk.Omega;

import drivernav.DriverNaviController;

import org.greenrobot.eventbus.EventBus;

import y8.OpenNavEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The driver's map settings as the navigation takes them (voice, mode 2: off; night; traffic; map
 * mode), and the quick-settings window of the navigation.
 */
public final class DriverSettingFunctions {

    /** Told when the map's full-vision setting changes in the quick settings. */
    public interface FullVisionListener {
        void onFullVisionChanged(boolean isFullVision);
    }

    /** The listener of the quick settings of the running navigation. */
    public static FullVisionListener fullVisionListener;

    private DriverSettingFunctions() {
    }

    /**
     * Opens the quick-settings window over the navigation (from a page, with the navigation's map
     * type, the navigation's and the page's order, where it was opened from); tracked.
     */
    public static void openQuickSetting(Context context, int navMapType, String navOrderId, String orderId,
            boolean fullScreen, String fromTag, int preMapId, int reportSource) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("nav_order_id", navOrderId);
        attrs.put("map_type", navMapType);
        attrs.put("pre_map", preMapId);
        attrs.put("source", reportSource);
        Omega.trackEvent("map_quick_setting_ck", attrs);
        if (context instanceof FragmentActivity) {
            MapQuickSettingWindowActivity.startSettingWindow((FragmentActivity) context,
                    MapSettingManager.getInstance(context).isNightMode(), fromTag, fullScreen, false);
        }
    }

    /** The driver's settings into the navigation and its map; marks them applied. */
    public static void applyNavSettings(Context context, DiDiNavigationContract.Presenter presenter, DidiMap map,
            boolean night, boolean moveBlocked) {
        MapSettingManager settings = MapSettingManager.getInstance(context);
        if (map != null) {
            map.setTrafficEnabled(settings.isTrafficEnabled());
        }
        applyNavSettings(context, presenter);
    }

    /** The driver's voice and map mode into the navigation; marks them applied. */
    public static void applyNavSettings(Context context, DiDiNavigationContract.Presenter presenter) {
        MapSettingManager settings = MapSettingManager.getInstance(context);
        if (presenter != null) {
            int voiceMode = settings.getVoicePlayMode();
            presenter.setNGVoicePlayMode(voiceMode == 1 ? 2 : voiceMode);
            presenter.setMapMode(settings.getMapMode());
        }
        settings.applyNavSettings();
    }

    /** Settings changed while navigating: applied again. */
    public static void applySettings(Context context, DiDiNavigationContract.Presenter presenter) {
        applyNavSettings(context, presenter);
    }

    /** The navigation page left: the settings window does not follow the trip any more. */
    public static void unregisterSettings(Context context) {
        MapSettingManager.getInstance(context).setShowInTrip(false);
    }

    /** The navigation page left: its quick-settings window closes. */
    public static void resetSettings(Context context) {
        MapQuickSettingWindowActivity.finishSettingWindow();
    }

    /** Opens the navigation settings of an order (the page's settings window, scene 2). */
    public static void openNavDetail(Context context, String orderId, boolean fromButton, int scene) {
        trackOpen("map_order_nav_setting_ck", orderId, fromButton);
        listenForOrderNavPath(context, orderId, false);
        MapSettingManager.getInstance(context).openSetting(context, scene);
    }

    /** Opens the driver's navigation settings for an order (auto-opened or tapped); scene 1. */
    public static void openDriverSetting(Context context, String orderId, boolean isAuto, boolean fromButton) {
        trackOpen("map_order_driver_setting_ck", orderId, fromButton);
        listenForOrderNavPath(context, orderId, isAuto);
        MapSettingManager.getInstance(context).openSetting(context, 1);
    }

    /**
     * The navigation app the driver picks in the settings window opened for an order becomes the
     * order's navigation path, and the order page is asked to start the navigation in it
     * (OpenNavEvent); closing the window without a pick changes neither.
     */
    private static void listenForOrderNavPath(Context context, final String orderId, final boolean isAuto) {
        final Context appContext = context.getApplicationContext();
        LocalBroadcastManager.getInstance(appContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(this);
                if (!intent.getBooleanExtra("isValid", false)) {
                    return;
                }
                String path = intent.getBooleanExtra(MapSettingWindowActivity.EXTRA_IS_ORDER, false)
                        ? NavSettings.get(appContext).getDefaultType() : NavSettings.get(appContext).getDefaultPackage();
                MapSettingManager.getInstance(appContext).setNavPathForOrder(path, orderId);
                EventBus.getDefault().post(new OpenNavEvent(isAuto, path));
            }
        }, new IntentFilter(MapSettingWindowActivity.ACTION_SELECTED));
    }

    /** Opens the order's navigation settings (a car-pool order's own navigation choice); scene 3. */
    public static void openOrderNav(Context context, String orderId, boolean isAuto, boolean fromButton) {
        trackOpen("map_order_nav_open_ck", orderId, fromButton);
        MapSettingManager.getInstance(context).openSetting(context, 3);
    }

    private static void trackOpen(String eventId, String orderId, boolean fromButton) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("button", fromButton ? 1 : 0);
        Omega.trackEvent(eventId, attrs);
    }

    /** Whether the navigation map is at night now. */
    public static boolean isNightMode(Context context) {
        return MapSettingManager.getInstance(context).isNightMode();
    }

    /** Voice mode 2 turns the voice off; any other mode is the play mode, with the voice on. */
    public static void applyVoiceMode(Context context, DriverNaviController controller) {
        if (controller == null) {
            return;
        }
        int mode = MapSettingManager.getInstance(context).getVoicePlayMode();
        if (mode == 2) {
            controller.setVoiceEnabled(false);
        } else {
            controller.setNGVoicePlayMode(mode);
            controller.setVoiceEnabled(true);
        }
    }

    /** The stored settings onto the controller: night, voice. */
    public static void initSettings(Context context, DriverNaviController controller) {
        controller.setNightMode(isNightMode(context));
        applyVoiceMode(context, controller);
    }

    /** The quick settings for a navigation: the map's traffic as stored, the listener of full vision. */
    public static void initQuickSetting(Context context, DriverNaviController controller, DidiMap map,
                                        boolean showTraffic, boolean fullVision, FullVisionListener listener) {
        fullVisionListener = listener;
        if (showTraffic) {
            map.setTrafficEnabled(MapSettingManager.getInstance(context).isTrafficEnabled());
        }
    }

    /** Opens the quick setting window over the page (its night mode, the scene as the window's tag). */
    public static void showQuickSettingWindow(Context context, String traceId, String scene, String orderId,
                                              boolean isOrder, String source, int bizType, String sceneId) {
        if (context instanceof FragmentActivity) {
            MapQuickSettingWindowActivity.startSettingWindow((FragmentActivity) context, isNightMode(context), scene,
                    false, false);
        }
    }

    /** The navigation ended: its quick settings listener goes and the settings window leaves the trip. */
    public static void restoreSettings(Context context) {
        fullVisionListener = null;
        MapSettingManager.getInstance(context).setShowInTrip(false);
    }

    static boolean isActivity(Context context) {
        return context instanceof Activity;
    }
}
