package app.io;

import com.didi.sdk.foundation.hybrid.UrlSafetyStrategy;

/** The pages through which the app enters its web pages: those of the app's own web host. */
public final class EntryUrlList {

    private EntryUrlList() {
    }

    public static boolean isEntryListUrl(String url) {
        return UrlSafetyStrategy.isUrlAllowed(url);
    }
}
