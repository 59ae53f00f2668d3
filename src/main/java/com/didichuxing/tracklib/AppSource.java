package com.didichuxing.tracklib;

/**
 * The app the tracker runs in: the designated-driver app (whose tracker keeps no log) and the
 * hitchhiking app (whose hitchhiking trips keep the driver's country and position).
 */
public enum AppSource {
    DIDI_DESIGNATED_DRIVER,
    DIDI_HITCHHIKING
}
