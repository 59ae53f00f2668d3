/*
 * Answers DeviceInfoApi device and locale queries by delegating to DeviceInfo, SystemUtil,
 * SysUtil, RegionUtil and LanguageManager, and keeps no state of its own. Lookups that need a
 * context take the app context from the AppContextProvider singleton on each call.
 */
package z80;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.DeviceInfoApi;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.tools.utils.RegionUtil;
import com.didi.sdk.tools.utils.SysUtil;
import com.peltelin.driver.other.lang.LanguageManager;

import java.util.Locale;

import s40.DeviceInfo;

@t00.ServiceRegistration(DeviceInfoApi.class)
public class DeviceInfoProvider implements DeviceInfoApi {
    @Override
    public String getDeviceId() {
        // The device id lookup needs a context, taken from the registered AppContextProvider at
        // each call.
        return DeviceInfo.getDeviceId(AppContextProvider.getInstance().getAppContext());
    }

    @Override
    public String getChannelId() {
        // The same channel id source that AppInfoImpl appends to its user-agent.
        return SystemUtil.getChannelId();
    }

    @Override
    public String getLanguage() {
        return LanguageManager.getInstance().getCurrentLanguage();
    }

    @Nullable
    @Override
    public Locale getLocale() {
        return LanguageManager.getInstance().getCurrentLocale();
    }

    @Override
    public String getRegionCode() {
        return RegionUtil.getRegion();
    }


    @Override
    public String getDeviceBrand() {
        return DeviceInfo.getDeviceBrand(AppContextProvider.getInstance().getAppContext());
    }

    @Override
    public String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }

    @Nullable
    @Override
    public String getMacAddress() {
        // Declared nullable, so callers must handle a missing address.
        return SysUtil.getMacAddress(AppContextProvider.getInstance().getAppContext());
    }

    @Nullable
    @Override
    public String getCurrentLanguage() {
        // Returns the same LanguageManager value as getLanguage; only this variant is declared
        // nullable.
        return LanguageManager.getInstance().getCurrentLanguage();
    }
}
