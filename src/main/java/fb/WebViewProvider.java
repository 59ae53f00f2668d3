package fb;

import android.content.Context;

import ya.HybridWebView;

/** Makes the web view that WebViewCreator sets up. */
public interface WebViewProvider {

    HybridWebView createWebView(Context context);
}
