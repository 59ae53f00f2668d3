/*
 * Carries the start settings of a mask check as an immutable value built through its Builder. Each
 * setter stores one value and returns the builder for chaining, and build copies every value into
 * final fields. build checks nothing; validate is the separate test a caller runs before starting.
 * Any value never set stays null, false or 0.
 */
package com.didichuxing.diface.gauze;

import android.content.Context;
import android.text.TextUtils;

/**
 * What a mask check (gauze) starts with: the app's context, the business code and session of the
 * check, the account's token, the server host (or the debug environment), the page's data, its
 * colour style and why it needs the camera. It is valid with a context, a token and a numeric
 * business code.
 */
public final class DiFaceGauzeConfig {

    private final Context context;
    private final String sessionId;
    private final String bizCode;
    private final String token;
    private final boolean debug;
    private final String debugEnv;
    private final String host;
    private final String data;
    private final int style;
    private final String cameraPermissionInstructions;

    /**
     * The only constructor, and private, so a config comes only from Builder.build. The fields are
     * copied once, so later builder changes do not reach a built config.
     */
    private DiFaceGauzeConfig(Builder builder) {
        context = builder.context;
        sessionId = builder.sessionId;
        bizCode = builder.bizCode;
        token = builder.token;
        debug = builder.debug;
        debugEnv = builder.debugEnv;
        host = builder.host;
        data = builder.data;
        style = builder.style;
        cameraPermissionInstructions = builder.cameraPermissionInstructions;
    }

    public Context getContext() {
        return context;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getToken() {
        return token;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDebugEnv() {
        return debugEnv;
    }

    public String getHost() {
        return host;
    }

    public String getData() {
        return data;
    }

    public int getStyle() {
        return style;
    }

    public String getCameraPermissionInstructions() {
        return cameraPermissionInstructions;
    }

    /**
     * A null or empty biz code fails before isDigitsOnly is asked. For example, with a context and
     * a token, "1024" passes and "12a" fails. sessionId, host and the other fields are not
     * checked.
     */
    public boolean validate() {
        return context != null && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(bizCode)
                && TextUtils.isDigitsOnly(bizCode);
    }

    public static final class Builder {
        private final Context context;
        private String sessionId;
        private String bizCode;
        private String token;
        private boolean debug;
        private String debugEnv;
        private String host;
        private String data;
        private int style;
        private String cameraPermissionInstructions;

        /**
         * Keeps the application context when the given one has it, so a config built from an
         * Activity does not hold that Activity. A null context stays null and later fails
         * validate.
         */
        public Builder(Context context) {
            this.context = context == null ? null
                    : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setBizCode(String bizCode) {
            this.bizCode = bizCode;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setDebugEnv(String debugEnv) {
            this.debugEnv = debugEnv;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        /**
         * Stored as style and read back through getStyle; it is 0 when never set.
         */
        public Builder setColorStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setCameraPermissionInstructions(String instructions) {
            this.cameraPermissionInstructions = instructions;
            return this;
        }

        /**
         * Builds even from an unfilled builder; call validate on the result before using it.
         */
        public DiFaceGauzeConfig build() {
            return new DiFaceGauzeConfig(this);
        }
    }
}
