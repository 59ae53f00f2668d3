/*
 * Holds the face SDK's set-up, built once through Builder: build copies the builder's three values
 * into final fields, so changing the builder afterwards does not change a config already built.
 */
package com.didichuxing.diface;

import android.content.Context;

/**
 * The face SDK's set-up: the context it runs in, whether it logs for debugging and, when debugging,
 * which server environment it talks to.
 */
public final class DiFaceConfig {

    private final Context context;
    private final boolean debuggable;
    private final String debugEnv;

    private DiFaceConfig(Builder builder) {
        this.context = builder.context;
        this.debuggable = builder.debuggable;
        this.debugEnv = builder.debugEnv;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    /**
     * Logging has no flag of its own; it follows the debug flag.
     */
    public boolean isLogEnabled() {
        return debuggable;
    }

    public static final class Builder {
        private Context context;
        private boolean debuggable;
        private String debugEnv;

        public Builder context(Context context) {
            // Keeps the application context rather than the one passed, so the config does not
            // hold a page handed to it; null stays null.
            this.context = context != null ? context.getApplicationContext() : null;
            return this;
        }

        public Builder setContext(Context context) {
            return context(context);
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return debuggable(debug);
        }

        public Builder setDebugEnv(String env) {
            this.debugEnv = env;
            return this;
        }

        public DiFaceConfig build() {
            return new DiFaceConfig(this);
        }
    }
}
