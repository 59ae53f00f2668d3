/*
 * Tracks whether the driver runs on the primary or the secondary source, and switches every
 * dependent host setting to match. setDriverSourceType maps a source type to a flag.
 * onSourceTypeChanged then stores that flag, swaps this class's base host, and tells the settings,
 * address lookup, navigation URL and route parameter configs to switch as well. The report status
 * and user location URLs are built from the current base host on each call, so they follow the
 * latest switch.
 */
package z7;

import com.didi.hawiinav.outer.navigation.NavUrlSwitch;
import com.didi.map.setting.sdk.SettingDomainConfig;
import com.didi.navi.outer.json.DriverRouteParamReq;

import a8.RouteParams;

import df0.PoiDomainConfig;

import n8.MapRouterLog;

import z6.PoiServerConfig;

public class BizSourceManager {

    public static final String PRIMARY_HOST = "https://map-api.fleettwo.example";
    public static final String SECONDARY_HOST = "https://map-api.fleetone.example";

    public static final String TAG = "BizSourceManager";
    public static BizSourceManager instance;
    /**
     * This starts on the primary host, matching primarySource, until a switch happens.
     */
    public String baseHost = PRIMARY_HOST;
    public boolean primarySource = true;

    public static BizSourceManager getInstance() {
        if (instance == null) {
            synchronized (BizSourceManager.class) {
                if (instance == null) {
                    instance = new BizSourceManager();
                }
            }
        }
        return instance;
    }

    public static final String reportStatusPath = "/driver/reportstatus/";
    public static final String USER_LOCATION_PATH = "/navi/v1/userlocation/";

    public static void setDriverSourceType(DriverRouteParamReq.DriverSourceType sourceType) {
        MapRouterLog.logInfo(TAG, "setDriverSourceType, sourceType:" + sourceType);
        // Only SourceTypeHxz selects the secondary source. Every other value, including null,
        // selects the primary one.
        if (sourceType == DriverRouteParamReq.DriverSourceType.SourceTypeHxz) {
            getInstance().onSourceTypeChanged(false, "setDriverSourceType:" + sourceType);
        } else {
            getInstance().onSourceTypeChanged(true, "setDriverSourceType:" + sourceType);
        }
    }

    public String getReportStatusUrl() {
        return baseHost + reportStatusPath;
    }

    public String getUserLocationUrl() {
        return baseHost + USER_LOCATION_PATH;
    }

    public boolean isPrimarySource() {
        return primarySource;
    }

    /**
     * Each call applies every toggle again, even when the flag does not change.
     */
    public final void onSourceTypeChanged(boolean newIsPrimary, String refer) {
        MapRouterLog.logInfo(TAG, "onSourceTypeChanged, isPrimary:" + newIsPrimary + ", refer:" + refer);
        primarySource = newIsPrimary;
        // The settings move together in pairs. The primary source puts PoiServerConfig on its
        // alternate hosts, and the secondary source puts it on its default ones. Route parameters
        // always get SourceTypeHonghu on this branch, so any non-Hxz type passed to
        // setDriverSourceType is recorded as Honghu.
        if (newIsPrimary) {
            baseHost = PRIMARY_HOST;
            SettingDomainConfig.usePrimaryDomain();
            PoiServerConfig.useAltDomain();
            PoiDomainConfig.useDefaultDomain();
            NavUrlSwitch.domainToggle(false);
            RouteParams.getInstance().setDriverSourceType(DriverRouteParamReq.DriverSourceType.SourceTypeHonghu);
        } else {
            baseHost = SECONDARY_HOST;
            SettingDomainConfig.useSecondaryDomain();
            PoiServerConfig.useDefaultDomain();
            PoiDomainConfig.useAlternateDomain();
            NavUrlSwitch.domainToggle(true);
            RouteParams.getInstance().setDriverSourceType(DriverRouteParamReq.DriverSourceType.SourceTypeHxz);
        }
    }

}
