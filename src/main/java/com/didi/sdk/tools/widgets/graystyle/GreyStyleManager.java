/*
 * Keeps the grey-style collaborators in static fields set once by init, and hooks activity starts
 * so that each started activity's window is desaturated when isGrey holds at that moment. isGrey
 * is read on every start, so a later change in config or cache affects only activities started
 * afterwards; nothing here restores colour.
 */
package com.didi.sdk.tools.widgets.graystyle;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.didi.sdk.business.api.ActivityLifecycleCallbacksAdapter;
import com.peltelin.driver.gray.net.GreyStyleRequester;

import grey.GreyStyleCache;
import greyconfig.GreyStyleConfig;

/**
 * The app's grey (mourning) style: while the config allows it and the cache holds the switch on,
 * every activity that starts is drawn without colour.
 */
public final class GreyStyleManager {

    private static Application application;
    private static GreyStyleRequester requester;
    private static GreyStyleCache cache;
    private static GreyStyleConfig config;

    private GreyStyleManager() {
    }

    public static synchronized void init(Application app, GreyStyleRequester greyRequester,
                                         GreyStyleCache greyCache, GreyStyleConfig greyConfig) {
        // A non-null application marks init as done, so later calls keep the first collaborators
        // and register no second callback.
        if (application != null) {
            return;
        }
        application = app;
        requester = greyRequester;
        cache = greyCache;
        config = greyConfig;
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (isGrey()) {
                    applyGrey(activity.getWindow().getDecorView());
                }
            }
        });
    }

    public static synchronized boolean isInitialized() {
        return application != null;
    }

    public static synchronized GreyStyleRequester getRequester() {
        return requester;
    }

    public static synchronized boolean isGrey() {
        // The null check short-circuits before config and cache are touched, so this is false
        // before init.
        return application != null && config.isEnabled() && cache.isGrey(application);
    }

    /** Draws the view and its children without colour. */
    public static void applyGrey(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // A hardware layer draws the whole view tree through the paint, so the zero-saturation
        // filter greys every child too.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
