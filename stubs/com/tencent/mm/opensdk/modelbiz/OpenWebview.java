/*
 * Stand-in for the WeChat OpenSDK (outside code, a billing service): asks the WeChat app to open a
 * page (a contract to sign).
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class OpenWebview {

    public static final int TYPE = 12;

    private OpenWebview() {
    }

    public static class Req extends BaseReq {
        public String url;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
