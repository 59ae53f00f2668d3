package com.didi.sdk.foundation.hybrid.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.hybrid.model.HybridModel;
import com.peltelin.driver.R;

import ya.FusionWebView;
import ya.HybridWebView;
import yn.DriverWebViewFactory;

/**
 * The app's web page: a title and the hybrid web view (yn.DriverWebViewFactory: the driver clients and,
 * for the app's own pages, the JS bridge) that loads the given url. Web links open in the page; a link
 * of another scheme goes to the app that takes it.
 */
public class HybridActivity extends FragmentActivity implements HybridContainer {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private HybridWebView webView;
    private HybridModel model;
    private TextView title;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, HybridActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_hybrid_activity);
        title = findViewById(R.id.hybrid_title);
        String text = getIntent().getStringExtra(EXTRA_TITLE);
        title.setText(text == null ? "" : text);
        model = new HybridModel(getIntent().getStringExtra(EXTRA_URL), text);
        webView = new DriverWebViewFactory().createWebView((ViewGroup) findViewById(R.id.hybrid_web), this);
        findViewById(R.id.hybrid_back).setOnClickListener(v -> onBackPressed());
        if (webView != null && !TextUtils.isEmpty(model.getUrl())) {
            webView.loadUrl(model.getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        WebView view = getWebView();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.destroy();
        }
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        WebView view = getWebView();
        if (view != null && view.canGoBack()) {
            view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FusionWebView getWebView() {
        return webView instanceof FusionWebView ? (FusionWebView) webView : null;
    }

    @Override
    public HybridModel getHybridModel() {
        return model;
    }

    /** Web links load in the page; a link of another scheme goes to the app that takes it. */
    @Override
    public boolean overrideUrlLoading(String url) {
        return openOutside(this, url) != null;
    }

    /**
     * A web link, or none, stays in the page (null); a link of another scheme is started for the
     * app that takes it, and its intent is returned.
     */
    static Intent openOutside(Context context, String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // no app takes this link
        }
        return intent;
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(String url, int errorCode, String description) {
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    /** The page is closed when its renderer is gone. */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail, boolean runningInForeground) {
        finish();
        return true;
    }

    @Override
    public void updateTitle(String text) {
        title.setText(text);
    }

    @Override
    public ClickTracker getPageTimeRecorder() {
        return null;
    }

    @Override
    public SensorCollector getFusionTimeRecorder() {
        return null;
    }

    @Override
    public HybridFileChooser getFileChooser() {
        return null;
    }
}
