/*
 * Builds a hybrid web view in a single build call. The provider creates the view. When it is a
 * platform WebView, the settings config, the two client adapters and a lifecycle observer that
 * destroys it are attached before it is added to the parent. The private adapter classes wrap the
 * platform's settings, page events, requests, renderer-exit details and file-chooser parameters in
 * the container's interfaces, and getPayload exposes each wrapped platform object. For a view that
 * is not a platform WebView, only the parent attach runs.
 */
package fb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.onehybrid.api.core.IWebSettings;

import java.util.Map;

import app.hybrid.FileChooserRequest;
import app.hybrid.RenderProcessGoneDetail2;
import app.hybrid.ValueCallback2;
import app.hybrid.WebResourceRequest2;
import app.request.Body;
import gb.BaseWebChromeClient;
import gb.BaseWebViewClient;
import wa.WebResourceResponse2;
import ya.HybridWebView;

/**
 * Sets up a hybrid web view: the provider makes it, the settings config sets it up, the container's
 * clients hear its page's events (the platform's events handed on in the container's types), it goes
 * into its parent, and it is destroyed with its lifecycle owner.
 */
public final class WebViewCreator {

    /**
     * Fixed at build time; the creator only gives it out.
     */
    private final HybridWebView webView;

    private WebViewCreator(HybridWebView webView) {
        this.webView = webView;
    }

    public HybridWebView getWebView() {
        return webView;
    }

    /**
     * Every setter is optional except setWebViewProvider, which build uses without a null check.
     */
    public static final class Builder {
        private final Activity activity;
        private WebViewProvider provider;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private BaseWebChromeClient chromeClient;
        private BaseWebViewClient viewClient;
        private WebSettingsConfig settingsConfig;
        private LifecycleOwner lifecycleOwner;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setWebViewProvider(WebViewProvider provider) {
            this.provider = provider;
            return this;
        }

        /**
         * The layout params go to addView exactly as given.
         */
        public Builder attachTo(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setWebChromeClient(BaseWebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public Builder setWebViewClient(BaseWebViewClient client) {
            this.viewClient = client;
            return this;
        }

        public Builder setWebSettingsConfig(WebSettingsConfig config) {
            this.settingsConfig = config;
            return this;
        }

        public Builder setLifecycleOwner(LifecycleOwner owner) {
            this.lifecycleOwner = owner;
            return this;
        }

        public WebViewCreator build() {
            // The provider receives the builder's activity. If no provider was set, this line
            // throws a NullPointerException.
            HybridWebView hybrid = provider.createWebView(activity);
            // Settings, clients and the lifecycle hook need the platform WebView API. A
            // HybridWebView that is not a WebView skips all three and is only attached.
            if (hybrid instanceof WebView) {
                WebView view = (WebView) hybrid;
                if (settingsConfig != null) {
                    // The config sees the settings through the wrapper, so it can reach only the
                    // six settings PlatformSettings passes on.
                    settingsConfig.toSettings(new PlatformSettings(view.getSettings()));
                }
                if (viewClient != null) {
                    view.setWebViewClient(new PlatformViewClient(hybrid, viewClient));
                }
                if (chromeClient != null) {
                    view.setWebChromeClient(new PlatformChromeClient(hybrid, chromeClient));
                }
                if (lifecycleOwner != null) {
                    // The observer keeps the view until the owner reaches onDestroy and then
                    // destroys it. Nothing here removes it from the parent first.
                    lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                        @Override
                        public void onDestroy(LifecycleOwner owner) {
                            view.destroy();
                        }
                    });
                }
            }
            // Attaching comes after setup, so the view already has its settings and clients when
            // it enters the layout. This runs for any HybridWebView through getView.
            if (parent != null) {
                parent.addView(hybrid.getView(), layoutParams);
            }
            return new WebViewCreator(hybrid);
        }
    }

    /**
     * Each method forwards straight to the platform WebSettings with its value unchanged. The
     * mixed content mode and text zoom ints are the platform's own values.
     */
    private static final class PlatformSettings implements IWebSettings {
        private final WebSettings settings;

        PlatformSettings(WebSettings settings) {
            this.settings = settings;
        }

        @Override
        public String getUserAgentString() {
            return settings.getUserAgentString();
        }

        @Override
        public void setUserAgentString(String ua) {
            settings.setUserAgentString(ua);
        }

        @Override
        public void setJavaScriptEnabled(boolean enabled) {
            settings.setJavaScriptEnabled(enabled);
        }

        @Override
        public void setDomStorageEnabled(boolean enabled) {
            settings.setDomStorageEnabled(enabled);
        }

        @Override
        public void setMixedContentMode(int mode) {
            settings.setMixedContentMode(mode);
        }

        @Override
        public void setTextZoom(int textZoom) {
            settings.setTextZoom(textZoom);
        }
    }

    /** The platform's page events, handed to the container's client. */
    private static final class PlatformViewClient extends WebViewClient {
        private final HybridWebView hybrid;
        private final BaseWebViewClient client;

        PlatformViewClient(HybridWebView hybrid, BaseWebViewClient client) {
            this.hybrid = hybrid;
            this.client = client;
        }

        /**
         * Both overloads reach the same client method. The request form passes only the URL
         * string, so the client cannot tell main-frame, redirect or gesture requests apart here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(hybrid, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(hybrid, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(hybrid, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(hybrid, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(hybrid, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // The platform request and the error response are wrapped so the client works only
            // with the container's types.
            client.onReceivedHttpError(hybrid, new Request(request), new WebResourceResponse2(errorResponse));
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The client's answer goes back unchanged. The platform ends the app's process when
            // this returns false, so the client decides whether a renderer crash takes the app
            // down.
            return client.onRenderProcessGone(hybrid, new RenderProcessGoneDetail2() {
                @Override
                public boolean didCrash() {
                    return detail.didCrash();
                }

                @Override
                public int rendererPriorityAtExit() {
                    return detail.rendererPriorityAtExit();
                }

                @Override
                public Object getPayload() {
                    return detail;
                }
            });
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse2 response = client.shouldInterceptRequest(hybrid, url);
            // A null response lets the platform load the URL itself. A non-null one must hold a
            // platform WebResourceResponse in getOrigin, or the cast throws a ClassCastException.
            return response == null ? null : (WebResourceResponse) response.getOrigin();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse2 response = client.shouldInterceptRequest(hybrid, new Request(request));
            return response == null ? null : (WebResourceResponse) response.getOrigin();
        }
    }

    /** A platform request in the container's type. */
    private static final class Request implements WebResourceRequest2 {
        /**
         * Wraps a platform request for the client's HTTP error and intercept calls.
         */
        private final WebResourceRequest request;

        Request(WebResourceRequest request) {
            this.request = request;
        }

        @Override
        public String getMethod() {
            return request.getMethod();
        }

        @Override
        public Body getBody() {
            // The platform request exposes no body, so this is always null.
            return null;
        }

        @Override
        public String getContentType() {
            Map<String, String> headers = request.getRequestHeaders();
            // Returns null when the request has no header map or no header under exactly this key.
            return headers == null ? null : headers.get("Content-Type");
        }

        @Override
        public boolean isRedirect() {
            // WebResourceRequest.isRedirect exists only from API 24. The version check runs first
            // and short-circuits, so older devices get false without making the call.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect();
        }

        @Override
        public boolean hasGesture() {
            return request.hasGesture();
        }

        @Override
        public boolean isForMainFrame() {
            return request.isForMainFrame();
        }

        @Override
        public Uri getUrl() {
            return request.getUrl();
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return request.getRequestHeaders();
        }

        @Override
        public Map<String, String> getResponseHeaders() {
            // A request has no response yet, so there are no response headers to report.
            return null;
        }

        @Override
        public Object getPayload() {
            return request;
        }
    }

    /** The platform's title and file pick events, handed to the container's client. */
    private static final class PlatformChromeClient extends WebChromeClient {
        private final HybridWebView hybrid;
        private final BaseWebChromeClient client;

        PlatformChromeClient(HybridWebView hybrid, BaseWebChromeClient client) {
            this.hybrid = hybrid;
            this.client = client;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            client.onReceivedTitle(hybrid, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // If the client returns true, it must eventually call onReceiveValue on this wrapper,
            // with null to cancel. That call reaches the platform callback, which the platform
            // expects once for each chooser it treats as handled.
            ValueCallback2<Uri[]> callback = new ValueCallback2<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    filePathCallback.onReceiveValue(value);
                }

                @Override
                public Object getPayload() {
                    return filePathCallback;
                }
            };
            FileChooserRequest params = new FileChooserRequest() {
                @Override
                public int getMode() {
                    return fileChooserParams.getMode();
                }

                @Override
                public String[] getAcceptTypes() {
                    return fileChooserParams.getAcceptTypes();
                }

                @Override
                public boolean isCaptureEnabled() {
                    return fileChooserParams.isCaptureEnabled();
                }

                @Override
                public CharSequence getTitle() {
                    return fileChooserParams.getTitle();
                }

                @Override
                public String getFilenameHint() {
                    return fileChooserParams.getFilenameHint();
                }

                @Override
                public Intent createIntent() {
                    return fileChooserParams.createIntent();
                }

                @Override
                public Uri[] parseResult(int resultCode, Intent intent) {
                    // Calls the platform's static helper. It reads only the result code and
                    // intent, not the wrapped parameters.
                    return FileChooserParams.parseResult(resultCode, intent);
                }

                @Override
                public Object getPayload() {
                    return fileChooserParams;
                }
            };
            // Returning the client's answer tells the platform whether a chooser is being shown.
            // With false, the platform cancels the file input itself.
            return client.onShowFileChooser(hybrid, callback, params);
        }
    }
}
