/*
 * Stand-in for the WeChat OpenSDK (outside code, a billing and sign-in service): a request the app
 * hands the WeChat app. The stand-in's WeChat app answers it through the app's entry activity
 * (see openapi.WXApiStandIn).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;
    public String openId;

    /** The request's kind (see ConstantsAPI.COMMAND_*). */
    public abstract int getType();
}
