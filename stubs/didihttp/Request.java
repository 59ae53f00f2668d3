/*
 * Stands in for the maker's HTTP client's request (didihttp.Request): the address a call goes to.
 */
package didihttp;

import okhttp3.HttpUrl;

public final class Request {
    private final HttpUrl url;

    public Request(String url) {
        this.url = HttpUrl.get(url);
    }

    public HttpUrl url() {
        return url;
    }
}
