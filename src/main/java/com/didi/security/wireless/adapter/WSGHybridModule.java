package com.didi.security.wireless.adapter;

import com.didi.security.wireless.SecurityManager;

/**
 * The device security (WSG) module for H5 pages, registered as "WSGHybridModule": a page reports
 * an event to the security library and reads what the library collected under a key.
 */
public class WSGHybridModule {

    public void report(String eventType, String eventData) {
        SecurityManager.report(eventType, eventData);
    }

    public String collect(String key) {
        return SecurityManager.collect(key);
    }
}
