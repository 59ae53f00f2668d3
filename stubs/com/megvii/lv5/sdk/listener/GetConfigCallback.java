/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: how a
 * private-deployment host hands the loading page the liveness config: asked with the session's
 * key, it answers through the callback (the config's JSON text) once its own server has it.
 */
package com.megvii.lv5.sdk.listener;

public interface GetConfigCallback {

    void onGetConfig(String key, MegliveRequestFinishCallback callback);
}
