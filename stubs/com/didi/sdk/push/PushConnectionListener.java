/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): told each time the connection is made or lost.
 */
package com.didi.sdk.push;

public interface PushConnectionListener {
    void onConnection(PushConnResult result);
}
