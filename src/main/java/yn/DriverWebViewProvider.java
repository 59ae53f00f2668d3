package yn;

import android.content.Context;

import fb.WebViewProvider;
import ya.FusionWebView;
import ya.HybridWebView;

/** The driver app's web views: the platform's WebView. */
public class DriverWebViewProvider implements WebViewProvider {

    @Override
    public HybridWebView createWebView(Context context) {
        return new FusionWebView(context);
    }
}
