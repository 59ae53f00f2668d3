/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks, under
 * the name its callers use: the liveness page's config helpers: i(ctx), the agreement the page
 * shows, from the SDK's saved liveness config; a(ctx, language, key), the text the app's resources
 * give a customisation key; b(ctx, tenant, appKey), the customisation set the page uses; b(ctx) and
 * c(ctx), the window of the two phones that get sdkTheme2 (status bar over the page) and of the
 * others (full screen); c(), whether the phone is a foldable the page must check (none known here).
 */
package com.megvii.liveness;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import com.megvii.lv5.AgreementPrefs;

public final class d_2 {
    private d_2() {
    }

    public static AgreementConfig i(Context context) {
        return new AgreementConfig(AgreementPrefs.getLivenessConfig(context));
    }

    /** The tenant and app key whose customisation the open page uses. */
    public static String tenant;
    public static String appKey;

    /** The app's text for a customisation key (a string resource of that name), or null. */
    public static String a(Context context, String language, String key) {
        int id = DrawableLoader.getInstance(context).getResourceId(key, "string");
        return id == 0 ? null : context.getString(id);
    }

    public static void b(Context context, String tenantId, String key) {
        tenant = tenantId;
        appKey = key;
    }

    /** The page under a transparent status bar, its content drawn behind it. */
    public static void b(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The page full screen. */
    public static void c(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean c() {
        return false;
    }
}
