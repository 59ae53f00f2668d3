/*
 * Receives a numeric status and a result string for a request.
 */
package com.megvii.liveness;

public interface ResponseCallback {
    void onResponse(int status, String result);
}
