package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wechat.DeviceWrapper;

/**
 * Stand-in for the WeChat SDK's callback page (WeChat sign-in and sharing come back to the app
 * through it; the WeChat SDK is an outside sign-in service). What the WeChat app sent back goes to
 * the listener registered with the WeChat base module (wechat.DeviceWrapper); then it closes.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                DeviceWrapper.onReq(req, WXEntryActivity.this);
            }

            @Override
            public void onResp(BaseResp resp) {
                DeviceWrapper.onResp(resp, WXEntryActivity.this);
            }
        });
        finish();
    }
}
