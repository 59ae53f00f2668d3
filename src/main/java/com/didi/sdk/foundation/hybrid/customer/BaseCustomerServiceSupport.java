/*
 * Abstract contract for a customer-service voice session. Subclasses receive the host screen's
 * lifecycle calls and outgoing messages. They report local results, upload results and errors
 * through the shared VoiceListener.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import org.json.JSONObject;

public abstract class BaseCustomerServiceSupport {
    public final VoiceListener listener;

    public interface VoiceListener {
        void onLocalFinish(JSONObject data);

        void onUploadFinish(JSONObject data);

        void onError(String message);
    }

    public BaseCustomerServiceSupport(VoiceListener listener, Activity activity) {
        this.listener = listener;
    }

    public abstract void sendMessage(JSONObject message);

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onCustomMessage(JSONObject message);

    public abstract void onStart();

    public abstract void onResume();
}
