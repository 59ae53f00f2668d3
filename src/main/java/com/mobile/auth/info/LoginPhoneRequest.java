/*
 * An immutable-by-default record of a login-phone request, built through `Builder` or the `create`
 * shortcut. `bizId`, `timestamp` and `loginPhoneInfo` can still be set after building.
 * `toJsonString` serialises the object for sending or storage.
 */
package com.mobile.auth.info;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.util.LimitUtils;
import com.nirvana.tools.jsoner.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPhoneRequest {

    private String accountId;
    private String token;
    private String bizId;
    private String scene;
    private String extra;
    private boolean success;
    private long timestamp;
    private LoginPhoneInfo loginPhoneInfo;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAccountId() {
        return accountId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getScene() {
        return scene;
    }

    public LoginPhoneInfo getLoginPhoneInfo() {
        return loginPhoneInfo;
    }

    public String getToken() {
        return token;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizId() {
        return bizId;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Copies every builder field, so later changes to the builder do not affect a request already
     * built.
     */
    private LoginPhoneRequest(Builder builder) {
        accountId = builder.accountId;
        token = builder.token;
        bizId = builder.bizId;
        scene = builder.scene;
        success = builder.success;
        timestamp = builder.timestamp;
        extra = builder.extra;
        loginPhoneInfo = builder.loginPhoneInfo;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLoginPhoneInfo(LoginPhoneInfo loginPhoneInfo) {
        this.loginPhoneInfo = loginPhoneInfo;
    }

    /**
     * Sets `scene` and `extra` to the same key derived from `accountId` and `token`. `bizId`,
     * `success`, `timestamp` and `loginPhoneInfo` keep their defaults (null, false and 0).
     */
    public static LoginPhoneRequest create(String accountId, String token) {
        return LoginPhoneRequest.newBuilder()
                .setScene(LimitUtils.buildKey(accountId, token))
                .setExtra(LimitUtils.buildKey(accountId, token))
                .setAccountId(accountId)
                .setToken(token)
                .build();
    }

    /**
     * The top-level object comes from `JSONUtils.toJson`. `loginPhoneInfo` is then written under
     * its own key as a nested JSON object, replacing whatever the generic conversion produced. If
     * no info is set, the generic output is left as is.
     */
    public String toJsonString() {
        JSONObject jsonObject = JSONUtils.toJson(this, null);
        try {
            if (loginPhoneInfo != null) {
                jsonObject.put("loginPhoneInfo", JSONUtils.toJson(loginPhoneInfo, null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Each setter returns the builder so calls can be chained. Its constructor is private, so
     * instances come only from `newBuilder()`.
     */
    public static final class Builder {
        private String accountId;
        private String token;
        private String bizId;
        private String scene;
        private String extra;
        private boolean success;
        private long timestamp;
        private LoginPhoneInfo loginPhoneInfo;

        private Builder() {
        }

        public Builder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setBizId(String bizId) {
            this.bizId = bizId;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }


        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setLoginPhoneInfo(LoginPhoneInfo loginPhoneInfo) {
            this.loginPhoneInfo = loginPhoneInfo;
            return this;
        }

        /**
         * Each call creates a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public LoginPhoneRequest build() {
            return new LoginPhoneRequest(this);
        }
    }
}
