/*
 * Posts the collected data under "dfp", plus every key of extra, as JSON to the resolved host
 * joined with PATH. The call is asynchronous, and nothing is reported back to the caller. A
 * network failure or a non-success answer sends the same data again with retryCount one higher.
 */
package com.didi.security.uuid.newtoken;

import com.didi.sdk.business.api.HostResolver;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the device fingerprint that the security library collected, with the passport's refreshed
 * token, to the security server, which ties the two together. A send that fails is tried again,
 * at most MAX_RETRY more times.
 */
public final class PassportDfpHandler {

    public static final String PATH = "/wsg/passport/dfp";
    public static final int MAX_RETRY = 2;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private PassportDfpHandler() {
    }

    public static void handlePassportDfpRequest(final String collectData, final JSONObject extra, final int retryCount) {
        JSONObject body = new JSONObject();
        try {
            body.put("dfp", collectData);
            // extra is copied after "dfp", so an extra key named "dfp" replaces the collected
            // data.
            if (extra != null) {
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    body.put(key, extra.get(key));
                }
            }
        } catch (JSONException e) {
            // A body that cannot be built is dropped, with no send and no retry.
            return;
        }
        Request request = new Request.Builder()
                .url(HostResolver.getInstance().getHost() + PATH)
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                retry(collectData, extra, retryCount);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                // The response is closed to free its connection, since only its success flag is
                // needed.
                response.close();
                if (!ok) {
                    retry(collectData, extra, retryCount);
                }
            }
        });
    }

    private static void retry(String collectData, JSONObject extra, int retryCount) {
        // Starting from 0, sends go out with counts 0, 1 and 2. When the send with count 2 fails,
        // 2 < 2 is false and the sending ends, three sends in all.
        if (retryCount < MAX_RETRY) {
            handlePassportDfpRequest(collectData, extra, retryCount + 1);
        }
    }
}
