/*
 * Adapts a TestCodeHelper.ReceiverCallback into a BroadcastReceiver, passing each received Intent
 * to the callback and dropping the Context.
 */
package com.didi.nav.sdk.common.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TestCodeHelperClosure extends BroadcastReceiver {

    public final TestCodeHelper.ReceiverCallback callback;

    public TestCodeHelperClosure(TestCodeHelper.ReceiverCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onReceive(intent);
    }
}
