package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's pages as SDK modules need them: the current page, the launcher page (the one the
 * system starts) and the inner launcher page (the app's own main entry, MainPageRouter's intent),
 * both found from the manifest.
 */
public final class ActivityService {

    private static final ActivityService INSTANCE = new ActivityService();

    private ActivityService() {
    }

    public static ActivityService getInstance() {
        return INSTANCE;
    }

    public FragmentActivity getCurrentActivity() {
        return AppContextProvider.getInstance().getFragmentActivity();
    }

    /** The page the system launcher starts. */
    public Class<? extends Activity> getLauncherPageClz() {
        Context context = AppContextProvider.getInstance().getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return classOf(intent != null ? intent.getComponent() : null);
    }

    /** The app's own main entry (the page MainPageRouter starts). */
    public Class<? extends Activity> getInnerLauncherPageClz() {
        Context context = AppContextProvider.getInstance().getAppContext();
        ResolveInfo info = context.getPackageManager().resolveActivity(MainPageRouter.getInstance().getLaunchIntent(context), 0);
        return classOf(info != null && info.activityInfo != null
                ? new ComponentName(info.activityInfo.packageName, info.activityInfo.name) : null);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(ComponentName component) {
        if (component == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            AppLogger.getInstance().error("ActivityService", "no page " + component.getClassName());
            return null;
        }
    }
}
