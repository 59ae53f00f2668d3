package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's callback page (WeChat sign-in and sharing come back to the app
 * through it; the WeChat SDK is an outside sign-in service). It has no WeChat to answer, so it
 * closes as soon as it opens.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
