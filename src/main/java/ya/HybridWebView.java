package ya;

import android.app.Activity;
import android.view.View;
import android.webkit.ValueCallback;

/** A web view of the hybrid container, whatever engine draws it (FusionWebView: the platform's). */
public interface HybridWebView extends hybrid.HybridView {

    View getView();

    void setRendererPriorityPolicy(int rendererRequestedPriority, boolean waivedWhenNotVisible);

    void addJavascriptInterface(Object bridge, String name);

    String getUrl();

    String getTitle();

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    /** The page the web view is shown in. */
    Activity getActivity();

    /** Calls the page's functions from a module. */
    BridgeInvoker getBridgeInvoker();
}
