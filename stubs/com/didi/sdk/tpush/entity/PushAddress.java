/*
 * Part of the push stand-in (stands in for the maker's tpush connection SDK): the push server's
 * address that the app names. The stand-in connects to the configured host instead.
 */
package com.didi.sdk.tpush.entity;

public class PushAddress {
    public final String host;
    public final int port;

    public PushAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
