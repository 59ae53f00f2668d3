package com.didi.onehybrid;

import android.content.Context;

import com.didi.sdk.foundation.hybrid.UrlSafetyStrategy;

/** The hybrid engine: its url checker tells which pages may use the app's bridge (the safety strategy's pages). */
public final class FusionEngine {

    private static final FusionEngine INSTANCE = new FusionEngine();

    private final UrlChecker urlChecker = (context, url) -> UrlSafetyStrategy.isUrlAllowed(url);

    private FusionEngine() {
    }

    public static FusionEngine getInstance() {
        return INSTANCE;
    }

    public UrlChecker getUrlChecker() {
        return urlChecker;
    }

    /** Whether a page may use the app's bridge. */
    public interface UrlChecker {
        boolean isAllowed(Context context, String url);
    }
}
