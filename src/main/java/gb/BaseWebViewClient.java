package gb;

import android.graphics.Bitmap;

import app.hybrid.RenderProcessGoneDetail2;
import app.hybrid.WebResourceRequest2;
import wa.WebResourceResponse2;
import ya.HybridWebView;

/**
 * What a hybrid web view's page does, in the container's own types (WebViewCreator hands the
 * platform's events on): by default links load in the page, nothing is intercepted, a gone renderer
 * is not handled.
 */
public class BaseWebViewClient {

    public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
        return false;
    }

    public void onPageStarted(HybridWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(HybridWebView view, String url) {
    }

    public void onReceivedError(HybridWebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedHttpError(HybridWebView view, WebResourceRequest2 request, WebResourceResponse2 errorResponse) {
    }

    public boolean onRenderProcessGone(HybridWebView view, RenderProcessGoneDetail2 detail) {
        return false;
    }

    public WebResourceResponse2 shouldInterceptRequest(HybridWebView view, String url) {
        return null;
    }

    public WebResourceResponse2 shouldInterceptRequest(HybridWebView view, WebResourceRequest2 request) {
        return null;
    }
}
