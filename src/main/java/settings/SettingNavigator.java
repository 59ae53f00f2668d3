package settings;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.PageRouter;

/**
 * Opens the app's settings. The module's own screens are not part of the app, so this opens its web page on the app's
 * web host.
 */
public final class SettingNavigator {

    private static final SettingNavigator INSTANCE = new SettingNavigator();

    public static SettingNavigator getInstance() {
        return INSTANCE;
    }

    /** True when a page was opened. */
    public boolean openSetting(Context context) {
        return PageRouter.getInstance().openWebPage(context, HostResolver.getInstance().getDefaultUrl() + "/setting");
    }
}
