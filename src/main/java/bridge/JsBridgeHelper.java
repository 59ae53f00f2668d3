package bridge;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * The JS bridge of one web view (com.didi.dr.web.view.JSBridgeWebView makes it as the view is built):
 * it holds the view weakly, so that the bridge does not keep a closed page alive.
 */
public class JsBridgeHelper {
    public final WeakReference<WebView> webViewRef;

    public JsBridgeHelper(WeakReference<WebView> webViewRef) {
        this.webViewRef = webViewRef;
    }
}
