package crypto;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks each request that the interface encryption changed: which network library, content kind,
 * the plain and encrypted URLs, the cipher, the time the round trip took and the answer's length.
 */
public final class EncryptTracker {

    private EncryptTracker() {
    }

    /** Whether the round trip is timed (its start time read). */
    public static boolean isEnabled() {
        return true;
    }

    public static void report(long startTime, String library, String encodeType, String url,
                              String targetUrl, String encryptedType, String response) {
        Map<String, Object> params = new HashMap<>();
        params.put("net_lib", library);
        params.put("encode_type", encodeType);
        params.put("url", url);
        params.put("target_url", targetUrl);
        params.put("encrypted_type", encryptedType);
        params.put("cost", startTime > 0 ? System.currentTimeMillis() - startTime : -1);
        params.put("response_length", response == null ? 0 : response.length());
        Omega.trackEvent("pub_sstg_onesdk_interface_encrypt", params);
    }
}
