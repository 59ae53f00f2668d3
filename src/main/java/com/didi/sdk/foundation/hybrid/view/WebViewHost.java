package com.didi.sdk.foundation.hybrid.view;

import ya.HybridWebView;

/** A page that holds a hybrid web view, for the parts that call its page (the voice customer service). */
public interface WebViewHost {

    HybridWebView getWebView();
}
