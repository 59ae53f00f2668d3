/*
 * Builds a configured web view for a hybrid container, or returns null when the container has no
 * activity. The builder gets the provider, the two driver clients, a settings block that appends
 * the user-agent suffix, and the activity as lifecycle owner when it is one. After the build,
 * scroll bars are turned off and the container model's URL is checked against the safety rules.
 * Only an allowed URL gets the analytics script and the JavaScript bridges; a rejected one is
 * logged and reported.
 */
package yn;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.didi.norvitra.business.preload.PreLoadRateModule;
import ac.PerformanceModule;
import com.didi.onehybrid.util.WhiteCheckUtil;
import eb.FusionConstantsKt;
import norvitra.whitecheck.WhiteCheckBridge;
import com.didi.onehybrid.api.core.IWebSettings;
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.didi.sdk.foundation.hybrid.UrlSafetyStrategy;
import com.didi.sdk.foundation.hybrid.view.JsCallHandler;
import com.didi.sdk.foundation.hybrid.view.HybridContainer;
import com.didichuxing.omega.sdk.Omega;

import fb.WebSettingsConfig;
import fb.WebViewCreator;
import xn.BridgeReporter;
import sb.FusionSettingSupervisor;
import ya.FusionWebView;
import ya.HybridWebView;

public class DriverWebViewFactory {

    public static final String TAG = "FusionBuiderHelper";

    @Nullable
    public HybridWebView createWebView(@NonNull ViewGroup parent,
                                       @NonNull HybridContainer hybridContainer) {

        // Without an activity there is nothing to build the view with, so callers must handle a
        // null return.
        if (hybridContainer.getActivity() == null) {
            return null;
        }

        WebViewCreator.Builder builder
                = new WebViewCreator.Builder(hybridContainer.getActivity())
                .setWebViewProvider(new DriverWebViewProvider())
                .attachTo(parent, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebChromeClient(new DriverWebChromeClient(hybridContainer))
                .setWebViewClient(new DriverWebViewClient(hybridContainer))
                .setWebSettingsConfig(new WebSettingsConfig(hybridContainer.getActivity()) {
                    @Override
                    public void toSettings(@NonNull IWebSettings webSettings) {
                        // Runs after the base settings, so the values set here replace any that
                        // the base config chose.
                        super.toSettings(webSettings);

                        // Fusion 默认拼接 UA
                        String ua = webSettings.getUserAgentString();
                        // Compatibility mode lets passive http content such as images load inside
                        // https pages, while http scripts are blocked.
                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        // Unlike the two client constructors, this appends the suffix without
                        // checking for the keyword.
                        ua += HybridSpiDepsApi.getUserAgentSuffix();
                        webSettings.setUserAgentString(ua);
                        // Fixes text scaling at 100 percent.
                        webSettings.setTextZoom(100);
                    }
                });

        // Passed only when the activity implements LifecycleOwner; otherwise the builder gets no
        // owner.
        if (hybridContainer.getActivity() instanceof LifecycleOwner) {
            builder.setLifecycleOwner((LifecycleOwner) hybridContainer.getActivity());
        }

        HybridWebView webView = builder.build().getWebView();

        // android 8.0 以上设置渲染进程优先级
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RENDERER_PRIORITY_IMPORTANT with waivedWhenNotVisible set to false keeps the
            // renderer's priority even while the view is hidden.
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false);
        }

        if (webView != null) {
            // remove scrollbar
            webView.getView().setHorizontalScrollBarEnabled(false);
            webView.getView().setVerticalScrollBarEnabled(false);

            // The analytics script and the debugging switch both need a platform WebView, so other
            // implementations skip them.
            if (webView instanceof WebView) {
                if (UrlSafetyStrategy.isUrlAllowed(hybridContainer.getHybridModel().getUrl())) {
                    Omega.addJsOmegaSDK((WebView)webView);
                } else {
                    HybridSpiDepsApi.logWarn(TAG, "createDriverWebView --> " + hybridContainer.getHybridModel().getUrl() + " is filtered by safety strategy");
                    BridgeReporter.reportInterceptedHost(hybridContainer.getHybridModel().getUrl());
                }

                if (HybridSpiDepsApi.isDebugMode()) {
                    // This static setting turns on remote debugging for every WebView in the
                    // process, not just this one.
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }

            // js call android
            if (UrlSafetyStrategy.isUrlAllowed(hybridContainer.getHybridModel().getUrl())) {
                webView.addJavascriptInterface(new JsCallHandler(hybridContainer),
                        "kfDriverAndroidJSBridge");
                // the engine's preloader hears from the page once it has shown
                webView.addJavascriptInterface(new PreLoadRateModule(), "PreLoadRateEvent");
                // the page's performance timing (FKConfig.sendPerformance) and its offline and preload state
                if (webView instanceof FusionWebView) {
                    FusionWebView fusionWebView = (FusionWebView) webView;
                    webView.addJavascriptInterface(new PerformanceModule(fusionWebView.getFusionRuntimeInfo(),
                            new FusionSettingSupervisor(null, new DriverFusionSetting(), null, null)), "FKConfig");
                    // the white screen check, which the page calls once its document has loaded
                    fusionWebView.setExtraData(FusionConstantsKt.WHITE_CHECKER, new WhiteCheckUtil());
                    webView.addJavascriptInterface(new WhiteCheckBridge(fusionWebView, fusionWebView.getFusionRuntimeInfo()), "whiteCheck");
                }
            } else {
                HybridSpiDepsApi.logWarn(TAG, "createDriverWebView --> js bridge not added for " + hybridContainer.getHybridModel().getUrl());
            }
        }

        // Null only when the builder produced no view.
        return webView;
    }

}
