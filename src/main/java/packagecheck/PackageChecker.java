/*
 * Wraps one or more apk paths in AppInfoBean records tagged with this app's package name, then
 * hands the list to LegacyNavigator.navigate and returns its boolean result.
 */
package packagecheck;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import navigator.LegacyNavigator;

import navbean.PackageBean;
import navbean.AppInfoBean;

public class PackageChecker {
    /**
     * A null or empty path list still reaches navigate, as an empty list.
     */
    public static boolean checkPackages(Context context, List<String> paths) {
        List<AppInfoBean> appInfoBeans = new ArrayList<>();
        String appId = context.getPackageName();

        if (paths != null && paths.size() != 0) {
            for (String path : paths) {
                appInfoBeans.add(new AppInfoBean(appId, path));
            }
        }

        return LegacyNavigator.navigate(context, appInfoBeans);
    }


    public static boolean checkPackageWithInfo(Context context, String apkPath, PackageBean packageBeanNeeded) {
        List<AppInfoBean> appInfoBeans = new ArrayList<>();

        String appId = context.getPackageName();

        // Without package details, only the app id and path are recorded.
        if (packageBeanNeeded == null) {
            AppInfoBean appInfoBean = new AppInfoBean(appId, apkPath);
            appInfoBeans.add(appInfoBean);
        } else {
            // App key, version, name, extra and source come from the given bean, and this app's
            // package name fills the second argument; the sixth argument is left null.
            AppInfoBean appInfoBean = new AppInfoBean(
                    packageBeanNeeded.getAppKey(),
                    appId,
                    packageBeanNeeded.getVersion(),
                    packageBeanNeeded.getName(),
                    apkPath,
                    null,
                    packageBeanNeeded.getExtra(),
                    packageBeanNeeded.getSource()
            );
            appInfoBeans.add(appInfoBean);
        }

        return LegacyNavigator.navigate(context, appInfoBeans);
    }

    /**
     * Builds the same single-entry list as checkPackageWithInfo when its bean is null.
     */
    public static boolean checkPackage(Context context, String apkPath) {
        List<AppInfoBean> appInfoBeans = new ArrayList<>();

        String appId = context.getPackageName();
        AppInfoBean appInfoBean = new AppInfoBean(appId, apkPath);
        appInfoBeans.add(appInfoBean);
        return LegacyNavigator.navigate(context, appInfoBeans);
    }

}
