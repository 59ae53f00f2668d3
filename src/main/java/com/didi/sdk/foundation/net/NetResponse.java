package com.didi.sdk.foundation.net;

import com.google.gson.annotations.SerializedName;

/**
 * A {@link BaseNetResponse} whose payload sits under "data" and is parsed into {@code T}.
 */
public class NetResponse<T> extends BaseNetResponse {

    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }
}
