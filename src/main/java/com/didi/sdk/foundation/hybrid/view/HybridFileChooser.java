/*
 * File picking for a hybrid page: one Uri comes back through the callback for a mime type and
 * capture hint, or several Uris with the web view's chooser params.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Picks the files a page asks for. */
public interface HybridFileChooser {

    void openFileChooser(ValueCallback<Uri> filePathCallback, String mimeType, String capture);

    void showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params);
}
