package com.didi.sdk.foundation.net;

/**
 * Receives the result of a request sent through {@link NetRequestManager}: the parsed response on
 * success, or a {@link BaseNetResponse} carrying the error message on failure. The first argument is
 * the caller's serial id of the request (null when none was set).
 *
 * @param <T> the class the response body is parsed into (String and byte[] receive the raw body)
 */
public interface NetRequestCallback<T> {

    void onReceiveResponse(String requestId, T response);

    void onReceiveError(String requestId, BaseNetResponse error);
}
