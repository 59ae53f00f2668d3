package com.peltelin.driver.lib;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.LogApi;
import com.peltelin.driver.util.DeviceUtil;
import com.peltelin.driver.util.HashUtil;

import java.io.File;

/**
 * 使用NDK方式实现指定的功能
 */
public final class SecurityLib {
    // 用于保存首次生成的Device Key
    public static volatile String cachedDeviceKey;

    /**
     * 获取原始的Device Key
     * 数据含义：
     * 1、设备ID
     * 2、/system/build.prop文件最近修改时间戳的hash值
     *
     * @param context 全局的Context环境
     * @return 获取到的Device Key
     */
    public static String getRawDeviceKey(Context context) {
        // 数据来源：
        // 1、设备ID
        // 2、/system/build.prop文件最近修改时间戳
        return DeviceUtil.getDeviceId(context) + HashUtil.hash(String.valueOf(new File("/system/build.prop").lastModified()));
    }

    /**
     * 获取Device Key（对原始Device Key进行hash处理后的结果）
     *
     * @param context 需要提供全局的Context环境
     * @return 获取到的Device Key，context为空时返回null
     */
    public static String getDeviceKey(Context context) {
        // A null context yields null and leaves the cache untouched, so a later call with a real
        // context still computes the key.
        if (context == null) {
            return null;
        }
        // The null check sits outside the lock, so two threads can both compute the key; each
        // writes the same hash of the same inputs, and the volatile field makes the written value
        // visible to all threads.
        if (cachedDeviceKey == null) {
            // 对原始Device Key进行hash处理，并进行缓存
            synchronized (SecurityLib.class) {
                // Once set, the key never changes for the life of the process, even if the device
                // ID or build.prop timestamp later changes.
                cachedDeviceKey = HashUtil.hash(getRawDeviceKey(context));
            }
        }
        return cachedDeviceKey;
    }

    /**
     * 解密token，参数无效或解密出错时返回null
     *
     * @param context 调用者需要提供可用的Context环境
     * @param token 需要解密的token
     * @return 解密后的token
     */
    public static String decryptToken(Context context, String token) {
        String decodeToken = null;
        // A null context or an empty token skips the native call entirely and returns null.
        if (context != null && !TextUtils.isEmpty(token)) {
            try {
                decodeToken = SecurityLib.decodeToken(context, token);
            } catch (Exception e) {
                // Any exception from the native decoder is logged without its details and turns
                // into a null result rather than propagating.
                LogApi.getLogger().info("decodeToken has exception!");
            }
        }
        return decodeToken;
    }

    /**
     * 采用NDK方式实现的Token解密算法
     *
     * @param context 当前的Context环境
     * @param token 加密后的token
     * @return 返回解密后的token内容
     */
    private static native String decodeToken(Context context, String token);
}
