/*
 * Finishes every live activity when a logout broadcast arrives. In the application's onCreate it
 * registers a local receiver for the logout action and an activity lifecycle callback. That
 * callback records each created activity in a static weak-keyed map and removes it on destroy.
 * When the receiver sees the action, it walks the map's keys and calls finish on each one. Because
 * the receiver and map are static, every instance shares them.
 */
package com.peltelin.driver.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.DriverAppService;
import com.didi.sdk.business.api.LifecycleContext;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import spi.ServiceProvider;

@ServiceProvider(DriverAppService.class)
public class DriverLoginApplicationLifecycleListener extends AbstractApplicationLifecycleListener {

    /**
     * Used as a weak set: only the keys matter and the values are always null. The map alone does
     * not keep an activity alive.
     */
    private static final Map<Activity, Object> activityMap = new WeakHashMap<>();

    private static final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                if (action != null) {
                    // This is the same action string as the IntentFilter registered in onCreate.
                    // Other actions reach no branch and do nothing.
                    if ("didi.intent.action.loginOut_success".equals(action)) {
                        Set<Activity> activities = activityMap.keySet();
                        if (activities == null) {
                            return;
                        }

                        Iterator<Activity> activityIt = activities.iterator();
                        if (activityIt == null) {
                            return;
                        }

                        Activity activity;
                        // Null keys are skipped, so only real tracked activities are finished.
                        while (activityIt.hasNext()) {
                            activity = activityIt.next();
                            if (activity != null) {
                                activity.finish();
                            }
                        }

                        // Runs only after every tracked activity has been asked to finish.
                        // The call module (rallator) that was told here is not in the tree:
                        // com.didi.sdk.business.core.rallator.api.hundredthirteenjwxtmua_2.hundredthirteengomzpfq()
                        //         .hundredthirteenwmoimkg();
                    }
                }
            }
        }
    };


    @Override
    public void onCreate(LifecycleContext param) {
        // LocalBroadcastManager delivers only intents sent through it within this process, not
        // system-wide broadcasts.
        LocalBroadcastManager.getInstance(param.getApplication())
                .registerReceiver(logoutReceiver, new IntentFilter("didi.intent.action.loginOut_success"));
        // Only activities created after this registration are tracked, so activities that already
        // exist are never finished on logout.
        param.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityMap.put(activity, null);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Dropping destroyed activities stops a later logout from calling finish on them
                // again.
                activityMap.remove(activity);
            }
        });
    }
}
