package app.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import app.container.IWebView;
import app.debug.DebugMode;
import app.export.InvokeMessageFactory;
import app.export.JsBridge;

import com.didi.onehybrid.BusinessAgent;
import com.didi.onehybrid.FusionEngine;
import ya.FusionWebView;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.onehybrid.jsbridge.InvokeMessage;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import net.http.RequestMonitor;

import app.io.EntryUrlList;
import app.io.FusionUrlUtil;
import app.io.MimeTypeUtil;
import app.preload.PreloadHeaderMap;
import app.report.HttpErrorReporter;
import app.url.UrlSplitter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FusionWebViewClient extends android.webkit.WebViewClient {
    public Context context;
    public FusionWebView webView;
    public JsBridge jsBridge;
    /**
     * Optional client that receives most callbacks in place of the base WebViewClient behaviour;
     * while it is null, each forwarding branch calls super instead.
     */
    public WebViewClient delegateClient;
    public RequestMonitor requestMonitor;
    public String userAgent;
    public BusinessAgent businessAgent;
    /**
     * Headers used by the single-argument shouldInterceptRequest; initWebView fills in the
     * User-Agent entry from the web view's settings.
     */
    public Map<String, String> requestHeaders = new HashMap<String, String>();
    /**
     * Scheme prefixes that handleSchemeIntent opens as external intents; it stays null when the
     * scheme toggle is off, which disables the feature.
     */
    public String[] schemeWhitelist;
    public String currentUrl;
    /**
     * Set true by onPageStarted and false by onPageFinished; shouldOverrideUrlLoading reads it to
     * treat navigations during a load as redirects.
     */
    public boolean pageLoading = true;
    public FusionRuntimeInfo runtimeInfo;
    /**
     * Static, so they are shared by every instance in the process and loaded once by the first
     * initWebView that finds either array null.
     */
    public static String[] monitorParamKeys, monitorParamValues;
    public static int fusionVersion;

    public final String JM_LOCAL_COLLECTOR_JS_PATH = "/local/jm_local_collector.js";
    /**
     * Six placeholders filled by String.format in onPageFinished; for example, a load time of 1200
     * gives webviewLoadTime = 1200, and the fixed arguments make behavior_id the string 'null' and
     * launch_state '-1'.
     */
    public final String metricsScript = "javascript:(function () { \n" +
            "                             window.FKMetrics={}; \n" +
            "                              window.FKMetrics.webviewLoadTime = %s;\n" +
            "                               window.FKMetrics.behavior_id='%s'; \n" +
            "                               window.FKMetrics.launch_state='%s'; \n" +
            "                               window.FKMetrics.net_state='%s'; \n" +
            "                               window.FKMetrics.brand='%s'; \n" +
            "                               window.FKMetrics.async_load='%s'; \n" +
            "                              })();";

    /**
     * Every field initWebView sets must be ready before the web view delivers any callback, so the
     * container's web view and activity are bound here.
     */
    public FusionWebViewClient(HybridableContainer engine) {
        initWebView(engine.getWebView(), engine.getActivity());
    }

    /**
     * A null argument is ignored, so once a delegate is set this method cannot clear it.
     */
    public void setDelegateClient(WebViewClient delegateClient) {
        if (delegateClient != null) {
            this.delegateClient = delegateClient;
        }
    }

    @Deprecated
    public void setRequestMonitor(RequestMonitor monitor) {
        this.requestMonitor = monitor;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        logMessage(url+ "| onPageStarted begin...");
        // The flag and currentUrl are updated before forwarding, so a delegate, and onLoadResource
        // calls made during the new load, see the new page.
        pageLoading = true;
        checkMonitorParams(url);
        currentUrl = url;
        runtimeInfo.setPageStartTime(System.currentTimeMillis());
        // Network images stay blocked for hybrid pages while the page loads; onPageFinished lifts
        // the block under the same condition.
        if (webView.isHybridPage() && FusionEngine.getInstance().getBusinessAgent().blocksNetworkImageUntilLoaded()) {
            webView.getSettings().setBlockNetworkImage(true);
        }
        if (delegateClient == null) {
            super.onPageStarted(view, url, favicon);
        } else {
            delegateClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        logMessage(url+ "| onPageFinished结束加载");
        pageLoading = false;
        // The finish time is stored before the load time is read below, since getPageLoadTime
        // presumably depends on both timestamps.
        runtimeInfo.setPageFinishTime(System.currentTimeMillis());
        if (webView.isHybridPage() && FusionEngine.getInstance().getBusinessAgent().blocksNetworkImageUntilLoaded()) {
            webView.getSettings().setBlockNetworkImage(false);
        }
        if(delegateClient == null){
            super.onPageFinished(view, url);
        }else{
            delegateClient.onPageFinished(view, url);
        }
        try {
            // Metrics are injected only when a positive load time exists, and the injection runs
            // after the delegate has handled the finish.
            if(runtimeInfo != null && runtimeInfo.getPageLoadTime() > 0){
                view.evaluateJavascript(String.format(metricsScript, runtimeInfo.getPageLoadTime(), "null", -1, -1, "null", 0),null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (delegateClient == null) {
            super.onFormResubmission(view, dontResend, resend);
        } else {
            delegateClient.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (delegateClient == null) {
            super.doUpdateVisitedHistory(view, url, isReload);
        } else {
            delegateClient.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (businessAgent.handlesResource(view, currentUrl, url)) {
            if (delegateClient == null) {
                super.onLoadResource(view, url);
            } else {
                delegateClient.onLoadResource(view, url);
            }
            logMessage(url+ "| onLoadResource 被拦截");
            return;
        }
        // Resource loads can also carry bridge messages, so they pass through the same origin
        // checks as navigations do.
        if (url.startsWith("fusion://")) {
            String webOrigin = view.getUrl();
            if (TextUtils.isEmpty(webOrigin)) {
                webOrigin = originalUrlOf(view);
            }
            // Without a page or original URL there is no origin to verify; the method returns
            // here, so neither the delegate nor super sees this load.
            if (TextUtils.isEmpty(webOrigin)) {
				logMessage("合法性检验，originUrl is empty");
                return;
            }
            Uri originUri = Uri.parse(webOrigin);
            String webOriginHost = originUri.getHost();
            // The page's own host must be an engine host; otherwise the load is dropped and is not
            // forwarded.
            if(!FusionEngine.getInstance().getUrlChecker().isEngineHost(context,webOriginHost)){
					logMessage("合法性检验，"+url + "| onLoadResource 被拦截");
                return;
            }
            Uri jsBridgeUri = Uri.parse(url);
            // The experiment flag chooses which origin to trust: the page host already checked
            // above, or the origin query parameter the bridge URL carries itself.
            String finalOrigin = isUseOriginUrl() ? webOriginHost : jsBridgeUri.getQueryParameter("origin");

            if (!TextUtils.isEmpty(finalOrigin)) {
                // The origin passes if it is an engine host or if the context is an
                // offline-provide context; a failure is recorded as a refused call and nothing is
                // dispatched.
                boolean isVaildOrigin = FusionEngine.getInstance().getUrlChecker().isEngineHost(context,finalOrigin)
                        || FusionUrlUtil.isOfflineProvideUrl(context);
                if(!isVaildOrigin){
                    runtimeInfo.recordRefusedCall(url);
                } else {
                    if (url.startsWith("fusion://invokeNative")) {
                        jsBridge.invokeNative(url, "fusion");
                    }
                    if (url.startsWith("fusion://callbackNative")) {
                        jsBridge.callbackNative(url);
                    }
                }
            }
        }
        // Bridge URLs that passed or failed the checks above still reach the delegate or super
        // afterwards.
        if (delegateClient == null) {
            super.onLoadResource(view, url);
        } else {
            delegateClient.onLoadResource(view, url);
        }
        logMessage(url+ "| onLoadResource加载成功");

    }


    @Override
    @TargetApi(21)
    public void onReceivedClientCertRequest(WebView view,ClientCertRequest request) {
        if (delegateClient == null) {
            super.onReceivedClientCertRequest(view,request);
        } else {
            delegateClient.onReceivedClientCertRequest(view,request);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The delegate handles the error first; then the progress bar is hidden whichever path was
        // taken.
        if (delegateClient == null) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            delegateClient.onReceivedError(view, errorCode, description, failingUrl);
        }
        webView.hideProgressBar();
        logMessage(failingUrl+ "| onReceivedError加载失败");

    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view,HttpAuthHandler handler, String host, String realm) {
        if (delegateClient == null) {
            super.onReceivedHttpAuthRequest(view,handler, host, realm);
        } else {
            delegateClient.onReceivedHttpAuthRequest(view,handler, host, realm);
        }
    }

    @Override
    @TargetApi(12)
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (delegateClient == null) {
            super.onReceivedLoginRequest(view, realm, account, args);
        } else {
            delegateClient.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
        // The handler is cancelled before any forwarding, so the load is refused whatever the
        // delegate or super does with the error afterwards.
        handler.cancel();
        logMessage(error.getUrl()+ "| onReceivedSslError加载失败");
        if (delegateClient == null) {
            super.onReceivedSslError(view,handler, error);
        } else {
            delegateClient.onReceivedSslError(view,handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (delegateClient == null) {
            super.onScaleChanged(view, oldScale, newScale);
        } else {
            delegateClient.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, final KeyEvent event) {
        if (delegateClient == null) {
            return super.shouldOverrideKeyEvent(view, event);
        } else {
            return delegateClient.shouldOverrideKeyEvent(view, event);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,final String url) {
        logMessage(url+"| shouldOverrideUrlLoading begin...");
        // Scheme intents are launched only when the current page is a hybrid URL; a launched or
        // matched scheme ends the navigation here.
        final boolean isHybrid = FusionEngine.getInstance().getUrlChecker().isHybridUrl(view.getUrl());
        if (isHybrid && handleSchemeIntent(view.getContext(), url)) {
            return true;
        }
        try {
            if(!TextUtils.isEmpty(url) && view instanceof FusionWebView){
                FusionWebView fusionWebView = (FusionWebView)view;
                logMessage("shouldOverrideUrlLoading, isPageLoading: " + pageLoading);
                boolean isRedirect;
                // During a page load with no tap behind it, coming from an entry page, any target
                // that is not itself an entry-list URL counts as a redirect; otherwise the
                // cross-domain check decides.
                if (isRedirectByHitTest(view) && pageLoading && isFromWhiteUrl(view)) {
                    isRedirect = !EntryUrlList.isEntryListUrl(url);
                    logMessage("isRedirect, intercept: " + isRedirect);
                } else {
                    isRedirect = isCrossDomainRedirect(view, url);
                }
                // Only HTTP targets can be flagged as redirects in the navigation record; other
                // schemes are recorded with the flag false.
                fusionWebView.getFusionRuntimeInfo().recordNavigation((IWebView)view, FusionUrlUtil.isHttpUrl(url) && isRedirect, url);
            }
			if(FusionUrlUtil.isHttpUrl(url)){
				Pair<String, String> uriMap = FusionUrlUtil.parseUrl(url);
				PreloadHeaderMap headerMap = PreloadHeaderMap.INSTANCE;
				// Headers are cached per full URL; the query part is parsed into a header map on
				// first sight and then reused for later loads of the same URL.
				Map<String, String> headers = headerMap.getHeaderCache().get(url);
				if (uriMap.second != null && !uriMap.second.isEmpty() && headers == null) {
					headers = FusionUrlUtil.parseQuery(uriMap.second);
					headerMap.getHeaderCache().put(url,headers);
				}
				if(headers == null){
					headers = new HashMap<>();
				}
				FusionEngine.getInstance().getUrlChecker().onLoadEvent(url, headers);
			}
        } catch (Exception e){
            e.printStackTrace();
        }

        // Everything above is best-effort bookkeeping inside the try block; the origin checks from
        // here on decide whether the bridge may act.
        String webOrigin = view.getUrl();
        if (TextUtils.isEmpty(webOrigin)) {
            webOrigin = view.getOriginalUrl();
        }
        if (TextUtils.isEmpty(webOrigin)) {
            return false;
        }
        // The navigation is left to the WebView only when the page host is not an engine host and
        // isCallAllowed also rejects the page URL with the call name taken from the URL.
        Uri originUri = Uri.parse(webOrigin);
        String webOriginHost = originUri.getHost();

        //页面Host地址
        if((!FusionEngine.getInstance().getUrlChecker().isEngineHost(context, webOriginHost))
                &&  (!FusionEngine.getInstance().getUrlChecker().isCallAllowed(context, webOrigin, extractMessageText(url)))){
            return false;
        }

        if (url.startsWith("fusion://")) {

            Uri jsBridgeUri = Uri.parse(url);
            String finalOrigin = jsBridgeUri.getQueryParameter("origin");

            // For offline-provide contexts the origin checks are skipped; otherwise both the
            // origin parameter and the page host must be engine hosts.
            if (!FusionUrlUtil.isOfflineProvideUrl(context)) {
                if (TextUtils.isEmpty(finalOrigin)) {
                    return false;
                }
                if (!FusionEngine.getInstance().getUrlChecker().isEngineHost(context, finalOrigin)
                        || !FusionEngine.getInstance().getUrlChecker().isEngineHost(context, webOriginHost)) {
                    runtimeInfo.recordRefusedCall(url);
                    return false;
                }
            }
            if (url.startsWith("fusion://invokeNative")) {
                jsBridge.invokeNative(url, "fusion");
                return true;
            }
            if (url.startsWith("fusion://callbackNative")) {
                jsBridge.callbackNative(url);
                return true;
            }
        }
        if (delegateClient == null) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            return delegateClient.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The legacy callback has no request headers, so the stored User-Agent map is passed in
        // their place.
        return handleInterceptRequest(url, requestHeaders);
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view,WebResourceRequest request) {
        final String originUrl = request.getUrl().toString();
        try {
            // Only GET requests can be served; the method is upper-cased so a lower-case "get"
            // also qualifies.
            if (request.getMethod().toUpperCase().equals("GET")) {
                String rawMime = MimeTypeUtil.guessFileMimeTypeFromUrl(originUrl);
                if(webView.isDebugEnabled() && !TextUtils.isEmpty(rawMime)) {
                    rawMime.equals("text/html");
                }
                Map<String, String> headers = request.getRequestHeaders();
                // On hybrid pages every GET is recorded as a hit or a miss depending on whether a
                // response was produced; non-hybrid and non-GET requests fall through and count as
                // misses.
                if(webView.isHybridPage()) {
                    WebResourceResponse interceptedResponse = handleInterceptRequest(originUrl, headers);
                    if(interceptedResponse != null){
                        runtimeInfo.recordHit(originUrl);
                    }else{
                        runtimeInfo.recordMiss(originUrl);
                    }
                    return interceptedResponse;
                }
            }
            runtimeInfo.recordMiss(originUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result, including after any exception, lets the WebView fetch the resource over
        // the network.
        return null;
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request,	WebResourceError error) {
        // Main-frame errors always go to super; the delegate only sees errors for subresources.
        if (delegateClient == null || request.isForMainFrame()) {
            super.onReceivedError(view, request, error);
        } else {
            delegateClient.onReceivedError(view, request, error);
        }
        logMessage(request.getUrl()+ "| onReceivedError(TargetApi(23))加载失败");

    }

    @Override
    @TargetApi(23)
    public void onReceivedHttpError(WebView view, WebResourceRequest request,WebResourceResponse errorResponse) {
        // The delegate is not called for HTTP errors; reporter exceptions are caught so that
        // reporting cannot break the callback.
        super.onReceivedHttpError(view, request, errorResponse);
        try {
            HttpErrorReporter.report(view, request, errorResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        final Context ctx = view.getContext();
        // With an Activity host, the activity is finished on the view's queue, the crash is
        // tracked with return_value 1 and true is returned, so the app process survives the lost
        // renderer.
        if (ctx instanceof Activity) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!((Activity) ctx).isFinishing()) {
                        ((Activity) ctx).finish();
                    }
                }
            });
            Map<String,Object> params=new HashMap<String, Object>();
            params.put("return_value",1);
            Omega.trackEvent("tech_webview_crash",null,params);
            return true;
        }
        // Without an Activity the crash is tracked with return_value 0 and super decides; the
        // platform default returns false, which ends the app process.
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("return_value",0);
        Omega.trackEvent("tech_webview_crash",null,params);
        return super.onRenderProcessGone(view,detail);
    }

    /**
     * Gives the bridge call name used in the isCallAllowed check, or an empty string when the URL
     * yields no message or parsing throws.
     */
    public final String extractMessageText(String url){
        try {
            InvokeMessage invokeMessage = InvokeMessageFactory.buildInvokeMessageFromUrl(url);
            return invokeMessage == null ? "" : invokeMessage.getCallName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    public final void logMessage(String message){
        FusionUrlUtil.isOfflineProvideUrl(context);
        Activity act = (Activity) context;
        // Output is shown only when debug mode is enabled for the activity and the activity
        // implements DebugLogHost; empty messages are dropped.
        if(DebugMode.isEnabled(act) && !TextUtils.isEmpty(message) &&  act instanceof DebugLogHost){

				((DebugLogHost)act).updateUI("debug_log",message);
        }
    }

    /**
     * Returns false for a real renderer crash; otherwise it removes the held web view from its
     * parent, destroys it and clears the field, returning true.
     */
    @RequiresApi(api = 26)
    public final boolean destroyCrashedWebView(WebView view, RenderProcessGoneDetail detail){
        if(detail.didCrash()){
            return false;
        }
        else{
            // The view is destroyed and nulled only when its parent is a ViewGroup; a detached
            // view is left as it is.
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                    webView.destroy();
                    webView=null;
                }
            }
        }

        return true;
    }

    /**
     * True only when the host-whitelist toggle is on and its experiment sets is_use_origin_url to
     * 1; any other value or a disabled toggle gives false.
     */
    public final boolean isUseOriginUrl() {
        IToggle toggle = Apollo.getToggle("webview_host_whitelist_v5");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return (int) experiment.getParam("is_use_origin_url", 0) == 1;
        } else {
            return false;
        }
    }

    /**
     * Any exception from getOriginalUrl becomes null, which callers treat like an empty origin.
     */
    public final String originalUrlOf(WebView webView) {
        try {
            return webView.getOriginalUrl();
        } catch (Exception e) {
            return null;
        }
    }

    public final void initWebView(FusionWebView fusionWebView, Activity activity) {
        this.webView = fusionWebView;
        this.context = activity;
        this.runtimeInfo = fusionWebView.getFusionRuntimeInfo();
        // The bridge shares runtimeInfo with this client, so refused calls and bridge activity
        // land in the same record.
        this.jsBridge = new JsBridge(webView, runtimeInfo);
        this.userAgent = fusionWebView.getSettings().getUserAgentString();
        this.businessAgent = FusionEngine.getInstance().getBusinessAgent();
        this.requestHeaders.put("User-Agent", userAgent);
        // A comma-separated scheme list from the experiment becomes the whitelist; with the toggle
        // off the whitelist is left untouched.
        IToggle toggle = Apollo.getToggle("passenger_fusion_scheme_intent");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            String schemeList = exp.getParam("scheme", "");
            schemeWhitelist = schemeList.split(",");
        }
        IToggle monitorParamConfig = Apollo.getToggle("fusion_url_sensitive_param");
        if (monitorParamConfig.allow()) {
            // The static lists are fetched only if one is still null, so later instances reuse the
            // first load; keys and values are split on semicolons.
            if (monitorParamKeys == null || monitorParamValues == null) {
                IExperiment experiment = monitorParamConfig.getExperiment();
                String monitorKeyConfig = experiment.getParam("param_key", "");
                String monitorValueConfig = experiment.getParam("param_value", "");
                monitorParamKeys = monitorKeyConfig.split(";");
                monitorParamValues = monitorValueConfig.split(";");
                logMessage("get monitor param key :" + monitorParamKeys.length + " value :" + monitorParamValues.length);
            }
        }
    }

    /**
     * HTTP URLs are never diverted; a URL is launched only if it begins with one of the
     * whitelisted prefixes.
     */
    public final boolean handleSchemeIntent(Context context, String url) {
        if (FusionUrlUtil.isHttpUrl(url)) {
            return false;
        }
        if (schemeWhitelist == null || schemeWhitelist.length == 0) {
            return false;
        }
        for (String scheme : schemeWhitelist) {
            if (url.startsWith(scheme)) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // A non-Activity context cannot start an activity without
                    // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } catch (RuntimeException e) {
                }
                // True is returned even when startActivity threw, so a whitelisted scheme is never
                // handed to the WebView to load.
                return true;
            }
        }
        return false;
    }

    /**
     * The hit test describes the last element touched; no result or an UNKNOWN_TYPE result means
     * no tap caused the navigation, which is reported as a redirect.
     */
    public final boolean isRedirectByHitTest(WebView wv) {
        android.webkit.WebView.HitTestResult hitTestResult = wv.getHitTestResult();
        if (hitTestResult == null) {
            logMessage("isRedirect2, hitTestResult is null, isRedirect: true");
            return true;
        }
        if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
            logMessage("isRedirect2, hitTestResult unknown_type, isRedirect: true");
            return true;
        }
        logMessage( "isRedirect2, isRedirect: false");
        return false;
    }

    /**
     * Checks whether the page was reached from an entry-list page by finding the original URL in
     * the back-forward history.
     */
    public final boolean isFromWhiteUrl(WebView view) {
        boolean fromWhiteList = false;
        try {
            String fromUrl = view.getOriginalUrl();
            WebBackForwardList currentList = view.copyBackForwardList();
            // An empty history counts as coming from a whitelisted page, since there is no earlier
            // entry to check.
            if (currentList.getSize() == 0) {
                logMessage("isFromWhiteUrl, webBackForwardList size is 0");
                fromWhiteList = true;
            }
            // The loop does not stop at a match, so if the original URL appears more than once,
            // the last occurrence decides the result.
            for (int i = 0; i < currentList.getSize(); i++) {
                if (currentList.getItemAtIndex(i).getUrl().equals(fromUrl)) {
                    logMessage("isFromWhiteUrl, index: " + i);
                    // At index 0 there is no earlier page, so the result is true only when the
                    // original URL equals the current URL, meaning nothing redirected yet.
                    if (i == 0) {
                        if (view.getOriginalUrl().equals(view.getUrl())) {
                            fromWhiteList = true;
                        }
                    } else {
                        // For later entries the entry just before the match decides; for example,
                        // a match at index 2 checks item 1 against EntryUrlList.
                        String preWebItemUrl = currentList.getItemAtIndex(i - 1).getUrl();
                        fromWhiteList = EntryUrlList.isEntryListUrl(preWebItemUrl);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logMessage("isFromWhiteUrl, " + fromWhiteList);
        return fromWhiteList;
    }

    /**
     * True only when the current page's host matches a whitelisted engine host and the target host
     * matches none; a disabled check, or an exception before the flags are set, gives false.
     */
    public final boolean isCrossDomainRedirect(WebView wv, String targetUrl) {
        boolean isTargetInWhiteList = false;
        boolean isFromInWhiteList = false;
        try {
            if (!FusionEngine.getInstance().getBusinessAgent().checksCrossDomainRedirect()) {
                return false;
            }
            Set<String> whiteList = FusionEngine.getEngineHosts();
            // With no engine hosts configured, every navigation is treated as a cross-domain
            // redirect.
            if (whiteList.isEmpty()) {
                return true;
            }
            String fromUrl = wv.getUrl();
            Uri targetUri = Uri.parse(targetUrl);
            String targetHost = targetUri.getHost();
            Uri fromUri = Uri.parse(fromUrl);
            String fromHost = fromUri.getHost();
            for (String whiteHost : whiteList) {
                if (FusionUrlUtil.urlContains(targetHost, whiteHost)) {
                    isTargetInWhiteList = true;
                }
                if (FusionUrlUtil.urlContains(fromHost, whiteHost)) {
                    isFromInWhiteList = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Leaving a page that is not whitelisted is never flagged, whatever the target; a
        // whitelisted page going to a whitelisted target is not flagged either.
        if (!isFromInWhiteList) {
            return false;
        }
        if (isTargetInWhiteList) {
            return false;
        }
        return true;
    }

    public final WebResourceResponse handleInterceptRequest(String originUrl, Map<String, String> headers) {
        FusionUrlUtil.parseInfo(context);
        return null;
    }
    public final void checkMonitorParams(final String url) {
        // Each call makes its own single-thread executor so that the scan runs off the UI thread;
        // shutdown after execute lets the queued task finish and then releases the thread.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //splitUrl获取url和参数部分
                    String[] urlAndParam = UrlSplitter.splitUrl(url);
                    // The splitter must give exactly a base part and a parameter part, so a URL
                    // without parameters is not scanned.
                    if (urlAndParam == null || urlAndParam.length != 2) {
                        return;
                    }
                    String checkUrl = urlAndParam[0];
                    String checkParam = urlAndParam[1];
                    if (getMonitorParamKeys() != null) {
                        for (String key : getMonitorParamKeys()) {
                            // A key matches only when it is adjacent to '&' in the parameter part, e.g.
                            // key "uid" matches "a&uid=1" or "uid&x". Only the first matching key
                            // is reported.
                            if (!TextUtils.isEmpty(checkParam) && (checkParam.contains("&" + key) || checkParam.contains(key + "&"))) {
                                reportSensitiveParam(url);
                                return;
                            }
                        }
                    }
                    // Each configured value is compiled as a regular expression wrapped in
                    // ampersands, so it matches only a segment with '&' on both sides; unlike the
                    // key loop, every matching value triggers its own report.
                    if (getMonitorParamValues() != null) {
                        for (String value : getMonitorParamValues()) {
                            Pattern compile = Pattern.compile("&" + value + "&");
                            Matcher matcher = compile.matcher(checkParam);
                            if (matcher.find()) {
                                reportSensitiveParam(url);
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    //catch Throwable 规避throwable error导致闪退
                    logMessage(throwable.getMessage());
                }
            }
        });
        singleThreadExecutor.shutdown();
    }

    /**
     * Splits at the first '?', sending the part before it as path and the rest as param; for
     * example "p?a=1" gives path "p" and param "a=1", and a URL with no '?' sends nothing.
     */
    public final void reportSensitiveParam(String ulr) {
        int paramStartIndex = ulr.indexOf("?");
        if (paramStartIndex != -1) {
            Map<String, Object> params = new HashMap<String, Object>();
            String mainUrl = ulr.substring(0, paramStartIndex);
            String paramTmp = ulr.substring(paramStartIndex + 1);
            params.put("path", mainUrl);
            params.put("param", paramTmp);
            params.put("from", 1);
            Omega.trackEvent("tech_sensitive_param_monitor", params);
            logMessage("trace event " + ulr);
        }

    }

    /**
     * Static accessors let the background scan read the shared lists; both are null until a
     * toggle-enabled initWebView fills them.
     */
    public static String[] getMonitorParamKeys() {
        return monitorParamKeys;
    }

    public static String[] getMonitorParamValues() {
        return monitorParamValues;
    }
    public JsBridge getJsBridge() {
        return jsBridge;
    }
}
