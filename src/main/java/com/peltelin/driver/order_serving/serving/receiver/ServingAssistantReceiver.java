/*
 * Runs a repeating order-state poll. A self-rescheduling runnable and startQuery each send the
 * local broadcast ACTION_QUERY_ORDER_STATE, and a registered controller turns that broadcast into
 * a status check.
 */
package com.peltelin.driver.order_serving.serving.receiver;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.app.HHDriverApplication;

public class ServingAssistantReceiver {
    public static final String ACTION_QUERY_ORDER_STATE = "action.query.orderstate";
    
    public final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself before broadcasting, so each run arms the next one after
            // the configured query interval until stopQuery cancels it.
            Schedulers.postDelayed(this, Schedulers.toMillis(AppInfoProvider.getInstance().getConfig().getQueryOrderInterval()));
            LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(new Intent(ACTION_QUERY_ORDER_STATE));
        }
    };
    
    public void startQuery(){
        // Cancelling first keeps a repeated start from leaving an earlier chain pending next to
        // the new one.
        stopQuery();
        Schedulers.schedule(queryRunnable);
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(new Intent(ACTION_QUERY_ORDER_STATE));
    }
    
    public void stopQuery(){
        Schedulers.cancel(queryRunnable);
    }
}
