/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the host
 * that syncs a detection's data itself (its token, kind and Base64 data; it says when done); a
 * frame's data the loading page hands it goes as a sync of kind 1.
 */
package com.megvii.lv5.sdk.listener;

public interface MegLiveDataSyncCallback {
    void performDataSync(String token, int type, String data, Runnable done);

    default void onGetMegliveData(byte[] data) {
        performDataSync(null, 1, android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP), null);
    }
}
