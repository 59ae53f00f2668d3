/*
 * Supplies HTTP-DNS settings for a device wrapper: a fixed host list and resolver URL, with
 * HTTP-DNS on for every context and debug off. Subclasses provide only the user id, business id
 * and app type. getHttpDnsSettings builds a new settings object on each call.
 */
package dnsconfig;

import android.content.Context;

import com.didi.sdk.netintegration.basecore.DeviceWrapper;

import java.util.Arrays;

import httpdns.HttpDnsSettings;

public abstract class HttpDnsConfig implements DeviceWrapper {

    /**
     * 域名
     */
    public static final String[] HOST_NAMES = {
            "api.alpha-ride.example",
            "hdns.beta-ride.example",
            "ucenter.beta-ride.example",
            "trainapi.gamma-tech.example",
            "res.gamma-tech.example",
            "passport.beta-ride.example",
            "omgup.gamma-tech.example",
            "catchdata.gamma-tech.example",
            "map.beta-ride.example",
            "dpush.alpha-ride.example",
            "d-push.alpha-ride.example",
            "conf.beta-ride.example",
            "epassport.beta-ride.example",
            "locstorage.map.gamma-tech.example",
            "as.gamma-tech.example",
            "msggate.gamma-tech.example",
            "lion.delta-lift.example",
            "lifecircle.am.gamma-tech.example",
            "mpx.gamma-tech.example",
            "security.gamma-tech.example"
    };

    /**
     * 线上地址
     */
    public static final String HTTPDNS_URL = "https://hd.gamma-tech.example/d?";

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public abstract String getUid();

    @Override
    public String getSecret() {
        // The base class supplies no secret; subclasses may override this.
        return null;
    }

    @Override
    public abstract int getBusinessId(Context context);

    @Override
    public abstract int getAppType();

    @Override
    public HttpDnsSettings getHttpDnsSettings() {
        HttpDnsSettings settings = new HttpDnsSettings();
        settings.apolloName = "httpdns_android_driver";
        settings.requestHttpDnsUrl = HTTPDNS_URL;
        // Arrays.asList gives a fixed-size list backed by HOST_NAMES, so adding or removing hosts
        // through it throws, and element writes would change the shared array.
        settings.hostNames = Arrays.asList(HOST_NAMES);
        return settings;
    }

    @Override
    public boolean shouldUseHttpDns(Context context) {
        // Returns true whatever context is passed, so the argument is not read.
        return true;
    }
}
