package com.garmetro.finance.hebe.net;

/** The end of one request to the monthly pay server: answered, refused (error code), or no answer. */
public interface ApiCallback<T> {
    void onSuccess(T response);

    void onFailure(T response);

    void onError();
}
