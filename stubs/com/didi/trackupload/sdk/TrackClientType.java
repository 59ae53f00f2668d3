/*
 * Part of the track-upload SDK stand-in (stands in for the maker's track-upload SDK, which gathers
 * the phone's positions and uploads them): the kinds of track client.
 */
package com.didi.trackupload.sdk;

public enum TrackClientType {
    DRIVER_HEAT
}
