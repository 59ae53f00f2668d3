/*
 * Stand-in for the answer types of the phone maker's safety detection SDK (outside code): the
 * members the security SDK reads.
 */
package com.xiaomi.security.xsof.common.api;

import java.util.List;

/**
 * Answers carry a status code and token, and isSuccess holds only for status 0; a risk-app answer
 * carries its app list and a null token.
 */
public final class MiSafetyDetectApi {

    private MiSafetyDetectApi() {
    }

    public interface Callback<T> {
        void onResult(T response);
    }

    public static class Response {
        private final int statusCode;
        private final String tokenResult;

        public Response(int statusCode, String tokenResult) {
            this.statusCode = statusCode;
            this.tokenResult = tokenResult;
        }

        public boolean isSuccess() {
            return statusCode == 0;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }

    public static class TrustDeviceStatusResponse extends Response {
        public TrustDeviceStatusResponse(int statusCode, String tokenResult) {
            super(statusCode, tokenResult);
        }
    }

    public static class SimulatedTouchResponse extends Response {
        public SimulatedTouchResponse(int statusCode, String tokenResult) {
            super(statusCode, tokenResult);
        }
    }

    public static class RiskAppResponse extends Response {
        private final List<String> appsList;

        public RiskAppResponse(int statusCode, List<String> appsList) {
            super(statusCode, null);
            this.appsList = appsList;
        }

        public List<String> getAppsList() {
            return appsList;
        }
    }
}
