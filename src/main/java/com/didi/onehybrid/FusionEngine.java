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

    private static final java.util.Map<String, Class<?>> MODULES = new java.util.concurrent.ConcurrentHashMap<>();

    /** A module whose exported methods pages may call under its name (issue 18). */
    public static void registerModule(String name, Class<?> module) {
        MODULES.put(name, module);
    }

    /** Whether a page may use the app's bridge. */
    public interface UrlChecker {
        boolean isAllowed(Context context, String url);
    }
}
