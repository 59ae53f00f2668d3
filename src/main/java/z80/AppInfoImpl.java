/*
 * Supplies app identity, branding and user-agent values to the SDK through the SensorCollector
 * interface it is registered for. Most getters pass straight through to AppConfig, ProductConfig,
 * DeviceInfo or fixed literals. Brand checks compare the package name against two known package
 * constants. Three mutable fields cache the main color, the first color and the fixed part of the
 * user-agent, each filled on its first read. Context-based lookups go through the
 * AppContextProvider singleton, so a provider must be registered before they run.
 */
package z80;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.ProductConfig;
import com.didi.sdk.business.api.SensorCollector;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.util.SystemUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.util.DeviceUtil;

import s40.DeviceInfo;
import w80.AppConfig;

/**
 * 各种AppInfo信息的代理实现类
 */
@t00.ServiceRegistration(SensorCollector.class)
public class AppInfoImpl implements SensorCollector {

    /**
     * Package names that mark the two multi-brand builds; isDanlaileApp and isYoudichuzuApp
     * compare them against getPackageName().
     */
    public static final String DANLAILE_PACKAGE = "com.peltelin.danlaile.driver";
    public static final String YOUDICHUZU_PACKAGE = "com.peltelin.youdichuzu.driver";
    /**
     * Returned by getOptionalAppId only when AppConfig reports a test environment.
     */
    public static final String DEFAULT_APP_ID = "2010000001";

    /**
     * Color caches where 0 means not yet loaded; a resource color whose value really is 0 is
     * therefore read from resources again on every call.
     */
    public int mainColorCache = 0;
    public int firstColorCache = 0;
    /**
     * Holds the fixed part of the user-agent; null or empty means getUserAgent rebuilds it.
     */
    public String cachedUserAgent = null;

    @Override
    public String getProductId() {
        return ProductConfig.getInstance().getBusinessId();
    }

    @Override
    public String getVersionName() {
        return DeviceInfo.getVersionName(AppContextProvider.getInstance().getAppContext());
    }

    @Override
    public String getVersionCode() {
        // The int version code becomes a string by concatenation with an empty string, e.g. 45
        // becomes "45".
        return DeviceInfo.getVersionCode(AppContextProvider.getInstance().getAppContext()) + "";
    }

    @Override
    public String getOriginId() {
        return "";
    }

    @Override
    public String getTerminalId() {
        return "";
    }

    @Override
    public String getPlatformType() {
        return "2";
    }

    @NonNull
    @Override
    public String getPackageName() {
        return DeviceInfo.getPackageName();
    }

    @Override
    public int getPlatformTypeInt() {
        return AppConfig.getPlatformTypeInt();
    }

    @Override
    public String getPlatformCode() {
        return "5";
    }

    @Override
    public int getPlatformCodeInt() {
        try {
            // Parses the string code, so "5" gives 5; a code that is not a decimal integer, for
            // example from an override, yields 0 instead of throwing.
            return Integer.parseInt(getPlatformCode());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getBizType() {
        return AppConfig.getBizType();
    }

    @Override
    public String getAppIdValue() {
        return AppConfig.getAppIdString();
    }

    @Override
    public String getWxKeyValue() {
        return AppConfig.getWxKey();
    }

    @Override
    public String getAppIdResource() {
        // Reads the APP_ID string resource, whereas getAppIdValue asks AppConfig, so the two
        // values come from separate sources.
        return AppContextProvider.getInstance().getAppContext().getString(R.string.APP_ID);
    }

    @Override
    @NonNull
    public String getBizPackageName() {
        return AppConfig.getBizPackageName();
    }

    @Override
    public boolean isHuaxiaozhuApp() {
        // Unlike the other brand checks, this reads the package name from AbTestConfig rather than
        // DeviceInfo, so it can disagree with getPackageName().
        return "com.huaxiaozhu.driver".equals(AbTestConfig.getInstance().getPackageName());
    }

    @Override
    public boolean isMultiBrandApp() {
        // True when the package matches either brand constant; it drives getMultiBrandFlag and the
        // union suffix in buildUserAgent.
        return isDanlaileApp() || isYoudichuzuApp();
    }

    @Override
    public boolean isDanlaileApp() {
        return DANLAILE_PACKAGE.equals(getPackageName());
    }

    @Override
    public boolean isYoudichuzuApp() {
        return YOUDICHUZU_PACKAGE.equals(getPackageName());
    }

    /**
     * @return 0：不是， 1：是
     */
    @Override
    public int getMultiBrandFlag() {
        return isMultiBrandApp() ? 1 : 0;
    }

    @Override
    public String getPageJumpUriScheme() {
        return AppConfig.getPageJumpUriScheme();
    }

    @NonNull
    @Override
    public String getMainColorValue() {
        return AppConfig.getMainColor();
    }


    @Override
    @NonNull
    public String getFirstColorName() {
        return AppConfig.getFirstColorName();
    }

    @Override
    public int getMainColorInt() {
        // Loads on the first call; later calls reuse the cached ARGB int.
        if (mainColorCache == 0) {
            mainColorCache = AppContextProvider.getInstance().getAppContext().getResources().getColor(R.color.main_color);
        }
        return mainColorCache;
    }

    @Override
    public int getFirstColorInt() {
        if (firstColorCache == 0) {
            firstColorCache = AppContextProvider.getInstance().getAppContext().getResources().getColor(R.color.first_color);
        }
        return firstColorCache;
    }

    @Nullable
    @Override
    public String getUserAgent() {
        // Only the fixed part is cached. For version 1.2.3 with code 45 the prefix starts
        // 1.2.3(45)- and continues with flavor, build type, release channel and the bracketed
        // config values.
        if (TextUtil.isEmpty(cachedUserAgent)) {
            cachedUserAgent = getVersionName()
                + "(" + getVersionCode() + ")"
                + "-" + AppConfig.getFlavor()
                + "-" + AppConfig.getBuildType()
                + "-" + AppConfig.getReleaseChannel()
                + "-bizType(" + AppConfig.getBizType() + ")"
                + "-appId(" + AppConfig.getAppIdString() + ")"
                + "-companyId(" + AppConfig.getCompanyId() + ")"
                + "-msgGateType(" + AppConfig.getMsgGateType() + ")"
                + "-wxKey(" + AppConfig.getWxKey() + ")";
        }
        // The passport channel is appended on every call and is never cached, so a changed channel
        // id shows up without clearing cachedUserAgent.
        return cachedUserAgent + "-passportChannel(" + SystemUtil.getChannelId() + ")";
    }

    @Override
    @NonNull
    public String getCompanyId() {
        return AppConfig.getCompanyId();
    }

    @Override
    public int getMsgGateAppType() {
        return AppConfig.getMsgGateAppTypeInt();
    }

    @Override
    public int getAboutLogoRes() {
        return R.drawable.ic_about_us_logo;
    }

    @Override
    public boolean isSpecialAppId() {
        // Exact string match against one fixed id, so an id written with leading zeros or spaces
        // does not count.
        return "130001".equals(AppConfig.getAppIdString());
    }

    @Override
    public String getAboutUrl() {
        return AppConfig.getAboutUrl();
    }

    @Override
    public String getDriverPath() {
        // Reports the default market channel from AppConfig as the driver path.
        return AppConfig.getDefaultMarketChannel();
    }

    @Override
    public String getTerminalIdValue() {
        return AppConfig.getTerminalIdValue();
    }

    @Override
    public String getFlavor() {
        return AppConfig.getFlavor();
    }

    @DrawableRes
    @Override
    public int getLauncherIcon() {
        return R.drawable.ic_launcher;
    }

    @Override
    public String getMvpPlatformPath() {
        // Yields mvpdriver/Android; buildUserAgent appends the device model directly after it with
        // no separator.
        return "mvpdriver" + "/" + "Android";
    }

    @Override
    public String buildUserAgent() {
        // Stays empty unless the app is a multi-brand build, in which case the union suffix ends
        // the agent.
        String useFlag = "";
        if (isMultiBrandApp()) {
            useFlag = "_union_app";
        }
        String agent = DeviceUtil.getDeviceModel(AppContextProvider.getInstance().getAppContext());

        // The company id is inserted only while this config switch reads as on.
        if (ConfigManager.getInstance().getSwitchValue("hhdriver_ua_rule_change", true).isOn()) {
            agent = insertFlavorIntoUserAgent(agent);
        }

        // With device model text M on a multi-brand package, the result is
        // mvpdriver/AndroidM_union_app.
        return getMvpPlatformPath() + agent + useFlag;
    }

    /**
     * Inserts the company id, not the flavor, after the first occurrence of the marker token and
     * adds an underscore after the id; any later occurrences stay as they are. An empty agent, an
     * empty company id or an agent without the marker comes back unchanged.
     */
    public final String insertFlavorIntoUserAgent(String agent) {
        String flavor = getCompanyId();
        if (TextUtil.isEmpty(agent) || TextUtil.isEmpty(flavor)) {
            return agent;
        }
        return agent.replaceFirst("_didigsui_", "_didigsui_" + flavor + "_");
    }

    @Override
    public String getTrackerId() {
        return EventTracker.getInstance().getTrackingId();
    }

    @Override
    public String getHermesUrl() {
        return ProductConfig.getInstance().getHermesPath();
    }

    @Override
    public boolean isDebuggable() {
        return HHDriverApplication.getInstance().isDebuggable();
    }

    @Override
    public String getOptionalAppId() {
        // Outside test environments the result is an empty string rather than null.
        return AppConfig.isTestEnv() ? DEFAULT_APP_ID : "";
    }
}
