package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The application context for SDK modules that hold no context of their own; read statically or
 * through {@link #getInstance()}. It is the context {@link AppContextProvider} was given.
 */
public final class ApiContextHolder {

    private static final Holder HOLDER = new Holder();

    private ApiContextHolder() {
    }

    public static Context getContext() {
        return AppContextProvider.getInstance().getContext();
    }

    public static Holder getInstance() {
        return HOLDER;
    }

    /** Instance access to the same context. */
    public static final class Holder {
        public Context getContext() {
            return ApiContextHolder.getContext();
        }
    }
}
