package navikey;

import com.didi.sdk.business.api.AbTestConfig;

/** The key the navigation SDK knows the app by: the app's package name. */
public final class NaviKeyProvider {

    private NaviKeyProvider() {
    }

    public static String getAppKey() {
        return AbTestConfig.getInstance().getPackageName();
    }
}
