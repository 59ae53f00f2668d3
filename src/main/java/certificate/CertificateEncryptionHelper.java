/*
 * Chooses which SSL socket factory and trust manager pair from the NetConfig singleton goes onto
 * an HttpRpcClient builder, driven by a remote Apollo toggle. The same builder is returned for
 * chaining.
 */
package certificate;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import didinet.NetConfig;

/**
 * 证书加密配置类
 */
public class CertificateEncryptionHelper {
    public static final String TOGGLE_KEY = "disable_certificate_encryption_toggle";

    /**
     * 证书加密
     * 证书加密开关 开启后关闭 ，关闭后开启
     */
    public static HttpRpcClient.Builder apply(HttpRpcClient.Builder builder) {
        NetConfig buildConfig = NetConfig.getInstance();
        // If the disable toggle does not allow, the secure pair is set. If it allows, the plain
        // pair is set instead, so switching the toggle on turns the secure pair off.
        if (!Apollo.getToggle(TOGGLE_KEY).allow()) {
            builder.setSSLSocketFactory(buildConfig.getSecureSocketFactory(), buildConfig.getSecureTrustManager());
        } else {
            builder.setSSLSocketFactory(buildConfig.getPlainSocketFactory(), buildConfig.getPlainTrustManager());
        }

        return builder;
    }

}
