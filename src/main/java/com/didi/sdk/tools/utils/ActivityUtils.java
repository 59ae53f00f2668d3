package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether a page can still be used: a page that is finishing or destroyed (or none at all) is
 * invalid, and nothing should be shown on it.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static boolean isActivityFinishing(Activity activity) {
        return isFinishing(activity);
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    /** True for no page, or one that is finishing or destroyed. */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** For a context: true when it is no page, or a page that is finishing or destroyed. */
    public static boolean isInvalid(Context context) {
        return isInvalid(activityOf(context));
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }

    /** No page, or one that is finishing or destroyed: nothing may be started from it. */
    public static boolean isActivityIllegal(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isFinish(Context context) {
        return isInvalid(activityOf(context));
    }

    /** A page that doesn't count as the top page: one that is gone or going. */
    public static boolean shouldIgnore(Activity activity) {
        return isInvalid(activity);
    }
}
