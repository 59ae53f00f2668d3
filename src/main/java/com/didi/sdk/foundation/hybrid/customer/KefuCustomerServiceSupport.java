/*
 * Binds the abstract support to a KefuVoiceManager. Each lifecycle and message call is passed
 * straight to the manager. The manager's voice callbacks are relayed unchanged to the listener
 * given at construction. One manager is created per instance, and it also receives the activity.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import com.didi.kefu.KefuVoiceManager;

import kefuvoice.VoiceCallback;

import org.json.JSONObject;

public class KefuCustomerServiceSupport extends BaseCustomerServiceSupport {
    public final KefuVoiceManager kefu;

    public KefuCustomerServiceSupport(VoiceListener listener, Activity activity) {
        super(listener, activity);
        this.kefu = new KefuVoiceManager(new VoiceCallback() {
            @Override
            public void onLocalFinish(JSONObject msg) {
                // Uses the constructor parameter rather than the inherited field; both refer to
                // the same listener object.
                listener.onLocalFinish(msg);
            }

            @Override
            public void onUploadFinish(JSONObject msg) {
                listener.onUploadFinish(msg);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        }, activity);
    }

    @Override
    public void sendMessage(JSONObject msg) {
        this.kefu.sendMessage(msg);
    }

    @Override
    public void onPause() {
        this.kefu.onPause();
    }

    @Override
    public void onDestroy() {
        this.kefu.onDestroy();
    }

    @Override
    public void onCustomMessage(JSONObject msg) {
        this.kefu.onCustomMessage(msg);
    }

    @Override
    public void onStart() {
        this.kefu.onStart();
    }

    @Override
    public void onResume() {
        this.kefu.onResume();
    }
}
