package com.didi.sdk.business.api;

/**
 * The map service ({@link MapServiceFactory}) under the short name some callers import:
 * {@link #hundredthirteenbsjun()} hands it out, {@link #hundredthirteencjtqtfcj()} preloads the map
 * before a map page shows.
 */
public final class v_2 {

    private static final v_2 INSTANCE = new v_2();

    private v_2() {
    }

    public static v_2 hundredthirteenbsjun() {
        return INSTANCE;
    }

    /** Preloads the map (see {@link MapServiceProvider#preload()}). */
    public void hundredthirteencjtqtfcj() {
        MapServiceFactory.getInstance().preload();
    }
}
