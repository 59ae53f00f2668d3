/*
 * Appends a fixed-size resize query, with the given width and height, to an image URL; an empty
 * URL yields "".
 */
package com.sdk.address.util;

import com.didi.sdk.util.TextUtil;

public class ImageUtils {

    public static String buildResizeUrl(String url, int w, int h) {
        if (TextUtil.isEmpty(url)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append("?x-s3-process=image/resize,");
        // Example: w=100, h=50 gives the url followed by
        // "?x-s3-process=image/resize,m_fixed,w_100,h_50".
        sb.append("m_fixed,w_").append(w).append(",h_").append(h);
        return sb.toString();
    }
}
