package com.didi.sdk.foundation.hybrid.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A web page as a fragment (the home page of a driver who still has to register: the server's
 * registration link). The link comes in the arguments under {@link #KEY_URL}; each time the page is
 * shown again ({@link #onShow()}) it reloads, so it reflects what the driver did elsewhere.
 */
public class HybridWebFragment extends Fragment {

    public static final String KEY_URL = "url";

    private WebView webView;
    private int shows;

    public static HybridWebFragment newInstance(String url) {
        HybridWebFragment fragment = new HybridWebFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** The link the page shows. */
    @Nullable
    public String getUrl() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(KEY_URL);
    }

    /** Called each time the page becomes the home page again: a shown page reloads its link. */
    public void onShow() {
        shows++;
        if (webView != null && shows > 1) {
            webView.reload();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
