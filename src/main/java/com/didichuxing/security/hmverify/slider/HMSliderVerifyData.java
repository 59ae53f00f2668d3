/*
 * An immutable result built through Builder: build copies code and message into final fields, so
 * later Builder changes leave an already built result untouched.
 */
package com.didichuxing.security.hmverify.slider;

/** How a slider check ended: its result code (c40.ResultCodes, or the server's) and message. */
public class HMSliderVerifyData {
    public final int code;
    public final String message;

    private HMSliderVerifyData(Builder builder) {
        this.code = builder.code;
        this.message = builder.message;
    }

    public static class Builder {
        /**
         * If a setter is never called, code stays 0 and message stays null.
         */
        private int code;
        private String message;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public HMSliderVerifyData build() {
            return new HMSliderVerifyData(this);
        }
    }
}
