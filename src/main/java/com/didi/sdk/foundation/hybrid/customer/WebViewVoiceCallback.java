/*
 * Delivers voice results to a web page by calling the page's bridge callback function. The call
 * carries a JSON object that names the handler and holds the result as a string. Errors are
 * ignored.
 */
package com.didi.sdk.foundation.hybrid.customer;

import com.didi.sdk.foundation.hybrid.view.WebViewHost;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class WebViewVoiceCallback implements BaseCustomerServiceSupport.VoiceListener {
    public static final String CALLBACK_FUNCTION = "window.didi.bridge._callback";
    public final WebViewHost view;

    public WebViewVoiceCallback(WebViewHost view) {
        this.view = view;
    }

    @Override
    public void onLocalFinish(JSONObject voiceData) {
        Map param = new HashMap();
        // The result is stored as its JSON text, so the page receives a string field rather than a
        // nested object.
        param.put("data", voiceData.toString());
        param.put("handlerName", "voiceLocalFinish");
        this.callJs("window.didi.bridge._callback", new JSONObject(param));
    }

    @Override
    public void onUploadFinish(JSONObject voiceData) {
        Map param = new HashMap();
        param.put("data", voiceData.toString());
        param.put("handlerName", "voiceUploadFinish");
        this.callJs("window.didi.bridge._callback", new JSONObject(param));
    }

    public final void callJs(String funName, JSONObject jsonObject) {
        // For example, funName f and object {"a":1} give javascript:f({"a":1}); a null object
        // gives javascript:f();.
        String script = null == jsonObject ? "javascript:" + funName + "();" : "javascript:" + funName + "(" + jsonObject + ");";
        this.view.getWebView().getBridgeInvoker().executeScript(script);
    }

    @Override
    public void onError(final String errorMsg) {
    }
}
