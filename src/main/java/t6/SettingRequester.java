/*
 * Declares the settings sync operations: pushing local settings to the server and fetching server
 * settings, with or without a result callback; SettingModel implements it.
 */
package t6;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.SettingStore;
import settingapi.DriverInfo;

public interface SettingRequester {
    void pushSettingData(SettingStore settingStore, DriverInfo driverInfo, MapSettingData mapSettingData);

    void requestSettingData(SettingStore settingStore, DriverInfo driverInfo);

    void requestSettingDataWithCallback(SettingStore settingStore, DriverInfo driverInfo,
            SettingModel.RequestCallback2 requestCallback2);
}
