/*
 * Stands in for the eID reader SDK's native library (outside code: the card maker's JNI library,
 * which reads the ID card's chip over NFC with the maker's cloud). readCardJNI reads the chip that
 * the SDK holds connected (d70.NfcConnection, on an NFC read): a chip still held to the phone
 * answers, and the cloud keeps the read under the request id it was handed (1, a read); a chip
 * gone from the phone, or no chip (a read without NFC), breaks the read (-93001). The library's
 * SM4 key is its own: SM4DecryptJNI here has none and gives its input back as it came.
 */
package com.veltefen.jni;

import android.nfc.tech.NfcB;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

import d70.NfcConnection;
import d70.SdkConfig;

public final class EIDReadCardJNI {

    private static final EIDReadCardJNI INSTANCE = new EIDReadCardJNI();

    private EIDReadCardJNI() {
    }

    public static EIDReadCardJNI getInstance() {
        return INSTANCE;
    }

    public int readCardJNI(String token, String serverUrl, String reqId, int readLength, long time, int errorStatus,
                           int failed, int state, String sessionId, int timeout, String cacheKey, int readFromSdk,
                           String extraParam, String appVersion, VeltefenResult result, int readPicture) {
        NfcB chip = NfcConnection.nfcB;
        if (!SdkConfig.nfcEnabled || chip == null || !chip.isConnected()) {
            return -93001;
        }
        return 1;
    }

    public String SM4DecryptJNI(String data, int mode) {
        return data;
    }
}
