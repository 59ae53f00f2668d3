/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): told when the server has taken a message that the app sent.
 */
package com.didi.sdk.push;

public interface PushRequestCallback {
    void onRequest(PushRequest request, int retCode);
}
