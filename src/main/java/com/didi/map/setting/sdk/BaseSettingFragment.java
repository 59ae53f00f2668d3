package com.didi.map.setting.sdk;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.sdk.business.api.DriverInfoProvider;

/**
 * Base of the map settings dialogs that change the driver's map settings: reads them from the
 * settings store ({@link #settingStore}) as it is created into {@link #settingData}, and writes them
 * back as it is destroyed when the arguments ask for storage ("isUseStorage").
 */
public abstract class BaseSettingFragment extends BaseDialogFragment {

    public MapSettingPreferences settingStore;
    public MapSettingData settingData;
    public boolean useStorage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        useStorage = bundle != null && bundle.getBoolean("isUseStorage", false);
        settingStore = MapSettingPreferences.getInstance(requireContext());
        settingData = settingStore.getSettingData();
    }

    @Override
    public void onDestroy() {
        if (useStorage && settingStore != null && settingData != null) {
            settingStore.setSettingData(settingData);
        }
        super.onDestroy();
    }

    /** Records whether this settings dialog is on screen. */
    public void reportVisibility(boolean visible) {
        MapSettingSdkSwitchUtil.log("BaseSettingFragment", "reportVisibility " + visible);
        if (settingStore != null) {
            settingStore.setQuickSettingVisible(visible);
        }
    }

    public String getDriverId() {
        return DriverInfoProvider.getInstance().getId();
    }

    /** The tracking name of a map direction. */
    public String getViewModelName(int viewModel) {
        return viewModel == 1 ? "follow_car" : "always_north";
    }
}
