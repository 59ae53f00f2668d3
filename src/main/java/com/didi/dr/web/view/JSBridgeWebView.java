/*
 * Abstract WebView base that wires a JS bridge helper, a WebView client and fixed settings during
 * construction, leaving subclasses to supply the client, the handlers, message sending and the
 * attach and detach hooks. Every constructor funnels into initialize, which builds the helper,
 * then calls setupWebView (which asks the subclass for its client), configureSettings and finally
 * registerHandlers. Attach and detach events call the subclass hooks before the framework's own
 * handling.
 */
package com.didi.dr.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import bridge.BridgeCallback;
import bridge.JsBridgeHelper;

import webclient.BridgeWebViewClient;

/**
 * 统一处理js bridge方法
 */
abstract public class JSBridgeWebView extends WebView {

    /**
     * Created in initialize, so it is non-null once any constructor returns; it is public and
     * reassignable, so the getter returns whatever was last stored.
     */
    public JsBridgeHelper jsBridgeHelper;

    public JsBridgeHelper getJsBridgeHelper(){
        return jsBridgeHelper;
    }

    public JSBridgeWebView(Context context) {
        super(context);
        initialize();
    }

    public JSBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public JSBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Runs from the constructors, so createWebViewClient and registerHandlers execute before the
     * subclass's own field initializers and constructor body; overrides must not depend on
     * subclass fields. The helper is built first so handlers registered at the end can reach it.
     */
    public final void initialize() {
        jsBridgeHelper = new JsBridgeHelper(new WeakReference<WebView>(this));
        setupWebView();
        configureSettings();
        registerHandlers();
    }

    abstract public void sendMessage(String handlerName, BridgeCallback callback);

    abstract public void registerHandlers();

    /**
     * configure web view settings
     */
    public final void configureSettings() {
        WebSettings settings = getSettings();
        // A failure here is swallowed so the remaining settings are still applied; setupWebView
        // has already enabled JavaScript once before this runs.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception ignored) {
        }
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        // Pages are loaded from the network rather than from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    abstract public BridgeWebViewClient createWebViewClient();

    /**
     * jsbridge init
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.getSettings().setJavaScriptEnabled(true);
        // Static call, debuggable builds only: enables remote content debugging for every WebView in
        // the process, not just this one.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        this.setWebViewClient(createWebViewClient());

        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public void onAttachedToWindow() {
        onBridgeAttach();
        super.onAttachedToWindow();
    }

    abstract public void onBridgeAttach();

    @Override
    public void onDetachedFromWindow() {
        onBridgeDetach();
        super.onDetachedFromWindow();
    }

    public abstract void onBridgeDetach();
}
