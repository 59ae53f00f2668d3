package com.didi.commoninterfacelib.web;

import android.app.Activity;
import android.content.Intent;

/**
 * An Intent that opens the platform's web page (the app's web container, which the manifest
 * gives the action PLATFORM_WEB_PAGE) with a url; the registry lists the proxies of each kind of
 * page (its AbsPlatformWebPageProxy entries), with hooks for the page's life.
 */
public abstract class AbsPlatformWebPageProxy extends Intent {

    public static final String ACTION_PLATFORM_WEB_PAGE = "com.didi.commoninterfacelib.web.PLATFORM_WEB_PAGE";
    public static final String EXTRA_URL = "url";

    public AbsPlatformWebPageProxy() {
        super(ACTION_PLATFORM_WEB_PAGE);
    }

    public void setWebUrl(String webUrl) {
        putExtra(EXTRA_URL, webUrl);
    }

    /** The page opened with this proxy is created. */
    public void onAttach(Activity activity) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** The page is closing. */
    public void onFinish() {
    }
}
