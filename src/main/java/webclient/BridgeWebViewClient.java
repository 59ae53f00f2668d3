package webclient;

import android.webkit.WebViewClient;

/** The web view client that a bridge web view (com.didi.dr.web.view.JSBridgeWebView) sets on itself. */
public class BridgeWebViewClient extends WebViewClient {
}
