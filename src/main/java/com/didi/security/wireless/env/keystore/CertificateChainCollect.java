/*
 * Produces a key-attestation record. buildKeyStoreInfo draws a random 32-byte challenge and a
 * time-based alias, then has generateKeyWithFallback create an EC secp256r1 signing key in
 * AndroidKeyStore bound to that challenge. getCertificateChainBase64 then exports the key's
 * certificate chain as Base64 PkiPath. The alias, chain and challenge are returned as one JSON
 * string. The finally block deletes the key entry once the keystore has been loaded, and any
 * failure yields null.
 */
package com.didi.security.wireless.env.keystore;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

import org.json.JSONObject;

import wv.Log2;

public class CertificateChainCollect {

    /**
     * 生成密钥对，用于生成证书链
     */
    public static boolean generateAttestedKey(String aliasStr, byte[] challenge, boolean includePropertyAttestation) throws Exception {
        final int attestApiLevel = Build.VERSION.SDK_INT;

        // Throws if the AndroidKeyStore provider or EC support is missing; generateKeyWithFallback
        // treats that as a failed attempt.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");

        //通过KeyGenParameterSpec.Builder设置算法参数、key的用途等。
        KeyGenParameterSpec.Builder purposes = new KeyGenParameterSpec.Builder(aliasStr, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                //使用密钥来证明确认用意为了让Androidkeystore提供程序生成该密钥的证明的证书链。
                // 证书的第一要素捕捉密钥的属性,与你所请求的属性相匹配,重要的是,它可能会包含一个扩展记录的密钥属性证书。
                // 应用决策时,用来决定是否信任的密钥。
                .setAttestationChallenge(challenge);
        // setDevicePropertiesAttestationIncluded exists only from API 31 (S), so on older versions
        // the flag has no effect and only key properties are attested.
        if (attestApiLevel >= Build.VERSION_CODES.S) {
            if (includePropertyAttestation) {
                // 在证明记录中包含设备属性和设置,除了密钥的用途。
                purposes.setDevicePropertiesAttestationIncluded(true);
            }
        }

        kpg.initialize(purposes.build());
        // The pair is not returned; it stays in the keystore under aliasStr, where
        // buildKeyStoreInfo later reads its chain.
        kpg.generateKeyPair();
        return true;
    }

    /**
     * 生成指定key
     */
    public static boolean generateKeyWithFallback(String aliasStr, byte[] challenge) {
        // The first attempt asks for device-property attestation. If it throws, one retry is made
        // without it, and false is returned only when both attempts throw.
        try {
            return generateAttestedKey(aliasStr, challenge, true);
        } catch (Exception e) {
            try {
                return generateAttestedKey(aliasStr, challenge, false);
            } catch (Exception fallbackError) {
            }
        }
        return false;
    }

    /**
     * 获取keyStore
     */
    public static String buildKeyStoreInfo() {
        KeyStore keyStore = null;
        String keyStoreInfo;
        // The millisecond suffix gives each call its own alias in normal use, so an earlier entry
        // is not read back.
        String aliasStr = "sstg_sec_" + System.currentTimeMillis();
        try {
            //Creates a 32-byte nonce "challenge"
            byte[] challenge = new byte[32];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(challenge);
            // The attestation certificate embeds this challenge, so it is returned alongside the
            // chain for comparison.
            String challengeStr = Base64.encodeToString(challenge, Base64.NO_WRAP);
            if (!generateKeyWithFallback(aliasStr, challenge)) {
                return null;
            }
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) must precede any lookup on an AndroidKeyStore instance.
            keyStore.load(null);
            // This is null when the alias has no chain; org.json's put with a null value leaves
            // certificateChainBlob out of the object.
            String base64CertChain = getCertificateChainBase64(keyStore, aliasStr);
            JSONObject keyStoreInfoJob = new JSONObject();
            keyStoreInfoJob.put("alias", aliasStr);
            keyStoreInfoJob.put("certificateChainBlob", base64CertChain);
            keyStoreInfoJob.put("challenge", challengeStr);
            Log2.log("keyStoreInfo: " + keyStoreInfoJob.toString());
            keyStoreInfo = keyStoreInfoJob.toString();
        } catch (Throwable ignored) {
            return null;
        }
        finally {
            try {
                // The finally block runs on every path, but deletion happens only after the
                // keystore was loaded; an early return after failed key generation leaves keyStore
                // null here.
                if (keyStore != null && keyStore.containsAlias(aliasStr)) {
                    keyStore.deleteEntry(aliasStr);
                }
            } catch (Exception ignored) {
            }
        }
        return keyStoreInfo;
    }

    /**
     * 获取证书链，base64显示
     */
    public static String getCertificateChainBase64(KeyStore keyStore, String aliasStr) throws Exception {
        Certificate[] chain = keyStore.getCertificateChain(aliasStr);
        if (chain == null || chain.length == 0) {
            return null;
        }
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // The PkiPath encoding writes the chain in reverse order, root first, while
        // getCertificateChain lists the leaf first.
        CertPath certPath = certificateFactory.generateCertPath(Arrays.asList(chain));
        return Base64.encodeToString(certPath.getEncoded("PkiPath"), Base64.NO_WRAP);
    }

}
