package com.didichuxing.tracklib;

/**
 * The host app as the tracker sees it: the key and secret it signs its gateway requests with.
 */
public interface ITrackerContext {

    String getAppKey();

    String getAppSecret();
}
