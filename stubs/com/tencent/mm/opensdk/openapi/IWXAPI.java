/*
 * Stand-in for the WeChat OpenSDK (outside code): the app's handle on the WeChat app.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    /** The API version the installed WeChat app supports; 0 when none is installed. */
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands the WeChat app's answer carried by the intent to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
