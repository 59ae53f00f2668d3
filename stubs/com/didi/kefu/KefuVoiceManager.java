package com.didi.kefu;

import android.app.Activity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kefuvoice.VoiceCallback;

/**
 * Stand-in for the customer service voice SDK's manager, which records the driver's voice messages on a
 * customer service page and uploads them. No microphone or customer service server here: it keeps what the
 * page hands it (messages to send, custom messages) and the page's state, and its callback, through which
 * the SDK would report a recorded or uploaded message.
 */
public class KefuVoiceManager {

    public final VoiceCallback callback;
    public final Activity activity;
    public final List<JSONObject> sent = new ArrayList<>();
    public final List<JSONObject> custom = new ArrayList<>();
    public String state = "created";

    public KefuVoiceManager(VoiceCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public void sendMessage(JSONObject msg) {
        sent.add(msg);
    }

    public void onCustomMessage(JSONObject msg) {
        custom.add(msg);
    }

    public void onStart() {
        state = "started";
    }

    public void onResume() {
        state = "resumed";
    }

    public void onPause() {
        state = "paused";
    }

    public void onDestroy() {
        state = "destroyed";
    }
}
