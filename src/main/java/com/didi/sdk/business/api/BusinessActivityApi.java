package com.didi.sdk.business.api;

import android.app.Activity;

import registry.ComponentRegistry;

/**
 * The app's pages by the task each one roots, as the activity tracking (w80.ActivityLifecycleManager)
 * asks: the home page's task (MainActivity), and the entry task that the launcher or the start page
 * opens. The launcher only waits to route the driver on, so it is never the page in front. The app's
 * navigator in the registry (ActivityNavigatorService) says which activity is which.
 */
public final class BusinessActivityApi {
    private static final BusinessActivityApi INSTANCE = new BusinessActivityApi();

    public static BusinessActivityApi getInstance() {
        return INSTANCE;
    }

    private static ActivityNavigatorService navigator() {
        return ComponentRegistry.load(ActivityNavigatorService.class).get();
    }

    public Class<?> getWaitActivityClass() {
        return navigator().getLauncherActivityClass();
    }

    public boolean isMainTaskActivity(Activity activity) {
        return navigator().isMainActivity(activity);
    }

    public boolean isHomeTaskActivity(Activity activity) {
        return navigator().isHomeActivity(activity);
    }

    public boolean isEntryTaskActivity(Activity activity) {
        return navigator().isLauncherActivity(activity) || navigator().isStartActivity(activity);
    }
}
