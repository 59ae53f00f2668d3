/*
 * Part of the track-upload SDK stand-in (stands in for the maker's track-upload SDK): a client of
 * one kind and tag keeps its options, its payload provider and whether it runs; no positions are
 * gathered or uploaded.
 */
package com.didi.trackupload.sdk;

import track.PayloadProvider;

public class TrackClient {
    public final TrackClientType type;
    public final String tag;
    public TrackOptions options;
    public PayloadProvider payloadProvider;
    public boolean started;

    public TrackClient(TrackClientType type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public void setOptions(TrackOptions options) {
        this.options = options;
    }

    public void setPayloadProvider(PayloadProvider provider) {
        this.payloadProvider = provider;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
