/*
 * Turns the web view's navigation and loading events into app behaviour for one hybrid container.
 * A navigation request goes first to the base client, then by scheme to mail, dial and
 * external-app intents, then to the shared opener for other supported schemes, and last to the
 * container. Page start, finish and error events update the URL safety record, the container's
 * title and error handling, and its two timing recorders. Each intercepted resource is classed as
 * an online, cache or offline load from the base client's response. Platform-only callbacks are
 * unwrapped from their wrapper payloads before the container sees them.
 */
package yn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.didi.sdk.foundation.hybrid.R;
import com.didi.sdk.foundation.hybrid.UrlSafetyStrategy;
import com.didi.sdk.foundation.hybrid.view.HybridContainer;
import com.didi.sdk.foundation.hybrid.view.SensorCollector;
import com.didi.sdk.foundation.hybrid.view.ClickTracker;
import com.didi.sdk.tools.utils.AppStateUtil;

import app.hybrid.RenderProcessGoneDetail2;
import app.hybrid.WebResourceRequest2;
import wa.WebResourceResponse2;
import gb.BaseWebViewClient;
import xn.CommonUtils;
import ya.HybridWebView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DriverWebViewClient extends BaseWebViewClient {

    public static final String LOG_TAG = "DriverWebViewClient -> ";
    /**
     * Local page loaded in place of any page whose load fails.
     */
    public static final String CONNECT_ERROR_URL = "file:///android_asset/connect_error.html";

    public final HybridContainer hybridContainer;

    public DriverWebViewClient(HybridContainer hybridContainer) {
        this.hybridContainer = hybridContainer;

        // 默认拼接 UA
        WebView webView = hybridContainer.getWebView();
        // Same user-agent step as the chrome client: the suffix is added only when the keyword is
        // missing, so building both clients on one web view adds it once.
        if (webView != null) {
            String ua = webView.getSettings().getUserAgentString();
            if (!ua.contains(HybridSpiDepsApi.getUserAgentKeyword())) {
                ua += HybridSpiDepsApi.getUserAgentSuffix();
                webView.getSettings().setUserAgentString(ua);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
        // Calls with this scheme are only logged here; the base client below decides whether they
        // are consumed.
        if (url != null && url.startsWith("fusion://")) {
            HybridSpiDepsApi.logDebug("Fusion Call:" + url);
        }

        // A true result from the base client ends handling before any scheme routing.
        boolean superShouldInterceptUrl = super.shouldOverrideUrlLoading(view, url);
        if (superShouldInterceptUrl) {
            return true;
        }
        // switch 以 scheme 来拦截
        Uri uri = url == null ? null : Uri.parse(url);
        String scheme = uri == null ? null : uri.getScheme();

        // Uri.parse gives a null scheme for a relative or schemeless url, and a switch on a null
        // String throws NullPointerException, so such urls go straight to the container.
        if (scheme == null) {
            return hybridContainer.overrideUrlLoading(url);
        }
        // Returning true stops the web view from loading the URL. A case that breaks after a
        // failed launch goes on to the supported-scheme check and then to the container.
        switch (scheme) {
            case "mailto":
                try {
                    // ACTION_SENDTO with the mailto URI opens a mail composer addressed from the
                    // URI. If no activity takes it, the exception is logged and handling continues
                    // after the switch.
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    hybridContainer.getActivity().startActivity(mailIntent);
                    return true;
                } catch (Exception ex) {
                    String stackMsg = Log.getStackTraceString(ex);
                    HybridSpiDepsApi.logError(stackMsg);
                }
                break;

            case "alipays":
                List<String> paths = uri.getPathSegments();
                // A URI with this scheme and no path segments returns false, so the web view tries
                // to load it itself.
                if (paths == null || paths.isEmpty()) {
                    return false;
                }
                Iterator<String> iterator = paths.iterator();
                try {
                    if (iterator.hasNext()) {
                        String key1 = iterator.next();
                        // Only a path whose first two segments are "platformapi" and "startapp",
                        // in any letter case, launches anything, for example the path
                        // "/platformapi/startapp". Any other path breaks out to the later checks.
                        if ("platformapi".equalsIgnoreCase(key1) && iterator.hasNext()) {
                            String key2 = iterator.next();
                            if ("startapp".equalsIgnoreCase(key2)) {
                                // When the package is installed, the URI goes to it as a view
                                // intent in a new task. Otherwise the web view loads a fallback
                                // web page. Either way the URL counts as handled.
                                if (CommonUtils.isPackageInstalled("com.eg.android.AlipayGphone")) {
                                    Intent alipayIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    alipayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    hybridContainer.getActivity().startActivity(alipayIntent);
                                } else {
                                    view.loadUrl("https://ds.alipay.com/?nojump=true");
                                }
                                return true;
                            }
                        }
                    }
                } catch (Exception ex) {
                    String stackMsg = Log.getStackTraceString(ex);
                    HybridSpiDepsApi.logError(stackMsg);
                }
                break;

            case "weixin":
                // This scheme always counts as handled. The URI is sent to the installed package,
                // or an info toast is shown when the package is absent, and a failed launch is
                // only logged.
                if (CommonUtils.isPackageInstalled("com.tencent.mm")) {
                    try {
                        Intent wxIntent = new Intent(Intent.ACTION_VIEW, uri);
                        wxIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        hybridContainer.getActivity().startActivity(wxIntent);
                    } catch (Exception e) {
                        String stackMsg = Log.getStackTraceString(e);
                        HybridSpiDepsApi.logError(stackMsg);
                    }
                } else {
                    HybridSpiDepsApi.showInfoToast(R.string.driver_sdk_weixin_install_tips);
                }
                return true;

            case "tel":
                try {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent pstnIntent = new Intent(Intent.ACTION_DIAL, uri);
                    pstnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    hybridContainer.getActivity().startActivity(pstnIntent);
                    return true;
                } catch (Exception e) {
                    String stackMsg = Log.getStackTraceString(e);
                    HybridSpiDepsApi.logError(stackMsg);
                }
                break;

            case "didipasnger":
                // Also always handled: when the package is missing, nothing is shown and the URL
                // is simply not loaded.
                if (CommonUtils.isPackageInstalled("com.huaxiaozhu.rider")) {
                    try {
                        Intent orderIntent = new Intent(Intent.ACTION_VIEW, uri);
                        orderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        hybridContainer.getActivity().startActivity(orderIntent);
                    } catch (Exception e) {
                        String stackMsg = Log.getStackTraceString(e);
                        HybridSpiDepsApi.logError(stackMsg);
                    }
                }
                return true;
        }

        // 其他 url
        if (HybridSpiDepsApi.isSupportedScheme(uri.getScheme())) {
            try {
                HybridSpiDepsApi.openUri(uri);
                return true;
            } catch (Exception e) {
                String stackMsg = Log.getStackTraceString(e);
                HybridSpiDepsApi.logError(stackMsg);
            }
        }

        // For anything not claimed above, the container's answer is the result.
        return hybridContainer.overrideUrlLoading(url);
    }

    @Override
    public void onReceivedError(HybridWebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The failing address is recorded before the local error page is loaded in its place. That
        // page's own finish then passes through onPageFinished like any other page.
        UrlSafetyStrategy.recordLoadedUrl(failingUrl);
        view.loadUrl(CONNECT_ERROR_URL);
        HybridSpiDepsApi.showErrorToast(R.string.driver_sdk_webview_net_error);
        hybridContainer.onPageError(failingUrl, errorCode, description);
    }

    @Override
    public boolean onRenderProcessGone(HybridWebView view, RenderProcessGoneDetail2 detail) {
        // Foreground state is read once and used both in the log and in the container's decision.
        boolean runningInForeground = AppStateUtil.isRunOnForeground(hybridContainer.getActivity());
        // didCrash and rendererPriorityAtExit exist on the platform detail only from API 26, so
        // older versions log without them.
        if (Build.VERSION.SDK_INT >= 26) {
            HybridSpiDepsApi.logInfo(LOG_TAG,
                    "onRenderProcessGone view = " + view
                            + ", url = " + view.getUrl()
                            + ", didCrash = " + detail.didCrash()
                            + ", rendererPriorityAtExit = " + detail.rendererPriorityAtExit()
                            + ", isRunningOnForeground = " + runningInForeground);
        } else {
            HybridSpiDepsApi.logInfo(LOG_TAG,
                    "onRenderProcessGone view = " + view
                            + ", url = " + view.getUrl()
                            + ", isRunningOnForeground = " + runningInForeground);
        }

        // The container decides only on API 26 or later, and only when the view is a platform
        // WebView and the payload a platform detail. Otherwise the base client's result is
        // returned. On the platform, returning false from this callback lets the app process be
        // ended.
        if (Build.VERSION.SDK_INT >= 26) {
            if (view instanceof WebView) {
                if (detail.getPayload() instanceof RenderProcessGoneDetail) {
                    return hybridContainer.onRenderProcessGone((WebView) view, (RenderProcessGoneDetail) detail.getPayload(), runningInForeground);
                }
            }
        }
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onPageFinished(HybridWebView view, String url) {
        super.onPageFinished(view, url);
        // Each finished URL is added to the safety record before the container and the timing
        // recorder are told.
        UrlSafetyStrategy.recordLoadedUrl(url);
        hybridContainer.onPageFinished(url);

        // fusionTime
        if (hybridContainer.getFusionTimeRecorder() != null) {
            hybridContainer.getFusionTimeRecorder().recordPageFinished();
        }

        // getTitle
        String title = view.getTitle();
        if (!TextUtils.isEmpty(title)) {
            if (!title.contains(".htm") && !title.contains(".html")
                    && !title.startsWith("http")) {
                hybridContainer.updateTitle(title);
            }
        }
    }

    @Override
    public void onPageStarted(HybridWebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // The container is told first. Each recorder is optional and skipped when absent.
        hybridContainer.onPageStarted(url);
        // webviewtime
        if (hybridContainer.getPageTimeRecorder() != null) {
            hybridContainer.getPageTimeRecorder().recordPageStarted();
        }
        if (hybridContainer.getFusionTimeRecorder() != null) {
            hybridContainer.getFusionTimeRecorder().recordPageStarted();
        }
    }

    @Override
    public WebResourceResponse2 shouldInterceptRequest(HybridWebView view, String url) {
        // Passed through unchanged; only the request-object overload below records load sources.
        WebResourceResponse2 pkcr = super.shouldInterceptRequest(view, url);
        return pkcr;
    }

    @Override
    public WebResourceResponse2 shouldInterceptRequest(HybridWebView view, WebResourceRequest2 request) {
        WebResourceResponse2 bfr = super.shouldInterceptRequest(view, request);
        ClickTracker pageRecorder = hybridContainer.getPageTimeRecorder();
        SensorCollector fusionRecorder = hybridContainer.getFusionTimeRecorder();
        // Sources are recorded only when both recorders exist, so a container with just one of
        // them records nothing here.
        if (pageRecorder != null && fusionRecorder != null) {
            // A null response means the base client supplied nothing, so the web view fetches the
            // resource from the network.
            if (bfr == null) {
                // 走在线资源包
                pageRecorder.recordOnlineLoad(request.getUrl());
                fusionRecorder.recordOnlineLoad(request.getUrl(), true);
            } else {
                Map<String, String> responseHeaders = bfr.getResponseHeaders();
                if (responseHeaders != null) {
                    String source = responseHeaders.get("fusion_source");
                    // The base client marks its response through the fusion_source header. A
                    // response with any other value, or with no header, is returned but not
                    // recorded.
                    if ("cache".equals(source)) {
                        // 走缓存
                        pageRecorder.recordCacheLoad(request.getUrl());
                        fusionRecorder.recordCacheLoad(request.getUrl(), true);
                    } else if ("offline".equals(source)) {
                        // 走离线资源包
                        pageRecorder.recordOfflineLoad(request.getUrl());
                        fusionRecorder.recordOfflineLoad(request.getUrl(), true);
                    }
                }
            }
        }
        return bfr;
    }

    @Override
    public void onReceivedHttpError(HybridWebView view, WebResourceRequest2 request, WebResourceResponse2 errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Forwarded only when the view, the request payload and the response origin are all
        // platform types, because the container's method takes the platform classes.
        if (hybridContainer != null) {
            if ((view instanceof WebView)) {
                if ((request.getPayload() instanceof WebResourceRequest)) {
                    if ((errorResponse.getOrigin() instanceof WebResourceResponse)) {
                        hybridContainer.onReceivedHttpError((WebView) view, (WebResourceRequest) request.getPayload(), (WebResourceResponse) errorResponse.getOrigin());
                    }
                }
            }
        }
    }
}
