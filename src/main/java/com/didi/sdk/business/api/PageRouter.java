package com.didi.sdk.business.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;

/**
 * Opens a link from anywhere in the app: a web link in the app's web page (HybridActivity), any
 * other link (the app's own scheme, tel:, ...) with the page or app that takes it. An empty link
 * opens nothing; without a context the app's context is used.
 */
public class PageRouter {

    private static final PageRouter INSTANCE = new PageRouter();

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    public static PageRouter instance() {
        return INSTANCE;
    }

    public static PageRouter getRouter() {
        return INSTANCE;
    }

    /** Opens the link; title, when given, heads the web page. True when something was opened. */
    public boolean openPage(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context c = context != null ? context : AppContextProvider.getInstance().getAppContext();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HybridActivity.start(c, url, title);
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(c instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            AppLogger.getInstance().warn("PageRouter", "nothing opens " + url);
            return false;
        }
    }

    /**
     * Opens the link with the options' title; when nothing opens it, the options' fallback page
     * (if any) is started instead.
     */
    public boolean openPage(Context context, String url, PageParams.Options options) {
        if (options == null) {
            return openPage(context, url, (String) null);
        }
        if (openPage(context, url, options.title)) {
            return true;
        }
        if (options.fallbackIntent != null) {
            Context c = context != null ? context : AppContextProvider.getInstance().getAppContext();
            Intent fallback = new Intent(options.fallbackIntent);
            if (!(c instanceof android.app.Activity)) {
                fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            c.startActivity(fallback);
        }
        return false;
    }

    public boolean openPage(Context context, String url) {
        return openPage(context, url, (String) null);
    }

    public boolean openUrl(Context context, String url) {
        return openPage(context, url, (String) null);
    }

    public boolean open(Context context, String url) {
        return openPage(context, url, (String) null);
    }

    public boolean openH5Page(Context context, String url) {
        return openPage(context, url, (String) null);
    }

    public boolean openWebPage(Context context, String url) {
        return openPage(context, url, (String) null);
    }
}
