package com.didi.sdk.business.core.home.api;

/**
 * Marker parameter type for the TrackApiImpl holder constructor.
 */
public final class DeviceWrapper {

}
