/*
 * Stand-in for the DRouter router library's request (outside code): the link that the router hands
 * a handler; getString gives a parameter of the link's query, or null when the link has none.
 */
package com.didi.drouter.router;

import android.net.Uri;

public class Request {

    private final Uri uri;

    public Request(Uri uri) {
        this.uri = uri;
    }

    public String getString(String key) {
        return uri.getQueryParameter(key);
    }
}
