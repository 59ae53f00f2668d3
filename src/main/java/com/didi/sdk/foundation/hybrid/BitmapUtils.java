package com.didi.sdk.foundation.hybrid;

import android.content.Context;

import com.didi.sdk.business.api.PageOptions;
import com.didi.sdk.business.api.PageRouter;

/**
 * The hybrid module's entry for opening a link as a web page (the scheme links with route 0).
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Opens url in the app's web page, headed and shown as options say. */
    public static boolean openWebView(Context context, String url, PageOptions options) {
        return PageRouter.getInstance().openPage(context, url, options);
    }
}
