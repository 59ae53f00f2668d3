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

    /** The page in front, by its activity's class name; null while no page is open. */
    public String getPageType() {
        android.app.Activity top = AppContextProvider.getInstance().getTopActivity();
        return top != null ? top.getClass().getName() : null;
    }

    /** The name of a page the router opened as a fragment (its web page); null for other pages. */
    public String getPageName(androidx.fragment.app.Fragment fragment) {
        return fragment instanceof com.didi.sdk.foundation.hybrid.view.HybridWebFragment ? fragment.getClass().getName() : null;
    }

    /** The type of a page the router opened (its web page): its class name; null for other pages. */
    public String resolvePageType(android.app.Activity activity) {
        return activity instanceof HybridActivity ? activity.getClass().getName() : null;
    }

    public String resolvePageType(androidx.fragment.app.Fragment fragment) {
        return getPageName(fragment);
    }

    /**
     * Readies the router when the home page starts: it follows the app's pages (AppContextProvider),
     * so that a link opened without a context opens on top of the app.
     */
    public void init() {
        android.app.Application app = AppContextProvider.getInstance().getApp();
        if (app != null) {
            AppContextProvider.getInstance().attach(app);
        }
    }

    /** Opens the link; title, when given, heads the web page. True when something was opened. */
    public boolean openPage(Context context, String url, String title) {
        return openPage(context, url, title, -1);
    }

    /**
     * Opens the link as options say: their query appended, their title on the web page; when
     * nothing takes the link, their fallback intent is started instead.
     */
    public boolean openPage(Context context, String url, PageOptions options) {
        if (options == null) {
            return openPage(context, url, (String) null);
        }
        boolean opened = openPage(context, options.applyQuery(url), options.title, options.requestCode);
        if (!opened && options.fallbackIntent != null) {
            Context c = context != null ? context : AppContextProvider.getInstance().getAppContext();
            Intent fallback = new Intent(options.fallbackIntent);
            if (!(c instanceof android.app.Activity)) {
                fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                c.startActivity(fallback);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
        return opened;
    }

    public boolean open(Context context, String url, PageOptions options) {
        return openPage(context, url, options);
    }

    public boolean openUrl(Context context, String url, PageOptions options) {
        return openPage(context, url, options);
    }

    public boolean openWithParams(Context context, String url, PageOptions options) {
        return openPage(context, url, options);
    }

    public boolean navigate(Context context, String url, PageOptions options) {
        return openPage(context, url, options);
    }

    /** Opens the link; a request code of 0 or more asks an activity context for a result. */
    private boolean openPage(Context context, String url, String title, int requestCode) {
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
        if (ToolNavigator.getInstance().isSupportedScheme(scheme)) {
            ToolNavigator.getInstance().openUri(uri);
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(c instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (requestCode >= 0 && c instanceof android.app.Activity) {
                ((android.app.Activity) c).startActivityForResult(intent, requestCode);
            } else {
                c.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            AppLogger.getInstance().warn("PageRouter", "nothing opens " + url);
            return false;
        }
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

    public boolean openWebPage(Context context, String url, PageOptions options) {
        return openPage(context, url, options);
    }

    public boolean openWebPage(Context context, String url) {
        return openPage(context, url, (String) null);
    }

    /** The web page of the link as a fragment, for a page that shows it inside its own layout. */
    public androidx.fragment.app.Fragment createH5Fragment(String url) {
        return com.didi.sdk.foundation.hybrid.HybridFragmentFactory.create(url);
    }
}
