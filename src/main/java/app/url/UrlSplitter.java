package app.url;

/** Splits a link at its first '?': the address and the query. */
public final class UrlSplitter {

    private UrlSplitter() {
    }

    /** {address, query}, or null when the link has no query. */
    public static String[] splitUrl(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        if (index < 0) {
            return null;
        }
        return new String[]{url.substring(0, index), url.substring(index + 1)};
    }
}
