/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the task
 * AgreementView posts to the main thread when an agreement page's load fails on the WebView's
 * background thread; it hands the failure to the view.
 */
package com.megvii.liveness;

import android.webkit.WebView;

public class FailureReporter implements Runnable {
    public final AgreementView owner;
    public final WebView webView;
    public final String url;

    public FailureReporter(AgreementView owner, WebView webView, String url) {
        this.owner = owner;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        owner.handleLoadFailure(webView, url);
    }
}
