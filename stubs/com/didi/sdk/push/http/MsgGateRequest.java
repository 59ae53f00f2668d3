/*
 * Part of the push stand-in (stands in for the maker's push SDK, its HTTP side): tells the
 * message gateway's monitor what became of a push (arrived, arrived silently, tapped). Posts
 * p_id, state and the push token to <server base>/server/msgmonitor/update on the backend
 * stand-in (HostResolver's server base), off the calling thread; the answer is not read.
 */
package com.didi.sdk.push.http;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.push.PushClient;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class MsgGateRequest {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private MsgGateRequest() {
    }

    public static void uploadBackToServer(Context context, int state, String msgId) {
        final String base = HostResolver.getInstance().getServerBase();
        if (base.isEmpty() || msgId == null) {
            return;
        }
        final FormBody form = new FormBody.Builder()
                .add("p_id", msgId)
                .add("state", String.valueOf(state))
                .add("token", PushClient.getClient().option.token)
                .build();
        Thread upload = new Thread(() -> {
            Request request = new Request.Builder().url(base + "/server/msgmonitor/update").post(form).build();
            try (Response ignored = HTTP.newCall(request).execute()) {
                // the gateway's answer carries nothing the app reads
            } catch (IOException ignored) {
                // a lost report is not retried
            }
        }, "msggate-upload");
        upload.setDaemon(true);
        upload.start();
    }
}
