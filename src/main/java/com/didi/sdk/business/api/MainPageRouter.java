package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Routes from the launcher to the app's main page. The main page is the activity that the manifest
 * gives the package's own main action and launcher category (StartActivity), so this SDK class needs
 * no link to the app's classes.
 */
public class MainPageRouter {

    public static final String ACTION_MAIN_SUFFIX = ".intent.action.MAIN";
    public static final String CATEGORY_LAUNCHER_SUFFIX = ".intent.category.LAUNCHER";

    private static final MainPageRouter INSTANCE = new MainPageRouter();

    public static MainPageRouter getInstance() {
        return INSTANCE;
    }

    /** The intent that starts the main page of the app. */
    public Intent getLaunchIntent(Context context) {
        String pkg = context.getPackageName();
        Intent intent = new Intent(pkg + ACTION_MAIN_SUFFIX);
        intent.addCategory(pkg + CATEGORY_LAUNCHER_SUFFIX);
        intent.setPackage(pkg);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Starts the main page; the launch intent's extras and data go along, so a deep link that
     * started the app reaches the main page.
     */
    public void startMainPage(Activity activity, Intent launchIntent) {
        Intent intent = getLaunchIntent(activity);
        if (launchIntent != null) {
            if (launchIntent.getExtras() != null) {
                intent.putExtras(launchIntent.getExtras());
            }
            intent.setData(launchIntent.getData());
        }
        activity.startActivity(intent);
    }
}
