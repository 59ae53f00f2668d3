package d70;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.veltefen.idocr.device.DeviceBrand;
import com.veltefen.jni.EIDReadCardJNI;
import com.peltelin.driver.util.SystemUtil;

import java.util.UUID;

/**
 * Builds the request id sent to the card service from a brand code, the SDK version code and a
 * 17-character device id, and splits it into ParamsManager fields.
 */
public class RequestIdBuilder {

    /**
     * 获取到拼接之后的requestid
     */
    public static String getSplitReqId() {
        // Returned as-is when an exception is caught, so a failure after it is set still yields
        // that value, and an early failure yields an empty string.
        String hexString2 = "";
        int cardIdLength = ParamsManager.getCardIdLength();
        try {
            String requestId = "";
            String reqid1 = "";
            // Matches the five zeros buildRequestId appends when dataFromSdk is set, so the prefix
            // cut below still covers brand code, version code and that filler.
            if(ParamsManager.dataFromSdk){
                cardIdLength = cardIdLength + 5;
            }
            Logger.log("splitReqID   mimei  " + ParamsManager.serverUrl, Logger.logTag);
            requestId = buildRequestId(ParamsManager.appContext);
            Logger.log("splitReqID   reqid  " + requestId, Logger.logTag);
            Logger.log("splitReqID   mimei  " + ParamsManager.serverUrl, Logger.logTag);
            // buildRequestId returns null when no device id could be found; null here makes the
            // caller fail with -13004.
            if (TextUtils.isEmpty(requestId))
                return null;
            // States 0 and 3 are set by the id lookups for ids that are used in plain form, so no
            // decryption is attempted.
            if (ParamsManager.state == 0 || ParamsManager.state == 3) {
                ParamsManager.sessionId = "19700101";
                if(ParamsManager.state == 3){
                    // Only the last 17 characters of a longer serial are kept, so the tail always
                    // stays 17 characters wide.
                    if (ParamsManager.deviceSn.length() > 17) {
                        hexString2 = requestId.substring(0, cardIdLength) + ParamsManager.deviceSn.substring(ParamsManager.deviceSn.length() - 17);
                    } else {
                        hexString2 = requestId.substring(0, cardIdLength) + ParamsManager.deviceSn + StringUtil.padding(17 - ParamsManager.deviceSn.length());
                    }
                }else {
                    hexString2 = requestId;
                }
                // Everything after the prefix is the 17-character device id and is stored as
                // serverUrl for the native read.
                ParamsManager.serverUrl = requestId.substring(cardIdLength);
                Logger.log("ParamsManager mimei"+ParamsManager.serverUrl, Logger.logTag);
                return hexString2;
            }
            // Same literal that getDeviceId and getFallbackId return when no IMEI is available; it
            // is passed through instead of being decrypted.
            if (requestId.contains("FABFABFABFABFABFA")) {
                ParamsManager.sessionId = "19700101";
                ParamsManager.serverUrl = "FABFABFABFABFABFA";
                // Without a serial, the full request id is returned with the literal still in
                // place.
                if (TextUtils.isEmpty(ParamsManager.deviceSn)) {
                    return requestId;
                }
                StringBuilder builder2 = new StringBuilder();
                if (ParamsManager.deviceSn.length() > 17) {
                    hexString2 = requestId.substring(0, cardIdLength) + builder2.append(ParamsManager.deviceSn.substring(ParamsManager.deviceSn.length() - 17));
                } else {
                    hexString2 = requestId.substring(0, cardIdLength) + builder2.append(ParamsManager.deviceSn).append(StringUtil.padding(17 - ParamsManager.deviceSn.length())).toString();
                }
                return hexString2;
            }
            // Any other id is treated as SM4 ciphertext after the prefix and decrypted natively.
            Logger.log("  splitReqID 解密前    " + requestId.substring(cardIdLength), Logger.logTag);
            reqid1 = StringUtil.toText(EIDReadCardJNI.getInstance().SM4DecryptJNI(requestId.substring(cardIdLength), 1));
            Logger.log("  splitReqID 解密文件数据 1 " + reqid1, Logger.logTag);
            Logger.log("  splitReqID 解密文件数据 2 " + reqid1.substring(0, reqid1.length() - 1), Logger.logTag);
            // The decrypted text must hold at least 18 characters: 17 for serverUrl, then the
            // session id, with the final character dropped. A shorter result throws and is caught
            // below.
            ParamsManager.serverUrl = reqid1.substring(0, 17);
            ParamsManager.sessionId = reqid1.substring(17, reqid1.length() - 1);
            // Without a serial, the decrypted 17-character id replaces the ciphertext after the
            // prefix.
            if (TextUtils.isEmpty(ParamsManager.deviceSn)) {
                hexString2 = requestId.substring(0, cardIdLength) + ParamsManager.serverUrl;
                return hexString2;
            }
            StringBuilder builder2 = new StringBuilder();
            if (ParamsManager.deviceSn.length() > 17) {
                hexString2 = requestId.substring(0, cardIdLength) + builder2.append(ParamsManager.deviceSn.substring(ParamsManager.deviceSn.length() - 17));
            } else {
                hexString2 = requestId.substring(0, cardIdLength) + builder2.append(ParamsManager.deviceSn).append(StringUtil.padding(17 - ParamsManager.deviceSn.length())).toString();
            }
            return hexString2;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return hexString2;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        // Sets state 1 before the lookup, so the state is 1 even when the literal is returned.
        ParamsManager.state = 1;
        String imei = TelephonyHelper.getImei();
        if (TextUtils.isEmpty(imei)) {
            return "FABFABFABFABFABFA";
        }
        return imei;
    }

    /**
     * Picks a 17-character device id and records in ParamsManager.state which source supplied it.
     * Null means no usable IMEI on a deviceType 1 device.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getFallbackId(Context context) {
        String secrectSn;
        if (TextUtils.isEmpty(ParamsManager.deviceSn)) {
            StringBuilder builder = new StringBuilder();
            // On deviceType 1 only the device IMEI is tried; no other source is used.
            if (ParamsManager.deviceType == 1) {
                ParamsManager.state = 0;
                String imei = DeviceInfo.getDeviceImei();
                if (TextUtils.isEmpty(imei) || imei.contains("unknown") || imei.toUpperCase().equals("UNKNOWN"))
                    return null;
                // Normalizes to exactly 17 characters. For example, a 15-character IMEI gets
                // padding(2) and a 20-character one keeps its last 17.
                if (imei.length() == 17) {
                    return imei;
                }
                if (imei.length() > 17) {
                    return imei.substring(imei.length() - 17);
                }
                String hexString1 = builder.append(imei).append(StringUtil.padding(17 - imei.length()))
                        .toString();
                return hexString1;
            }
            String androidId = DeviceInfo.getAndroidId();
            if (!TextUtils.isEmpty(androidId)) {
                ParamsManager.state = 0;
                // androidId is padded without truncation, so an id longer than 17 characters gives
                // padding a negative count.
                String hexString1 = builder.append(androidId).append(StringUtil.padding(17 - androidId.length()))
                        .toString();
                return hexString1;
            }
            ParamsManager.state = 1;
            String imei = TelephonyHelper.getImei();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
            return "FABFABFABFABFABFA";
        }
        // When a serial is set, state 3 marks the androidId path, which getSplitReqId later
        // overlays with the serial.
        String androidId = DeviceInfo.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            ParamsManager.state = 3;
            secrectSn = androidId + StringUtil.padding(17 - androidId.length());
            return secrectSn;
        }
        // State 2 is not one of the plain states in getSplitReqId, so an IMEI found here is
        // decrypted there unless it is the literal.
        ParamsManager.state = 2;
        String imei = TelephonyHelper.getImei();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return "FABFABFABFABFABFA";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // 获取到IMEI
        StringBuilder builder = new StringBuilder();
        String imei = "";
        if (ParamsManager.deviceType == 1) {
            imei = DeviceInfo.getDeviceImei();
        } else {
            // 只取得TelephonyManager，不读取设备号
            TelephonyManager manager = (TelephonyManager) SystemUtil.getSystemService(context, Context.TELEPHONY_SERVICE);
        }
        if (TextUtils.isEmpty(imei) || imei.contains("unknown") || imei.toUpperCase().contains("UNKNOWN"))
            return null;
        if (imei.length() == 17) {
            return imei;
        }
        if (imei.length() > 17) {
            return imei.substring(imei.length() - 17);
        }
        String hexString1 = builder.append(imei).append(StringUtil.padding(17 - imei.length()))
                .toString();
        return hexString1;
    }

    public static String generateRandomId() {
        String hash = generateHash();
        if (TextUtils.isEmpty(hash)) {
            hash = UUID.randomUUID().toString().replace("-", "");
        }
        StringBuilder builder = new StringBuilder();
        // generateHash yields 17 characters. A UUID without dashes has 32, so padding gets a
        // negative count in that branch.
        return builder.append(hash).append(StringUtil.padding(17 - hash.length())).toString();
    }


    /**
     * 组拼成requestid
     */
    public static String buildRequestId(Context context) {
        String id = null;
        StringBuilder builder = new StringBuilder();
        builder.append(getBrandCode()).append(SdkInfo.getVersionCode());
        if (ParamsManager.dataFromSdk && !ParamsManager.useDefaultCardIdLength) {
            builder.append("00000");
        }
        // With the default card id length, state is forced to 0, so getSplitReqId uses the id
        // without decrypting.
        if (ParamsManager.useDefaultCardIdLength) {
            ParamsManager.state = 0;
            if (ParamsManager.verbose) {
                id = getImei(context);
                if(TextUtils.isEmpty(id)){
                    id = generateRandomId();
                }
            } else {
                id = generateRandomId();
            }
        } else {
            if (ParamsManager.logEnabled && ParamsManager.deviceType == -1) {
                id = getDeviceId();
            } else {
                id = getFallbackId(context);
            }
            // Only the non-default path can return null; the default path always falls back to a
            // random id.
            if (TextUtils.isEmpty(id)) {
                return null;
            }
        }
        builder.append(id);
        return builder.toString();
    }

    /**
     * Maps Build.MANUFACTURER to a binary code string, with Other for any brand not listed.
     */
    public static String getBrandCode() {
        String cardType = "0";
        String deviceModel = Build.MANUFACTURER.toUpperCase();
        if (deviceModel.equals(DeviceBrand.HZRPOS.getManufacturer())) {
            cardType = DeviceBrand.HZRPOS.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.WANGPOS.getManufacturer())) {
            cardType = DeviceBrand.WANGPOS.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.SHENGTENGPOS.getManufacturer())) {
            cardType = DeviceBrand.SHENGTENGPOS.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.LIANDIPOS.getManufacturer())) {
            cardType = DeviceBrand.LIANDIPOS.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.SUNMI.getManufacturer())) {
            cardType = DeviceBrand.SUNMI.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.SAMSUNG.getManufacturer())) {
            cardType = DeviceBrand.SAMSUNG.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.VIVO.getManufacturer())) {
            cardType = DeviceBrand.VIVO.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.HUAWEI.getManufacturer())) {
            cardType = DeviceBrand.HUAWEI.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.ZTE.getManufacturer())) {
            cardType = DeviceBrand.ZTE.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.OPPO.getManufacturer())) {
            cardType = DeviceBrand.OPPO.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.LG.getManufacturer())) {
            cardType = DeviceBrand.LG.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.HTC.getManufacturer())) {
            cardType = DeviceBrand.HTC.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.Coolpad.getManufacturer())) {
            cardType = DeviceBrand.Coolpad.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.CMCC.getManufacturer())) {
            cardType = DeviceBrand.CMCC.getBinaryCode();
        } else if (deviceModel.equals(DeviceBrand.HUIYINGPOS.getManufacturer())) {
            cardType = DeviceBrand.HUIYINGPOS.getBinaryCode();
        } else if(deviceModel.equals(DeviceBrand.XIAOMI.getManufacturer())){
            cardType = DeviceBrand.XIAOMI.getBinaryCode();
        } else if(deviceModel.equals(DeviceBrand.MEIZU.getManufacturer())){
            cardType = DeviceBrand.MEIZU.getBinaryCode();
        }
        else {
            cardType = DeviceBrand.Other.getBinaryCode();
        }
        // The code is binary text rendered as hex. For example, "101" gives 5 and "1010" gives
        // "a".
        cardType = Integer.toHexString(Integer.parseInt(cardType, 2));
        return cardType;
    }

    public static String generateHash() {
        String time = System.currentTimeMillis() + "";
        // Characters 8 through 24 of the hex digest give exactly 17 characters, matching the id
        // width.
        String hash = HashUtil.hashHex((time + UUID.randomUUID().toString().replace("-", "")).trim().getBytes())
                .substring(8, 25).toLowerCase();
        return hash;
    }
}
