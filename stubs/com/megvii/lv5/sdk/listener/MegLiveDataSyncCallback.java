/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the host
 * that syncs a detection's data itself (its token, kind and Base64 data; it says when done).
 */
package com.megvii.lv5.sdk.listener;

public interface MegLiveDataSyncCallback {
    void performDataSync(String token, int type, String data, Runnable done);
}
