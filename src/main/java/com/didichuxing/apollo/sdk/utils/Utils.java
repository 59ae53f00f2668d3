/*
 * Derives and caches device identifiers from DeviceInfo and android.os.Build. Each getter stores
 * its result in a public static field and fetches again only while that field is null or empty.
 * getUKey hashes the base key together with several Build properties. It depends on getBaseKey,
 * which falls back to generateFallbackId when no device id is available.
 */
package com.didichuxing.apollo.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import s40.DeviceInfo;

public class Utils {

    public static String cachedUKey;
    public static String cachedAndroidId;
    public static String cachedSubId;
    public static String cachedHardwareId;
    public static String cachedBaseKey;
    public static String cachedSerial;


    public static int getAppVersionCode() {
        return DeviceInfo.getAppVersionCode();
    }

    public static String getBaseKey() {
        // A non-empty cached value short-circuits; an empty or null result is not treated as
        // cached, so later calls try again.
        if (!TextUtils.isEmpty(cachedBaseKey)){
            return cachedBaseKey;
        }
        // Only API 29 and above try loadSerial; lower levels go straight to the fallback id.
        if (Build.VERSION.SDK_INT >= 29) {
            cachedBaseKey = loadSerial();
        }
        // The literal text "null", in any letter case, counts as missing, just like an empty
        // string.
        if (TextUtils.isEmpty(cachedBaseKey) || "null".equalsIgnoreCase(cachedBaseKey)) {
            cachedBaseKey = generateFallbackId();
        }
        return cachedBaseKey;
    }

    // Builds an id from the lengths of several build properties
    public static String generateFallbackId() {
        // The prefix "35" is followed by one digit per value, its length mod 10, thirteen digits
        // in all, giving 15 characters. For example, a BOARD of length 7 adds 7 and one of length
        // 12 adds 2.
        return "35" + (Build.BOARD.length() % 10) + (getSerial().length() % 10) + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (getSubId().length() % 10)
                + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10);
    }

    public static String getDeviceInfoValue() {
        return DeviceInfo.getDeviceInfoValue();
    }

    public static String getSerial() {
        // The serial is cached in cachedAndroidId, not cachedSerial; loadSerial fills cachedSerial
        // from a different DeviceInfo call.
        if (TextUtils.isEmpty(cachedAndroidId)){
            cachedAndroidId = DeviceInfo.getSerial();
        }
        return cachedAndroidId;
    }

    public static String getSubId() {
        if (TextUtils.isEmpty(cachedSubId)){
            cachedSubId = DeviceInfo.getSubId();
        }
        return cachedSubId;
    }

    public static String getHardwareId() {
        if (TextUtils.isEmpty(cachedHardwareId)) {
            cachedHardwareId = DeviceInfo.getHardwareId();
        }
        return cachedHardwareId;
    }

    public static String loadSerial(){
        if (TextUtils.isEmpty(cachedSerial)){
            cachedSerial = DeviceInfo.getDeviceInfoId();
        }
        return cachedSerial;
    }

    public static String getPlatform(){
        return "android";
    }

    /**
     * synchronized, so concurrent first calls compute and store cachedUKey one at a time.
     */
    public static synchronized String getUKey() {
        if (TextUtils.isEmpty(cachedUKey)) {
            String key = getBaseKey();
            String fingerprint = Build.FINGERPRINT;
            // Null Build fields become empty strings so the concatenation does not insert the text
            // "null".
            if (fingerprint == null) {
                fingerprint = "";
            }

            String displayName = Build.DISPLAY;
            if (displayName == null) {
                displayName = "";
            }

            String hardware = Build.HARDWARE;
            if (hardware == null) {
                hardware = "";
            }

            String board = Build.BOARD;
            if (board == null) {
                board = "";
            }

            // The hash input is a plain concatenation with no separators between the parts.
            cachedUKey = md5(key + fingerprint + displayName + hardware + board);
        }
        // Logs on every call, including cache hits.
        LogUtils.log("uKey: " + cachedUKey);
        return cachedUKey;
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            // String.getBytes encodes with the platform default charset.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An empty result would be stored by getUKey, but isEmpty treats it as unset, so the
            // next call computes again.
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // b & 255 turns the signed byte into 0..255 so negative bytes are not printed as
            // ffffffXX; byte -1 becomes "ff".
            hex.append(Integer.toHexString(b & 255));
        }
        return hex.toString();
    }


    public static String getDeviceInfoId() {
        return DeviceInfo.getDeviceInfoString();
    }
}
