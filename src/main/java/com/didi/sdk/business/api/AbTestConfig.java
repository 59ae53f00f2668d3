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

    public static Context getContext() {
        return HHDriverApplication.getInstance();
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
}
