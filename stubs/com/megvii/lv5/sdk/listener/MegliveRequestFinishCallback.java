/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * callback a private-deployment host answers a config request with (GetConfigCallback).
 */
package com.megvii.lv5.sdk.listener;

public interface MegliveRequestFinishCallback {

    void onFinish(String result);
}
