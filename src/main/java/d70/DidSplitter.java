/*
 * Handles the first business response of a read. A 38- or 40-character string starting with
 * "000000" or "F" has its 32-character encrypted tail decrypted through EIDReadCardJNI, and the
 * result sets SdkConfig.serverUrl and is re-encrypted for DidDataHandler. Any other input is
 * returned unchanged.
 */
package d70;

import android.text.TextUtils;

import com.veltefen.jni.EIDReadCardJNI;

/**
 * did解析
 */
public class DidSplitter {

    public static DidSplitter instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DidSplitter getInstance() {
        if (instance == null) {
            synchronized (DidSplitter.class) {
                if (instance == null) {
                    instance = new DidSplitter();
                }
            }
        }
        return instance;
    }

    /**
     * 获取到serverUrl，第一条业务响应
     *
     * @param data data
     *
     */
    public String splitDidFirstData(String data) {
        Logger.log("业务数据返回" + data, Logger.logTag);
        if (!TextUtils.isEmpty(data) && (data.length() == 38 || data.length() == 40) && (data.startsWith("000000") || data.startsWith("F"))) {
            int startIndex = 0;
            // A 40-character response has two extra leading characters, so the encrypted part
            // starts at index 8 instead of 6; in both cases it is 32 characters long.
            if (data.length() == 40) {
                startIndex = 2;
            }
            Logger.log("    splitDIDFirstData 第一条业务数据返回处理  走did  " + data, Logger.logTag);
            Logger.log("    splitDIDFirstData 第一条业务数据返回处理  走did 截取  " + data.substring(startIndex + 6), Logger.logTag);
            Logger.log("    splitDIDFirstData 第一条业务数据返回处理  走did  " + data.substring(startIndex + 6, startIndex + 6 + 25), Logger.logTag);
            final String decrypt = CryptoUtils.decode(EIDReadCardJNI.getInstance().SM4DecryptJNI(data.substring(6 + startIndex), 0));
            Logger.log("    splitDIDFirstData 第一条业务数据返回处理  走did  解密  " + decrypt, Logger.logTag);
            final String encrypt = EIDReadCardJNI.getInstance().encryptJNI(decrypt, 3, SdkConfig.timeout);
            Logger.log("    splitDIDFirstData 第一条业务数据返回处理  走did  解密后  在SM4加密  " + encrypt, Logger.logTag);

            //serverUrl使用解密数据的前17位
            SdkConfig.serverUrl = decrypt.substring(0, 17);
            if (TextUtils.isEmpty(SdkConfig.deviceSn)) {
                // Keeps the first getCardIdLength() characters of packageName and replaces the
                // rest with the 17-character serverUrl.
                SdkConfig.packageName = SdkConfig.packageName.substring(0, SdkConfig.getCardIdLength()) + SdkConfig.serverUrl;
            }
            Logger.log("    splitDIDFirstData mreqid  " + SdkConfig.packageName, Logger.logTag);
            try {
                DidDataHandler.handle(encrypt);
            } catch (Exception e) {
                Logger.log("splitDIDFirstData Exception" + e.getMessage(), Logger.logTag);
            }
            // Failures in DidDataHandler were only logged, so the caller always gets this header:
            // the first 8 characters of a 40-character response, or "000000".
            return data.length() == 40 ? data.substring(0, 8) : "000000";
        } else {
            return data;
        }
    }
}
