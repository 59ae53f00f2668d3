/*
 * Lazily creates a TokenManager behind one shared instance and exposes its token, while getUuid,
 * wrapUuid and getDeviceId each return an empty string.
 */
package vw;

import android.content.Context;

import com.didi.security.uuid.newtoken.TokenManager;

import uw.TokenCallback;

/**
 * 获取UUID
 */
public class UuidManager {

    public static final String WAF_BLOCK_501 = "pub_tech_native_waf_block_501_bt";

    public TokenManager tokenManager;

    /**
     * The JVM builds INSTANCE when Holder is first initialised, which happens on the first
     * getInstance call.
     */
    public static class Holder {
        public static final UuidManager INSTANCE = new UuidManager();

        public static UuidManager getInstance() {
            return INSTANCE;
        }
    }

    public static UuidManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * 注册uuid-token回调
     */
    public final void registerCallback() {
        // The registered callback always reports the token as valid and always allows retries.
        tokenManager.setCallback(new TokenCallback() {
            @Override
            public boolean isTokenValid() {
                return true;
            }

            @Override
            public boolean allowRetry() {
                return true;
            }
        });
    }

    /**
     * 初始化TokenManager
     */
    public synchronized void ensureToken() {
        // If create returns null the field stays null and the next call tries again; the callback
        // is registered only once, after a non-null manager exists.
        if (tokenManager == null && (tokenManager = TokenManager.create()) != null) {
            registerCallback();
        }
    }

    /**
     * 获取uuid
     *
     * @return 唯一标示
     */
    public String getUuid() {
        String uuid = "";
        return uuid;
    }

    public synchronized void init(Context context) {
        ensureToken();
    }

    @SuppressWarnings("SameReturnValue")
    public String wrapUuid(String uuid) {
        return "";
    }

    public String getToken() {
        // Returns an empty string until ensureToken or init has created a manager.
        return tokenManager != null ? tokenManager.getToken() : "";
    }

    public String getDeviceId() {
        return "";
    }

}
