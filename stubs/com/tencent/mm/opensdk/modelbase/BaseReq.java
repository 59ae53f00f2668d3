/* Stand-in for the WeChat open SDK's request base (outside code): a request handed to WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
