package com.didi.sdk.business.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;

import config.BuildConfig;

/**
 * The build variant of the app and what follows from it: the flavor ("hh" or "kf", see
 * {@link BuildConfig}), the app's name, package and version.
 */
public class AbTestConfig {

    public static final String FLAVOR_HXZ = "hxz";
    public static final String FLAVOR_DLL = "dll";

    private static final AbTestConfig INSTANCE = new AbTestConfig(BuildConfig.FLAVOR_HH);

    /** Kotlin callers read it as a property. */
    public static final AbTestConfig instance = INSTANCE;

    private final String flavor;

    AbTestConfig(String flavor) {
        this.flavor = flavor;
    }

    public static AbTestConfig getInstance() {
        return INSTANCE;
    }

    /** The app (HHDriverApplication), or the context the app registered when that is not the app. */
    public static Context getContext() {
        Context app = HHDriverApplication.getInstance();
        return app != null ? app : AppContextProvider.getInstance().getAppContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public String getFlavor() {
        return flavor;
    }

    public boolean isHxz() {
        return FLAVOR_HXZ.equals(flavor);
    }

    public boolean isDll() {
        return FLAVOR_DLL.equals(flavor);
    }

    public String getAppName() {
        return getContext().getString(R.string.app_name);
    }

    public String getPackageName() {
        return getContext().getPackageName();
    }

    public String getVersionName() {
        try {
            Context context = getContext();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The company that runs this app; the login config may name another once the driver signs in. */
    public String getCompanyId() {
        return getContext().getString(R.string.COMPANY_ID);
    }

    public boolean isDebuggable() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // The flavor's settings, from res/values/strings_foundation.xml (ab_*).

    private static String string(int id) {
        return getContext().getString(id);
    }

    private static boolean flag(int id) {
        return getContext().getResources().getBoolean(id);
    }

    /** Colour of the highlighted part of the server's texts, as "#RRGGBB". */
    public String getHighlightColor() {
        return string(R.string.ab_highlight_color);
    }

    /** How the highlighted ({}-enclosed) parts of a server text look: colour (0 keeps it), size in dp (0 keeps it), bold. */
    public static final class RichTextStyle {
        public final int color;
        public final int sizeDp;
        public final boolean bold;

        public RichTextStyle(int color, int sizeDp, boolean bold) {
            this.color = color;
            this.sizeDp = sizeDp;
            this.bold = bold;
        }
    }

    /** How the highlighted parts of server texts (cancel rules, reassign notes) look: the highlight colour, bold. */
    public RichTextStyle getRichTextStyle() {
        int color;
        try {
            color = android.graphics.Color.parseColor(getHighlightColor());
        } catch (RuntimeException e) {
            color = 0;
        }
        return new RichTextStyle(color, 0, true);
    }

    public int getThemeColor() {
        return getContext().getResources().getColor(R.color.ab_theme_color, null);
    }

    public int getTagTextColor() {
        return getContext().getResources().getColor(R.color.ab_tag_text_color, null);
    }

    public String getGradientStartColor() {
        return string(R.string.ab_gradient_start_color);
    }

    public String getGradientEndColor() {
        return string(R.string.ab_gradient_end_color);
    }

    public String defaultBackgroundColor() {
        return string(R.string.ab_default_background_color);
    }

    public String getChannel() {
        return string(R.string.ab_channel);
    }

    public String getAppId() {
        return string(R.string.ab_app_id);
    }

    public String getProductId() {
        return string(R.string.ab_product_id);
    }

    public String getAccessKeyId() {
        return string(R.string.ab_access_key_id);
    }

    public String getAccessKey() {
        return string(R.string.ab_access_key);
    }

    public String getPlatformType() {
        return string(R.string.ab_platform_type);
    }

    public String getBizType() {
        return string(R.string.ab_biz_type);
    }

    public int getMapBizType() {
        return getContext().getResources().getInteger(R.integer.ab_map_biz_type);
    }

    public String getWxAppId() {
        return string(R.string.ab_wx_app_id);
    }

    public String getImAppKey() {
        return string(R.string.ab_im_app_key);
    }

    public String getImServerUrl() {
        return string(R.string.ab_im_server_url);
    }

    public boolean isEnabled() {
        return flag(R.bool.ab_enabled);
    }

    public boolean isMsgEnabled() {
        return flag(R.bool.ab_msg_enabled);
    }

    public boolean isTaxiTheme() {
        return flag(R.bool.ab_taxi_theme);
    }

    public boolean isDefaultTheme() {
        return flag(R.bool.ab_default_theme);
    }

    public boolean isDriverThemeEnabled() {
        return flag(R.bool.ab_driver_theme_enabled);
    }

    public boolean isNewDriverTheme() {
        return flag(R.bool.ab_new_driver_theme);
    }

    public boolean isNewLayout() {
        return flag(R.bool.ab_new_layout);
    }

    public boolean isNewGrabLayout() {
        return flag(R.bool.ab_new_grab_layout);
    }
}
