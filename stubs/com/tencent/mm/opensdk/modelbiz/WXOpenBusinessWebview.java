/*
 * Stand-in for the WeChat OpenSDK (outside code, a billing service): asks the WeChat app for one of
 * its business pages (the Hong Kong wallet payment).
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.HashMap;

public final class WXOpenBusinessWebview {

    public static final int TYPE = 25;

    private WXOpenBusinessWebview() {
    }

    public static class Req extends BaseReq {
        public int businessType;
        public HashMap<String, String> queryInfo;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
