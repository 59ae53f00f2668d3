package com.megvii.liveness;

import org.json.JSONArray;

/**
 * Run once the host has synced the controller's event records (MegLiveDataSyncCallback): the
 * records it took are done with and a new list starts.
 */
public class SyncResultHandler implements Runnable {
    public final DetectController2 owner;

    public SyncResultHandler(DetectController2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (CachedToken.class) {
            CachedToken.records = new JSONArray();
        }
        CachedToken.recordText = "";
    }
}
