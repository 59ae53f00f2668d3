package rules;

import android.text.TextUtils;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;

import tf.OneSdkManager;

/**
 * Which requests the interface encryption changes: while a OneSdk run is on whose kind the remote
 * switch "OneSDK_Interface_Encrypt" lists (ApolloHolder's encrypt biz types), a request to one of
 * the SDK's server interfaces (under its API base URL) goes to the interface's encrypted twin, the
 * same path with "_encrypt" after it, as the SDK's own encrypted paths are named. A path that is
 * already the encrypted one, and any other request, is left alone.
 */
public final class EncryptRules {

    public static final String ENCRYPT_SUFFIX = "_encrypt";

    private EncryptRules() {
    }

    /** The URL the request goes to encrypted, or null when no rule matches. */
    public static String matchRule(String url) {
        OneSdkParam param = OneSdkManager.getSdkParam();
        if (TextUtils.isEmpty(url) || param == null || param.bizType == null
                || !ApolloHolder.isEncryptBizType(param.bizType.toString())) {
            return null;
        }
        String base = OneSdkManager.getApiBaseUrl();
        if (!url.startsWith(base)) {
            return null;
        }
        int end = url.length();
        for (char c : new char[]{'?', '#'}) {
            int i = url.indexOf(c, base.length());
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        String path = url.substring(base.length(), end);
        if (path.isEmpty() || path.endsWith("/") || path.endsWith(ENCRYPT_SUFFIX)) {
            return null;
        }
        return url.substring(0, end) + ENCRYPT_SUFFIX + url.substring(end);
    }
}
