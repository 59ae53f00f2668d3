/*
 * Provides the hosts, API paths and full URLs that the AgreementEntry interface asks for. Full
 * URLs join a host getter with a path getter whose value starts and ends with a slash, then pass
 * the result through NetRequestManager.formatHttpsUrl. Entries this app does not serve return
 * null, and a few return empty strings, so callers must handle both. The only fields are two push
 * constants.
 */
package z80;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AgreementEntry;
import com.didi.sdk.foundation.net.NetRequestManager;

/**
 * {@link AgreementEntry}的实现类。不🙆️用的API直接让它返回null
 */
@t00.ServiceRegistration(AgreementEntry.class)
public class HostConfig implements AgreementEntry {

    /**
     * Host and port returned by getPushHost and getPushPort.
     */
    public static final String DEFAULT_PUSH_HOST = "dpush.fleetcloud.example";
    public static final int    DEFAULT_PUSH_PORT = 25641;

    @Override
    public String formatUrl(@NonNull String url) {
        // Caller-supplied URLs go through the same formatter that the URL builders here use.
        return NetRequestManager.formatHttpsUrl(url);
    }

    @Override
    public String getBlankUrl() {
        return "";
    }

    @Override
    public String getApiHost() {
        // Same literal as getApiGatewayHost, but the URL builders read that getter, so a change
        // here alone does not move them.
        return "api.fleetcloud.example";
    }

    @Override
    public String getEmptyPath() {
        return "";
    }

    @Override
    public String getBackupHost() {
        // Callers receive null here and cannot build URLs from it.
        return null;
    }

    @Override
    public String getProxyHost() {
        return null;
    }

    @Override
    public String getReservedUrl() {
        return null;
    }

    @Override
    public String getTraceHost() {
        return null;
    }

    @Override
    public String getHermesApiPathV1() {
        return "/biz-api/v1/hermes/";
    }

    @Override
    public String getHermesApiPathV2() {
        return "/biz-api/v2/hermes/";
    }

    @Override
    public String getHermesUrlV1() {
        // Joins the gateway host with the v1 path; getHermesUrl below uses the v2 path instead,
        // giving host/biz-api/v2/hermes/.
        return NetRequestManager.formatHttpsUrl(getApiGatewayHost() + getHermesApiPathV1());
    }

    @Override
    public String getHermesUrl() {
        return NetRequestManager.formatHttpsUrl(getApiGatewayHost() + getHermesApiPathV2());
    }

    @Override
    public String getDriverV2Path() {
        return "/biz-api/v2/driver/";
    }

    @Override
    public String getDriverApiPath() {
        return "/biz-api/v1/driver/";
    }

    @Override
    public String getDriverApiUrl() {
        return NetRequestManager.formatHttpsUrl(getApiGatewayHost() + getDriverApiPath());
    }

    @Override
    public String getDriverPushUrl() {
        // Built from the v2 driver path on the gateway host, not from the push host or port.
        return NetRequestManager.formatHttpsUrl(getApiGatewayHost() + getDriverV2Path());
    }

    @Override
    public String getExtraHost() {
        return null;
    }

    @Override
    public String getPassportHost() {
        return "epassport.fleetcloud.example";
    }

    @Override
    public String getMsgGateHost() {
        return "msggate.fleetcloud.example";
    }

    @Override
    public String getPayHost() {
        return "pay.fleetcloud.example";
    }

    @Override
    public String getGuardHost() {
        return "guard.fleetcloud.example";
    }

    @Override
    public String getHdHost() {
        return "hd.fleetcloud.example";
    }

    @Override
    public String getApmHost() {
        return "apm.fleetcloud.example";
    }

    @Override
    public String getOmgupHost() {
        return "omgup.fleetcloud.example";
    }

    @Override
    public String getHdUrl() {
        // Ends in /d? so callers can append query parameters directly.
        return NetRequestManager.formatHttpsUrl(getHdHost() + "/d?");
    }

    @Override
    public String getShareTripsUrl() {
        return NetRequestManager.formatHttpsUrl(getGuardHost() + "/webapp/sharetrips/");
    }

    @Override
    public String getCallAlarmUrl() {
        // Already carries a scheme and still goes through the formatter.
        return NetRequestManager.formatHttpsUrl(
            "https://sfe-page.fleetcloud.example/fleetcloud-call-alarm/index.html");
    }

    @Override
    public int getPushPort() {
        return DEFAULT_PUSH_PORT;
    }

    @Override
    public String getSceneUrl(@NonNull String scene) {
        // Ignores the scene argument and always returns null.
        return null;
    }

    @Override
    public String getSceneHost(String scene) {
        return null;
    }

    @Override
    public String getMonitorUrl() {
        return null;
    }

    @Override
    public String getPushHost() {
        return DEFAULT_PUSH_HOST;
    }

    @Override
    public String getPushFallbackHost() {
        return null;
    }

    @Override
    public String getThirdPartyHost() {
        return null;
    }

    @Override
    public String getSecondaryHost() {
        return null;
    }

    @Override
    public String getExtraPath() {
        return null;
    }

    @Override
    public String getBizApiOtherPath() {
        return "/biz-api/v2/other/";
    }

    @Override
    public String getBizApiOtherUrl() {
        return NetRequestManager.formatHttpsUrl(getApiGatewayHost() + getBizApiOtherPath());
    }

    @Override
    public String getPassportLoginPath() {
        return "/passport/login/";
    }

    @Override
    public String getLoginPath() {
        // Aliases the passport login path, so both login URL builders share one path.
        return getPassportLoginPath();
    }

    @Override
    public String getPassportHostLoginUrl() {
        return NetRequestManager.formatHttpsUrl(getPassportHost() + getPassportLoginPath());
    }

    @Override
    public String getPassportLoginUrl() {
        // Gives the same result as getPassportHostLoginUrl because the two host getters return the
        // same literal; the results diverge if either host changes.
        return NetRequestManager.formatHttpsUrl(getEpassportHost() + getLoginPath());
    }

    @Override
    public String getSoterPath() {
        return "/gulfstream/soter/v1";
    }

    @Override
    public String getSoterFullUrl() {
        return NetRequestManager.formatHttpsUrl(getApiGatewayHost() + getSoterPath());
    }

    @Override
    public String getEpassportHost() {
        return "epassport.fleetcloud.example";
    }

    @Override
    public String getApiGatewayHost() {
        // Base host for the Hermes, driver, other and Soter URLs built in this class.
        return "api.fleetcloud.example";
    }
}
