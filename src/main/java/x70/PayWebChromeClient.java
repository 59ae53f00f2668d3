/*
 * Connects a FinPayWebView page to native code. Once loading progress reaches 25, it injects a
 * bridge script read from assets. It answers window.prompt calls by passing the message to the
 * view's JS adapter and returning the adapter's result as the prompt's value. The injected flag is
 * shared across progress callbacks, so the script loads once per page load and is injected again
 * after progress drops below 25. Logging is optional; if no logger can be created, prompts are
 * still handled without logs.
 */
package x70;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.didi.sdk.logging.LoggerFactory;
import com.fin.pay.web.hybird.FinPayWebView;
import com.fin.pay.web.hybird.config.FinPayJSBridgeAdapter;

import q70.AssetUtils;

import app.log.Logger;

public class PayWebChromeClient extends WebChromeClient {
    public static final String DIDIPAY_TAG = "didipay";
    public final FinPayWebView webView;
    public FinPayJSBridgeAdapter jsBridgeAdapter;
    /**
     * Set when the script is loaded; cleared when progress goes below 25, so each new load gets
     * one injection.
     */
    public boolean jsBridgeInjected = false;
    public Logger logger;

    public PayWebChromeClient(FinPayWebView webView) {
        this.webView = webView;
        this.jsBridgeAdapter = webView.getJSAdapter();

        initLogger();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 进度达到25后注入一次JS bridge，进度回落（重新加载）时重置
        if (newProgress < 25) {
            if (jsBridgeInjected) {
                jsBridgeInjected = false;
            }
        } else {
            if (!jsBridgeInjected) {
                // Runs the asset's whole text as a javascript: URL in the current page.
                view.loadUrl("javascript:" + AssetUtils.readAssetText(view.getContext(), "fusion/didibridge4.js"));
                jsBridgeInjected = true;
            }
        }


    }

    /**
     * 使用window.prompt作为JS和Native的消息通道
     *
     * @param message JS传来的消息
     * @return 始终为true
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String result, JsPromptResult r) {
        try {
            // The incoming result parameter is overwritten; only the adapter's answer is returned
            // to JS.
            result = jsBridgeAdapter.handleInvokeFromAncientJS(message);
            logJsPrompt(message, result);
            r.confirm(result);
        } catch (Exception ex) {
            logJsPrompt(message, ex.toString());
            // Confirming with an empty string still completes the JS prompt call when the adapter
            // throws. Returning true below means WebView shows no prompt dialog.
            r.confirm("");
        }

        return true;
    }

    /**
     * Catches Throwable, so any failure to obtain the logger leaves it null instead of breaking
     * construction.
     */
    public final void initLogger() {
        try {
            logger = LoggerFactory.getLogger(DIDIPAY_TAG);
        } catch (Throwable e) {
            logger = null;
        }
    }

    public final void logJsPrompt(String message, String result) {
        if (logger != null) {
            // Prompts with an empty message are not logged.
            if (!TextUtils.isEmpty(message)) {
                logger.log("onJsPrompt:" + message + " result:" + result);
            }
        }
    }
}
