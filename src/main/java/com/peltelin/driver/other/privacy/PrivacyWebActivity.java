/*
 * Shows a titled web page. start packs a title and URL into an Intent, and onCreate reads them
 * back, configures a WebView with JavaScript and zoom, and loads the URL. Link navigations inside
 * the page are first offered to the PrivacyProtocolManager URL handler and are loaded in the same
 * WebView only if it declines. Both the toolbar back button and the hardware back key walk the
 * WebView history before leaving the activity.
 */
package com.peltelin.driver.other.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.peltelin.driver.R;

public class PrivacyWebActivity extends Activity{
    public static void start(Context context, String title, String jumpUrl) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("jumpUrl", jumpUrl);
        // A non-Activity context has no task to join, so NEW_TASK is needed for startActivity to
        // work from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, PrivacyWebActivity.class);
        context.startActivity(intent);

    }

    public WebView webView;
    public TextView titleView;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_privacy_web);
        findViewById(R.id.layout_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener is set before webView is assigned, so the null check covers a tap
                // that comes that early. Each tap pops one history entry, and the activity
                // finishes only when there is nothing to go back to.
                if(webView == null || !webView.canGoBack()){
                    finish();
                }else {
                    webView.goBack();
                }
            }
        });
        webView = findViewById(R.id.web_page);
        titleView = findViewById(R.id.layout_top_middle);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A wide viewport with overview mode starts the page zoomed out to the screen width, and
        // the zoom settings let the reader enlarge it.
        settings.setLoadWithOverviewMode(true);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String jumpUrl = intent.getStringExtra("jumpUrl");
        titleView.setText(title);
        webView.loadUrl(jumpUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!PrivacyProtocolManager.INSTANCE.getUrlHandler().handleUrl(PrivacyWebActivity.this, url)) {
                    view.loadUrl(url);
                }
                // Returning true in every case stops the WebView's default handling, and the
                // decline branch loads the URL itself, so unhandled links stay inside this
                // WebView.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key and keeps the activity open while history remains;
        // otherwise the default back behaviour applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
