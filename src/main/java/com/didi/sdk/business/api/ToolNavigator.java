package com.didi.sdk.business.api;

import android.net.Uri;
import android.text.TextUtils;

import com.peltelin.driver.SchemeManager;

import p00.AbstractSchemeFilter;

/**
 * Opens the app's own links (its scheme, e.g. {@code unidriver://web?url=...}) and the tool
 * entries of the side bar and home messages: a link in the app's scheme goes to
 * {@link SchemeManager}, which knows the pages behind it; the tree names one scheme of the app's
 * own, so the old and the new scheme are both it.
 */
public class ToolNavigator extends AbstractSchemeFilter {

    /** The app's scheme. */
    public static final String NEW_SCHEME = "unidriver";
    /** The scheme older links use; {@link SchemeManager#replaceScheme} rewrites it to the new one. */
    public static final String OLD_SCHEME = "unidriver";

    private static final ToolNavigator INSTANCE = new ToolNavigator();

    public static ToolNavigator getInstance() {
        return INSTANCE;
    }

    @Override
    public String[] getSupportedSchemes() {
        return new String[]{OLD_SCHEME, NEW_SCHEME};
    }

    public String getOldScheme() {
        return OLD_SCHEME;
    }

    public String getNewScheme() {
        return NEW_SCHEME;
    }

    /** True for the app's schemes; false for none. */
    public boolean isSupportedScheme(String scheme) {
        return scheme != null && isSchemeSupported(scheme);
    }

    /** Opens a link of the app's scheme on the page it names. */
    public void openUri(Uri uri) {
        if (uri != null) {
            SchemeManager.getInstance().handleUri(uri);
        }
    }

    public void open(Uri uri) {
        openUri(uri);
    }

    /**
     * Opens a tool entry: type 0 shows url as a web page headed title, any other type opens it as a
     * link of the app's scheme.
     */
    public void navigate(String url, int type, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SchemeManager.getInstance().openPage(null, type, url, title);
    }

    public void jumpTo(String url, int type, String title) {
        navigate(url, type, title);
    }
}
