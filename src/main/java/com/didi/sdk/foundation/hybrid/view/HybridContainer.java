package com.didi.sdk.foundation.hybrid.view;

import android.app.Activity;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.didi.onehybrid.container.HybridableContainer;
import com.didi.sdk.foundation.hybrid.model.HybridModel;

import ya.FusionWebView;

/** A page that holds a hybrid web view (HybridActivity): what the web view's clients and bridge ask of it. */
public interface HybridContainer extends HybridableContainer {

    Activity getActivity();

    FusionWebView getWebView();

    HybridModel getHybridModel();

    /** Whether the page takes a link the web view would load itself. */
    boolean overrideUrlLoading(String url);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageError(String url, int errorCode, String description);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail, boolean runningInForeground);

    void updateTitle(String title);

    ClickTracker getPageTimeRecorder();

    SensorCollector getFusionTimeRecorder();

    HybridFileChooser getFileChooser();
}
