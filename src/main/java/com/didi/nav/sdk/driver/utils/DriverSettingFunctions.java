package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.setting.sdk.MapQuickSettingWindowActivity;
import com.didi.map.setting.sdk.MapSettingManager;

import drivernav.DriverNaviController;

/**
 * The map settings as the driver's navigation applies them: voice (mode 2: off), night, traffic;
 * the quick setting window.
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

    /** The navigation ended: its quick settings listener goes. */
    public static void restoreSettings(Context context) {
        fullVisionListener = null;
    }
}
