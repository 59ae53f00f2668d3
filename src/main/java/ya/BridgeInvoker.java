package ya;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

/**
 * Calls the page from a module (the native side of the bridge): {@code call(module, method, args)} runs the
 * page's {@code module.method(args)}, on the main thread.
 */
public class BridgeInvoker {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HybridWebView webView;

    public BridgeInvoker(HybridWebView webView) {
        this.webView = webView;
    }

    public void call(String moduleName, String methodName, Object... args) {
        StringBuilder params = new StringBuilder();
        for (Object arg : args) {
            if (params.length() > 0) {
                params.append(',');
            }
            params.append(arg);
        }
        executeScript("javascript:" + moduleName + "." + methodName + "(" + params + ");");
    }

    public void executeScript(String script) {
        ValueCallback<String> ignored = value -> { };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, ignored);
        } else {
            MAIN.post(() -> webView.evaluateJavascript(script, ignored));
        }
    }
}
