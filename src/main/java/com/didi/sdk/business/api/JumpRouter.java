package com.didi.sdk.business.api;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the page a server entry names (home data panel, listen card, deep links): a web link in
 * the app's web page, the app's own scheme or any other link with the page that takes it, all
 * through {@link PageRouter}. The url type the server sends does not change where a link goes.
 */
public class JumpRouter {

    /** The app's own link scheme. */
    public static final String SCHEME = "hhdriver";

    private static final JumpRouter INSTANCE = new JumpRouter();

    public static JumpRouter getInstance() {
        return INSTANCE;
    }

    public String getScheme() {
        return SCHEME;
    }

    /** Opens the url; title heads a web page. True when something was opened. */
    public boolean jump(String url, int urlType, String title) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return PageRouter.getInstance().openPage(null, url, title);
    }

    public boolean navigate(String url, int urlType, String title) {
        return jump(url, urlType, title);
    }

    public boolean jump(Uri uri) {
        return openUri(uri);
    }

    public boolean openUri(Uri uri) {
        return uri != null && PageRouter.getInstance().openPage(null, uri.toString(), (String) null);
    }
}
