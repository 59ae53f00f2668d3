/*
 * Stand-in for the WeChat OpenSDK (outside code): WeChat's request that opens the app with a message,
 * such as a mini program's link to a page of the app (the message's messageExt).
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class ShowMessageFromWX {

    public static final int TYPE = 4;

    private ShowMessageFromWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
