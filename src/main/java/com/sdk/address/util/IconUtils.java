package com.sdk.address.util;

import android.text.TextUtils;

/** The url of a place's icon at the size the list shows it. */
public final class IconUtils {

    private IconUtils() {
    }

    public static String getIconUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
