/*
 * Builds the request id used for each card read and splits it into the values the native reader
 * needs. buildRequestId joins a hex brand code, the version, optional filler and a device
 * identifier. The identifier comes from getImei, getFallbackId, getDeviceId or generateRandomId,
 * and these methods record in SdkConfig.state which source they used. getSplitReqId reads that
 * state to derive SdkConfig.serverUrl and SdkConfig.sessionId from the identifier part, decrypting
 * it through the JNI bridge when needed. All shared state lives in static SdkConfig fields, so the
 * state set while building must still be in place when the id is split.
 */
package d70;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.veltefen.idocr.device.DeviceBrand;
import com.veltefen.jni.EIDReadCardJNI;
import com.peltelin.driver.util.HashUtil;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.UUID;

public class RequestIdBuilder {

    /**
     * 获取到拼接之后的requestid
     */
    public static String getSplitReqId() {
        String hexString2 = "";
        // Marks where the prefix ends and the identifier begins; every substring below cuts at
        // this point.
        int cardIdLength = SdkConfig.getCardIdLength();
        try {
            String requestId = "";
            String reqid1 = "";
            // Matches the five zeros buildRequestId appends when dataFromSdk is set without the
            // default card id length, so the prefix cut below still covers brand code, version
            // code and that filler.
            if(SdkConfig.dataFromSdk && !SdkConfig.useDefaultCardIdLength){
                cardIdLength = cardIdLength + 5;
            }
            Logger.log("splitReqID   mimei  " + SdkConfig.serverUrl, Logger.logTag);
            requestId = buildRequestId(SdkConfig.appContext);
            Logger.log("splitReqID   reqid  " + requestId, Logger.logTag);
            Logger.log("splitReqID   mimei  " + SdkConfig.serverUrl, Logger.logTag);
            // A null or empty id, which buildRequestId gives when no usable identifier was found,
            // returns null instead of the empty string.
            if (TextUtils.isEmpty(requestId))
                return null;
            // State 0 or 3 is set when the identifier came from an IMEI, the Android id or
            // generateRandomId. It is stored as serverUrl without decryption, and sessionId gets a
            // fixed value.
            if (SdkConfig.state == 0 || SdkConfig.state == 3) {
                SdkConfig.sessionId = "19700101";
                if(SdkConfig.state == 3){
                    // State 3 puts the configured deviceSn in place of the identifier and keeps at
                    // most its last 17 characters. For example, a 20-character sn loses its first
                    // 3, and a 12-character one is followed by buildPadding(5).
                    if (SdkConfig.deviceSn.length() > 17) {
                        hexString2 = requestId.substring(0, cardIdLength) + SdkConfig.deviceSn.substring(SdkConfig.deviceSn.length() - 17);
                    } else {
                        hexString2 = requestId.substring(0, cardIdLength) + SdkConfig.deviceSn + CryptoUtils.buildPadding(17 - SdkConfig.deviceSn.length());
                    }
                }else {
                    hexString2 = requestId;
                }
                // serverUrl always receives the generated identifier, even when the returned id
                // carries the deviceSn instead.
                SdkConfig.serverUrl = requestId.substring(cardIdLength);
                Logger.log("ParamsManager mimei"+SdkConfig.serverUrl, Logger.logTag);
                return hexString2;
            }
            // The fixed constant from getDeviceId or getFallbackId skips decryption and is copied
            // as serverUrl.
            if (requestId.contains("FABFABFABFABFABFA")) {
                SdkConfig.sessionId = "19700101";
                SdkConfig.serverUrl = "FABFABFABFABFABFA";
                if (TextUtils.isEmpty(SdkConfig.deviceSn)) {
                    return requestId;
                }
                StringBuilder builder2 = new StringBuilder();
                if (SdkConfig.deviceSn.length() > 17) {
                    hexString2 = requestId.substring(0, cardIdLength) + builder2.append(SdkConfig.deviceSn.substring(SdkConfig.deviceSn.length() - 17));
                } else {
                    hexString2 = requestId.substring(0, cardIdLength) + builder2.append(SdkConfig.deviceSn).append(CryptoUtils.buildPadding(17 - SdkConfig.deviceSn.length())).toString();
                }
                return hexString2;
            }
            Logger.log("  splitReqID 解密前    " + requestId.substring(cardIdLength), Logger.logTag);
            // Any other identifier is treated as hex ciphertext: SM4DecryptJNI decrypts it, and
            // hexToBytes plus new String turn the result into text. The first 17 characters become
            // serverUrl, and sessionId runs from index 17 to one before the end. For a
            // 26-character text, sessionId is characters 17 to 24. Text shorter than 18 characters
            // makes substring throw.
            reqid1 = new String(CryptoUtils.hexToBytes(EIDReadCardJNI.getInstance().SM4DecryptJNI(requestId.substring(cardIdLength), 1)));
            Logger.log("  splitReqID 解密文件数据 1 " + reqid1, Logger.logTag);
            Logger.log("  splitReqID 解密文件数据 2 " + reqid1.substring(0, reqid1.length() - 1), Logger.logTag);
            SdkConfig.serverUrl = reqid1.substring(0, 17);
            SdkConfig.sessionId = reqid1.substring(17, reqid1.length() - 1);
            // Without a deviceSn the result is the prefix plus the decrypted serverUrl. With one,
            // the deviceSn is cut or padded the same way as in the branches above.
            if (TextUtils.isEmpty(SdkConfig.deviceSn)) {
                hexString2 = requestId.substring(0, cardIdLength) + SdkConfig.serverUrl;
                return hexString2;
            }
            StringBuilder builder2 = new StringBuilder();
            if (SdkConfig.deviceSn.length() > 17) {
                hexString2 = requestId.substring(0, cardIdLength) + builder2.append(SdkConfig.deviceSn.substring(SdkConfig.deviceSn.length() - 17));
            } else {
                hexString2 = requestId.substring(0, cardIdLength) + builder2.append(SdkConfig.deviceSn).append(CryptoUtils.buildPadding(17 - SdkConfig.deviceSn.length())).toString();
            }
            return hexString2;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return hexString2;
    }

    /**
     * Sets state 1, so getSplitReqId takes the constant check or the decryption path. The
     * identifier is returned without 17-character normalization, and the fixed constant is
     * returned when there is none.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        SdkConfig.state = 1;
        String imei = DeviceInfo.getIdentifier();
        if (TextUtils.isEmpty(imei)) {
            return "FABFABFABFABFABFA";
        }
        return imei;
    }

    /**
     * Picks a 17-character device id and records in SdkConfig.state which source supplied it.
     * Null means no usable IMEI on a deviceType 1 device.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getFallbackId(Context context) {
        String secrectSn;
        // With no deviceSn configured, the identifier itself becomes the device segment, and
        // deviceType 1 accepts only an identifier from DeviceInfo.
        if (TextUtils.isEmpty(SdkConfig.deviceSn)) {
            StringBuilder builder = new StringBuilder();
            if (SdkConfig.deviceType == 1) {
                SdkConfig.state = 0;
                String imei = DeviceInfo.getIdentifier();
                // Rejects an identifier that is empty, contains lowercase unknown, or equals
                // UNKNOWN in any case.
                if (TextUtils.isEmpty(imei) || imei.contains("unknown") || imei.toUpperCase().equals("UNKNOWN"))
                    return null;
                // Normalized to 17 characters: an exact length is returned as is, a longer one
                // keeps its last 17, and a shorter one is padded. For example, a 15-character
                // identifier is followed by buildPadding(2).
                if (imei.length() == 17) {
                    return imei;
                }
                if (imei.length() > 17) {
                    return imei.substring(imei.length() - 17);
                }
                String hexString1 = builder.append(imei).append(CryptoUtils.buildPadding(17 - imei.length()))
                        .toString();
                return hexString1;
            }
            String androidId = SdkConfig.getDeviceId();
            if (!TextUtils.isEmpty(androidId)) {
                // An Android id also sets state 0, so getSplitReqId later stores it without
                // decryption.
                SdkConfig.state = 0;
                String hexString1 = builder.append(androidId).append(CryptoUtils.buildPadding(17 - androidId.length()))
                        .toString();
                return hexString1;
            }
            // State 1 passes the raw identifier, or the fixed constant, to the constant check and
            // the decryption path in getSplitReqId.
            SdkConfig.state = 1;
            String imei = DeviceInfo.getIdentifier();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
            return "FABFABFABFABFABFA";
        }
        // With a deviceSn, a usable Android id gives state 3, and getSplitReqId later puts the
        // deviceSn in its place. Otherwise state 2 takes the identifier-or-constant route, as
        // state 1 does.
        String androidId = SdkConfig.getDeviceId();
        if (!TextUtils.isEmpty(androidId)) {
            SdkConfig.state = 3;
            secrectSn = androidId + CryptoUtils.buildPadding(17 - androidId.length());
            return secrectSn;
        }
        SdkConfig.state = 2;
        String imei = DeviceInfo.getIdentifier();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return "FABFABFABFABFABFA";
    }

    /**
     * Unlike getFallbackId, this leaves state untouched and rejects unknown without regard to
     * case. Only deviceType 1 reads an identifier. For other types imei stays empty and null is
     * returned, and buildRequestId then uses a random id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // 获取到IMEI
        StringBuilder builder = new StringBuilder();
        String imei = "";
        if (SdkConfig.deviceType == 1) {
            imei = DeviceInfo.getIdentifier();
        } else {
            // 只取得TelephonyManager，不读取设备号
            TelephonyManager manager = (TelephonyManager) SystemServiceUtil.getSystemService(context, Context.TELEPHONY_SERVICE);
        }
        if (TextUtils.isEmpty(imei) || imei.contains("unknown") || imei.toUpperCase().contains("UNKNOWN"))
            return null;
        if (imei.length() == 17) {
            return imei;
        }
        if (imei.length() > 17) {
            return imei.substring(imei.length() - 17);
        }
        String hexString1 = builder.append(imei).append(CryptoUtils.buildPadding(17 - imei.length()))
                .toString();
        return hexString1;
    }

    /**
     * generateHash gives 17 characters, so the padding request is zero. The UUID without dashes is
     * used only when the hash is empty.
     */
    public static String generateRandomId() {
        String hash = generateHash();
        if (TextUtils.isEmpty(hash)) {
            hash = UUID.randomUUID().toString().replace("-", "");
        }
        StringBuilder builder = new StringBuilder();
        return builder.append(hash).append(CryptoUtils.buildPadding(17 - hash.length())).toString();
    }


    /**
     * 组拼成requestid
     */
    public static String buildRequestId(Context context) {
        String id = null;
        StringBuilder builder = new StringBuilder();
        // getSplitReqId cuts the result at SdkConfig.getCardIdLength characters, plus 5 when the
        // filler below is added, so that length must match this prefix.
        builder.append(getBrandCode()).append(e70.VersionInfo.getVersion());
        if (SdkConfig.dataFromSdk && !SdkConfig.useDefaultCardIdLength) {
            builder.append("00000");
        }
        // The default card id length always sets state 0, so getSplitReqId keeps the identifier
        // without decryption. In verbose mode the IMEI is tried first, and otherwise a random id
        // is used.
        if (SdkConfig.useDefaultCardIdLength) {
            SdkConfig.state = 0;
            if (SdkConfig.verbose) {
                id = getImei(context);
                if(TextUtils.isEmpty(id)){
                    id = generateRandomId();
                }
            } else {
                id = generateRandomId();
            }
        } else {
            // Only this branch can return null, when getFallbackId finds no usable identifier on a
            // deviceType 1 device; getDeviceId never returns an empty value.
            if (SdkConfig.logEnabled && SdkConfig.deviceType == -1) {
                id = getDeviceId();
            } else {
                id = getFallbackId(context);
            }
            if (TextUtils.isEmpty(id)) {
                return null;
            }
        }
        builder.append(id);
        return builder.toString();
    }

    public static String getBrandCode() {
        String cardType = "0";
        // The uppercased manufacturer must equal a brand name exactly; a manufacturer with no
        // match gets the Other code.
        String deviceModel = Build.MANUFACTURER.toUpperCase();
        if (deviceModel.equals(DeviceBrand.HZRPOS.getBrandName())) {
            cardType = DeviceBrand.HZRPOS.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.WANGPOS.getBrandName())) {
            cardType = DeviceBrand.WANGPOS.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.SHENGTENGPOS.getBrandName())) {
            cardType = DeviceBrand.SHENGTENGPOS.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.LIANDIPOS.getBrandName())) {
            cardType = DeviceBrand.LIANDIPOS.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.SUNMI.getBrandName())) {
            cardType = DeviceBrand.SUNMI.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.SAMSUNG.getBrandName())) {
            cardType = DeviceBrand.SAMSUNG.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.VIVO.getBrandName())) {
            cardType = DeviceBrand.VIVO.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.HUAWEI.getBrandName())) {
            cardType = DeviceBrand.HUAWEI.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.ZTE.getBrandName())) {
            cardType = DeviceBrand.ZTE.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.OPPO.getBrandName())) {
            cardType = DeviceBrand.OPPO.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.LG.getBrandName())) {
            cardType = DeviceBrand.LG.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.HTC.getBrandName())) {
            cardType = DeviceBrand.HTC.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.Coolpad.getBrandName())) {
            cardType = DeviceBrand.Coolpad.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.CMCC.getBrandName())) {
            cardType = DeviceBrand.CMCC.getBrandCode();
        } else if (deviceModel.equals(DeviceBrand.HUIYINGPOS.getBrandName())) {
            cardType = DeviceBrand.HUIYINGPOS.getBrandCode();
        } else if(deviceModel.equals(DeviceBrand.XIAOMI.getBrandName())){
            cardType = DeviceBrand.XIAOMI.getBrandCode();
        } else if(deviceModel.equals(DeviceBrand.MEIZU.getBrandName())){
            cardType = DeviceBrand.MEIZU.getBrandCode();
        }
        else {
            cardType = DeviceBrand.Other.getBrandCode();
        }
        // Brand codes are read as binary digit strings and written out in hex, so 1010 becomes a.
        // A code with any digit other than 0 or 1 throws NumberFormatException.
        cardType = Integer.toHexString(Integer.parseInt(cardType, 2));
        return cardType;
    }

    /**
     * Hashes the current time in milliseconds joined with a UUID without dashes, then keeps
     * characters 8 to 24, 17 in all, in lowercase.
     */
    public static String generateHash() {
        String time = System.currentTimeMillis() + "";
        String hash = HashUtil.hashHex((time + UUID.randomUUID().toString().replace("-", "")).trim().getBytes())
                .substring(8, 25).toLowerCase();
        return hash;
    }
}
