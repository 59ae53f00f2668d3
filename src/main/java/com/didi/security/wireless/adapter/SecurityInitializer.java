/*
 * Hooks the security module into the hybrid engine and the push channel: init registers
 * WSGHybridModule with FusionEngine, then subscribes a listener to app push messages under key
 * APP_PUSH_KEY. Each matching message has its payload decoded as UTF-8 text and handed to
 * SecurityManager.reportByCmd.
 */
package com.didi.security.wireless.adapter;

import android.content.Context;

import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.tpush.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushResponse;

import okio.ByteString;

class SecurityInitializer {
    public static final int APP_PUSH_KEY = 274;

    public SecurityInitializer() {}

    public static void init(Context context) {
        FusionEngine.registerModule("WSGHybridModule", WSGHybridModule.class);
        registerPushListener();
    }

    public static void registerPushListener() {
        PushKey key = PushKey.Creator.createAppPushMsgKey(APP_PUSH_KEY);
        PushClient.getClient().registerMessageListener(key, new PushReceiveListener() {
            @Override
            public void onReceive(PushResponse pushResponse) {
                // Responses of other types, null messages and null payloads are dropped without
                // any report.
                if (pushResponse != null && pushResponse instanceof PushMsgResponse) {
                    PushMsg msg = ((PushMsgResponse) pushResponse).getPushMsg();
                    if (msg != null) {
                        ByteString payload = msg.payload;
                        if (payload != null) {
                            com.didi.security.wireless.SecurityManager.reportByCmd(payload.utf8());
                        }
                    }
                }
            }
        });
    }
}
