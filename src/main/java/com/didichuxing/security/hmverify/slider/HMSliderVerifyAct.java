/*
 * start packs the check's parameters, request id and token into an Intent. onCreate reads them
 * back, builds a JavaScript-enabled WebView whose requests pass through HmResourceInterceptor, and
 * loads the captcha page. A restored instance and the back button both go through end, which
 * tracks the exit, hands the result to VerifyManager.finishVerify and closes the page.
 */
package com.didichuxing.security.hmverify.slider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import c40.ResultCodes;
import c40.VerifyManager;
import c40.VerifyUrls;
import d40.HmResourceInterceptor;
import d40.HmVerifyTracker;

/**
 * The slider check's page: shows the captcha page for the token the server gave (its local files from
 * HmResourceInterceptor); leaving it by back ends the check as cancelled by the user.
 */
public class HMSliderVerifyAct extends Activity {
    static final String EXTRA_PARAM = "hm_verify_param";
    static final String EXTRA_REQUEST_ID = "hm_verify_rid";
    static final String EXTRA_TOKEN = "hm_verify_token";

    private HMSliderVerifyParam param;
    private String requestId;

    public static void start(Context context, HMSliderVerifyParam param, String requestId, String token) {
        Intent intent = new Intent(context, HMSliderVerifyAct.class);
        intent.putExtra(EXTRA_PARAM, param);
        intent.putExtra(EXTRA_REQUEST_ID, requestId);
        intent.putExtra(EXTRA_TOKEN, token);
        // A non-Activity context such as the application has no task to start into, so NEW_TASK is
        // needed or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are read before the restore check so that end can still pass param and requestId
        // to the tracker.
        param = (HMSliderVerifyParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        requestId = getIntent().getStringExtra(EXTRA_REQUEST_ID);
        if (savedInstanceState != null) {
            // the check's flow does not outlive the process that started it
            end(ResultCodes.ACTIVITY_RESTORE, "activity restore");
            return;
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Whatever the interceptor returns is served instead of the network, and a null
                // answer lets the WebView fetch normally.
                return new HmResourceInterceptor().shouldInterceptRequest(view.getContext(), url);
            }
        });
        setContentView(webView);
        // When param or its lang is null, the page gets an empty userLanguage value.
        String lang = param != null && param.lang != null ? param.lang : "";
        webView.loadUrl(VerifyUrls.H5 + "?appid=" + getIntent().getStringExtra(EXTRA_TOKEN) + "&userLanguage=" + lang);
    }

    @Override
    public void onBackPressed() {
        // This reports USER_CANCEL so that VerifyManager receives a result rather than the page
        // just closing.
        end(ResultCodes.USER_CANCEL, "user cancel");
    }

    private void end(int code, String message) {
        HmVerifyTracker.trackExit(param, requestId, code, message);
        VerifyManager.finishVerify(new HMSliderVerifyData.Builder().setCode(code).setMessage(message).build());
        finish();
    }
}
