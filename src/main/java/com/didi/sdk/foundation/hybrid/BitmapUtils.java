package com.didi.sdk.foundation.hybrid;

import android.content.Context;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.WebParams;

/**
 * The hybrid module's entry for opening a link as a web page (the scheme links with route 0).
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The name under which a hybrid module is exported to pages. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ModuleName {
        String value();
    }

    /** Opens url in the app's web page, headed by the options' title. */
    public static boolean openWebView(Context context, String url, WebParams.Options options) {
        return PageRouter.getInstance().openPage(context, url, options == null ? null : options.getTitle());
    }
}
