package com.didi.sdk.foundation.push.didi.listener.broadorder;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import bh.DmcMsgReceiver;
import ch.DmcMessage;

/**
 * A broadcast-order push (a DMC message of one type) handed to its receiver as the JSON object
 * of the message's data. Registered through PushProxy.addListener.
 */
public abstract class HhJsonDmcPushListener implements DmcMsgReceiver<JsonObject> {

    /** The DMC message type this listener takes. */
    public abstract int getDmcType();

    /** One message's data, or null when it has none. */
    public abstract void onReceive(@Nullable JSONObject jsonObject);

    @Override
    public int[] getTargetMsgTypes() {
        return new int[]{getDmcType()};
    }

    @Override
    public void onReceived(DmcMessage<JsonObject> dmcMsg) {
        JsonObject body = dmcMsg != null ? dmcMsg.getMsgBody() : null;
        JSONObject json = null;
        if (body != null) {
            try {
                json = new JSONObject(body.toString());
            } catch (JSONException e) {
                json = null;
            }
        }
        onReceive(json);
    }
}
