/*
 * Stand-in for the WeChat OpenSDK (outside code, a billing service): asks the WeChat app for one of
 * its business views (enabling the pay-score contract).
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXOpenBusinessView {

    public static final int TYPE = 26;

    private WXOpenBusinessView() {
    }

    public static class Req extends BaseReq {
        public String businessType;
        public String query;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
