package com.didi.sdk.business.config.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * The business-config calls: the app's config from the server, and the API callbacks that the
 * config asks the app to make.
 */
public final class BizServerConfigBiz {

    public static final String API_GET_CONFIG = "dGetConfig";

    private BizServerConfigBiz() {
    }

    /** The server's answer to the config call: the config values by their keys. */
    public static class ConfigResponse extends BaseNetResponse {
        @SerializedName("data")
        public JsonObject data;
    }

    public static Object requestConfig(@NonNull NetRequestCallback<ConfigResponse> callback) {
        return NetRequestManager.getInstance().request(new NetParam.Builder().setApiName(API_GET_CONFIG).build(), callback);
    }

    /** Calls an API that the config names; the answer is not read. */
    public static Object request(@NonNull NetParam param) {
        return NetRequestManager.getInstance().request(param, (NetRequestCallback<String>) null);
    }

    public static void cancel(@Nullable Object request) {
        if (request != null) {
            NetRequestManager.getInstance().cancel(request);
        }
    }
}
