/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: hears the
 * answer of a request the SDK sent for a page (the HTTP status or the SDK's error code, and the
 * answer's text).
 */
package com.megvii.liveness;

public interface HttpResponseListener {
    void onResponse(int statusCode, String result);
}
