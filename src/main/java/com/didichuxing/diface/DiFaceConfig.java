package com.didichuxing.diface;

import android.content.Context;

/**
 * The face SDK's set-up: the context it runs in and whether it logs for debugging.
 */
public final class DiFaceConfig {

    private final Context context;
    private final boolean debuggable;

    private DiFaceConfig(Builder builder) {
        this.context = builder.context;
        this.debuggable = builder.debuggable;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public boolean isLogEnabled() {
        return debuggable;
    }

    public static final class Builder {
        private Context context;
        private boolean debuggable;

        public Builder context(Context context) {
            this.context = context != null ? context.getApplicationContext() : null;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public DiFaceConfig build() {
            return new DiFaceConfig(this);
        }
    }
}
