/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): receives the messages of one key.
 */
package com.didi.sdk.push;

public interface PushReceiveListener<T extends PushResponse> {
    void onReceive(T response);
}
