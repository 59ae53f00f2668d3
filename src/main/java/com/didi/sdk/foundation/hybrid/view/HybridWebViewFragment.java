package com.didi.sdk.foundation.hybrid.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.hybrid.model.HybridModel;
import com.peltelin.driver.R;

import ya.FusionWebView;
import ya.HybridWebView;
import yn.DriverWebViewFactory;

/**
 * The app's web page as a fragment: the hybrid web view ({@link DriverWebViewFactory}, as
 * {@link HybridActivity} builds it) in the view's {@code hybrid_web} container, loading the link of
 * the arguments ({@code webview_url}); {@code webview_has_title_bar} and {@code webview_has_go_back}
 * (both on unless set off) show the title bar and its back button. A subclass may give its own
 * layout with such a container. A link of another scheme that the page opens goes to the app that
 * takes it and is handed to {@link #onIntentReceived}; a page that fails to load is handed to
 * {@link #onReceivedError}.
 */
public class HybridWebViewFragment extends Fragment implements HybridContainer {

    public static final String KEY_URL = "webview_url";
    public static final String KEY_HAS_TITLE_BAR = "webview_has_title_bar";
    public static final String KEY_HAS_GO_BACK = "webview_has_go_back";

    private HybridWebView webView;
    private HybridModel model;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hh_hybrid_activity, container, false);
        Bundle args = getArguments();
        View title = view.findViewById(R.id.hybrid_title);
        if (args != null && !args.getBoolean(KEY_HAS_TITLE_BAR, true)) {
            ((View) title.getParent()).setVisibility(View.GONE);
        }
        View back = view.findViewById(R.id.hybrid_back);
        if (args != null && !args.getBoolean(KEY_HAS_GO_BACK, true)) {
            back.setVisibility(View.INVISIBLE);
        }
        back.setOnClickListener(v -> {
            WebView page = getWebView();
            if (page != null && page.canGoBack()) {
                page.goBack();
            } else {
                requireActivity().onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        model = new HybridModel(args == null ? null : args.getString(KEY_URL), null);
        ViewGroup container = view.findViewById(R.id.hybrid_web);
        webView = new DriverWebViewFactory().createWebView(container != null ? container : (ViewGroup) view, this);
        if (webView != null && model.getUrl() != null && !model.getUrl().isEmpty()) {
            webView.loadUrl(model.getUrl());
        }
    }

    @Override
    public void onDestroyView() {
        FusionWebView view = getWebView();
        if (view != null) {
            view.destroy();
        }
        webView = null;
        super.onDestroyView();
    }

    /** The page failed to load. */
    public void onReceivedError(@Nullable String url, int errorCode, @Nullable String description) {
    }

    /** The page handed an intent on (a link of another scheme, started for the app that takes it). */
    public void onIntentReceived(@Nullable Intent intent) {
    }

    @Override
    @Nullable
    public FusionWebView getWebView() {
        return webView instanceof FusionWebView ? (FusionWebView) webView : null;
    }

    @Override
    public HybridModel getHybridModel() {
        return model;
    }

    @Override
    public boolean overrideUrlLoading(String url) {
        Intent intent = HybridActivity.openOutside(requireActivity(), url);
        if (intent == null) {
            return false;
        }
        onIntentReceived(intent);
        return true;
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(String url, int errorCode, String description) {
        onReceivedError(url, errorCode, description);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail, boolean runningInForeground) {
        return false;
    }

    @Override
    public void updateTitle(String text) {
        View view = getView();
        View title = view == null ? null : view.findViewById(R.id.hybrid_title);
        if (title instanceof android.widget.TextView) {
            ((android.widget.TextView) title).setText(text);
        }
    }

    @Override
    public ClickTracker getPageTimeRecorder() {
        return null;
    }

    @Override
    public SensorCollector getFusionTimeRecorder() {
        return null;
    }

    @Override
    public HybridFileChooser getFileChooser() {
        return null;
    }
}
