/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * liveness page's config helpers: getAgreementConfig, the agreement the page shows, from the SDK's
 * saved liveness config; getCustomText, the text the app's resources give a customisation key;
 * setCustomisation, the customisation set the page uses; showUnderStatusBar and showFullScreen, the
 * window of the two phones that get sdkTheme2 (status bar over the page) and of the others (full
 * screen); isFoldable, whether the phone is a foldable the page must check (none known here).
 */
package com.megvii.liveness;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import com.megvii.lv5.AgreementPrefs;

public final class LivenessPageUtils {
    private LivenessPageUtils() {
    }

    public static AgreementConfig getAgreementConfig(Context context) {
        return new AgreementConfig(AgreementPrefs.getLivenessConfig(context));
    }

    /** The tenant and app key whose customisation the open page uses. */
    public static String tenant;
    public static String appKey;

    /** The app's text for a customisation key (a string resource of that name), or null. */
    public static String getCustomText(Context context, String language, String key) {
        int id = DrawableLoader.getInstance(context).getResourceId(key, "string");
        return id == 0 ? null : context.getString(id);
    }

    public static void setCustomisation(Context context, String tenantId, String key) {
        tenant = tenantId;
        appKey = key;
    }

    /** The page under a transparent status bar, its content drawn behind it. */
    public static void showUnderStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The page full screen. */
    public static void showFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean isFoldable() {
        return false;
    }
}
