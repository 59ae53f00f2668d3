package com.didichuxing.tracklib;

/**
 * The host app as the tracker sees it: the key and secret it signs its gateway requests with, and
 * which app it is.
 */
public interface ITrackerContext {

    String getAppKey();

    String getAppSecret();

    AppSource getAppSource();
}
