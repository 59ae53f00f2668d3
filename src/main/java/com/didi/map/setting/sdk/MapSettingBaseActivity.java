package com.didi.map.setting.sdk;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DriverInfoProvider;

/**
 * A map settings page: it reads the driver's map settings ({@link #settingParams}) as it opens and
 * saves them as it leaves the foreground; it also tells whether a settings window is showing.
 */
public class MapSettingBaseActivity extends FragmentActivity {

    /** The map settings a page shows and changes. */
    public static class SettingParams {
        /** Map direction: 1 heading up, 2 north up. */
        public int viewModel;
        /** Voice guidance on. */
        public boolean broadCast;
        /** Traffic on the map. */
        public boolean traffic;
    }

    private static boolean windowShowing;

    public SettingParams settingParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapSettingPreferences prefs = MapSettingPreferences.getInstance(this);
        settingParams = new SettingParams();
        settingParams.viewModel = prefs.getViewModel();
        settingParams.broadCast = prefs.isBroadcast();
        settingParams.traffic = prefs.isTraffic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MapSettingPreferences prefs = MapSettingPreferences.getInstance(this);
        prefs.setViewModel(settingParams.viewModel);
        prefs.setBroadcast(settingParams.broadCast);
        prefs.setTraffic(settingParams.traffic);
    }

    /** Whether a quick settings window is on screen (other map windows wait for it). */
    public static boolean isWindowShowing() {
        return windowShowing;
    }

    public void updateWindowShowing(boolean showing) {
        windowShowing = showing;
    }

    public String getDriverId() {
        return DriverInfoProvider.getInstance().getId();
    }

    /** The tracking name of a map direction. */
    public String viewModelToString(int viewModel) {
        return viewModel == 1 ? "follow_car" : "always_north";
    }
}
