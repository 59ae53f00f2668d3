package app.export;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.onehybrid.jsbridge.InvokeMessage;
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import callback.JsCallback;
import ya.FusionWebView;

/**
 * The engine's bridge of a web view: a page's {@code fusion://invokeNative} call reaches the module the engine
 * exports by that name (created once for the page) and its answer goes to the page's callback function; a
 * page's {@code fusion://callbackNative?callbackId=..&args=..} answers a call the app made of the page.
 */
public class JsBridge {

    private static final String CALLBACK_TO_JS = "javascript:%s(%s);";

    private final FusionWebView webView;
    private final FusionRuntimeInfo runtimeInfo;
    private final HybridableContainer container;
    private final Map<String, JsCallback> pendingCallbacks = new ConcurrentHashMap<>();
    private final AtomicInteger callbackIds = new AtomicInteger();

    public JsBridge(FusionWebView webView, FusionRuntimeInfo runtimeInfo) {
        this.webView = webView;
        this.runtimeInfo = runtimeInfo;
        Activity page = webView.getActivity();
        this.container = page instanceof HybridableContainer ? (HybridableContainer) page : webView::getActivity;
    }

    public void invokeNative(String url, String from) {
        InvokeMessage message;
        try {
            message = InvokeMessageFactory.buildInvokeMessageFromUrl(url);
        } catch (JSONException e) {
            HybridSpiDepsApi.log("JsBridge(" + from + ") - bad arguments: " + url);
            return;
        }
        if (message == null) {
            HybridSpiDepsApi.log("JsBridge(" + from + ") - no module or method: " + url);
            return;
        }
        String callbackName = message.getCallbackName();
        JsCallback callback = TextUtils.isEmpty(callbackName) ? null : args -> answer(callbackName, args);
        try {
            if (!FusionEngine.invoke(container, message.getModuleName(), message.getFunctionName(),
                    message.getArgs(), callback)) {
                HybridSpiDepsApi.log("JsBridge(" + from + ") - no exported " + message.getCallName());
            }
        } catch (ReflectiveOperationException e) {
            HybridSpiDepsApi.log("JsBridge(" + from + ") - " + message.getCallName() + " failed: " + e);
        }
    }

    /**
     * Calls the page's function with the arguments and a callback id; the page answers through
     * {@code fusion://callbackNative}.
     */
    public void callPage(String function, JSONObject args, JsCallback onAnswer) {
        String id = String.valueOf(callbackIds.incrementAndGet());
        pendingCallbacks.put(id, onAnswer);
        webView.getBridgeInvoker().executeScript(String.format(CALLBACK_TO_JS, function,
                args + ",'" + id + "'"));
    }

    public void callbackNative(String url) {
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("callbackId");
        JsCallback callback = id == null ? null : pendingCallbacks.remove(id);
        if (callback == null) {
            HybridSpiDepsApi.log("JsBridge - no call waits for answer " + id);
            return;
        }
        String args = uri.getQueryParameter("args");
        try {
            callback.onCallBack(TextUtils.isEmpty(args) ? new JSONObject() : new JSONObject(args));
        } catch (JSONException e) {
            HybridSpiDepsApi.log("JsBridge - bad answer " + args);
        }
    }

    /** A single argument goes to the page as is (text as a quoted string), several as an array. */
    private void answer(String callbackName, Object[] args) {
        Object arg = args != null && args.length == 1 ? args[0] : new JSONArray(java.util.Arrays.asList(args == null ? new Object[0] : args));
        webView.getBridgeInvoker().executeScript(String.format(CALLBACK_TO_JS, callbackName,
                arg == null ? "" : arg instanceof String ? JSONObject.quote((String) arg) : arg));
    }
}
