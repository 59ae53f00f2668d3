package gb;

import android.net.Uri;

import app.hybrid.FileChooserRequest;
import app.hybrid.ValueCallback2;
import ya.HybridWebView;

/** The page's title and file picks, in the container's own types; by default nothing is picked. */
public class BaseWebChromeClient {

    public void onReceivedTitle(HybridWebView view, String title) {
    }

    public boolean onShowFileChooser(HybridWebView webView, ValueCallback2<Uri[]> valueCallback, FileChooserRequest fileChooserParams) {
        return false;
    }
}
