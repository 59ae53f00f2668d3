/*
 * Builds a URL query string in place by appending name=value pairs to the public url field,
 * putting '?' before the first pair and '&' before later ones. Each append call changes and
 * returns the same builder, so calls chain. Pairs with an empty name or value are skipped, and
 * values can be percent-encoded with spaces written as %20.
 */
package com.didi.sdk.business.core.home.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {

    public String url;

    public UrlBuilder(String url) {
        this.url = url;
    }

    public UrlBuilder appendParam( String name, String value ) {
        return appendEncodedParam(name,value,false);
    }

    public UrlBuilder appendEncodedParam( String name, String value,
                                          boolean encode ) {
        if ( !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value) ) {
            ensureQuerySeparator();
            appendParamValue(name, value, encode);
        }
        return this;
    }

    public final void ensureQuerySeparator() {
        // With a null or empty url no separator is added, so the result starts directly with
        // name=value.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A trailing '?' or '&' already separates, so "a?" becomes "a?x=1" rather than "a?&x=1".
        if ( url.endsWith("?") || url.endsWith("&") ) {
            return;
        }
        if ( !url.contains("?") ) {
            url += "?";
        } else {
            url += "&";
        }
    }

    public final void appendParamValue( String name, String value, boolean encode ) {
        url = (url == null ? "" : url).concat(name);
        url = url.concat("=");
        if ( encode ) {
            String v;
            try {
                v = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                v = URLEncoder.encode(value);
            }
            if (!TextUtils.isEmpty(v)) {
                // URLEncoder form-encodes a space as '+'. Replacing it gives "a b" -> "a%20b", and
                // a literal plus was already encoded as %2B, so it is unaffected.
                v = v.replaceAll("\\+", "%20");
            }
            url = url.concat(v);
        } else {
            url = url.concat(value);
        }
    }

    public String getUrl() {
        return url;
    }

}
