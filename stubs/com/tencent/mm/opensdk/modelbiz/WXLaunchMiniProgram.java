/* Stand-in for the WeChat open SDK's mini program launch (outside code): which mini program, which page. */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXLaunchMiniProgram {

    private WXLaunchMiniProgram() {
    }

    public static class Req extends BaseReq {
        public String userName;
        public int miniprogramType;
        public String path;
    }
}
