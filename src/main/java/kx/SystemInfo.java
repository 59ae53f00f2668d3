/*
 * Static lookups of device and TTS details: the OS version prefixed with "Android " from
 * DeviceInfo, and the TTS resource path from ResourceManager.
 */
package kx;

import android.content.Context;

import com.didi.speechsynthesizer.config.SpeechConstants;

import s40.DeviceInfo;

import resource.ResourceManager;

public final class SystemInfo {

    /**
     * 获取操作系统版本
     */
    public static String getOsInfo(Context context) {
        return "Android " + DeviceInfo.getOsVersion(context);
    }

    /**
     * 获取 tts 资源路径
     */
    public static String getTtsPath() {
        return ResourceManager.getInstance().getPath(SpeechConstants.TTS_SPEECH_PATH);
    }

    /**
     * 获取操作系统版本
     */
    public static String getAndroidVersion(Context context) {
        // Returns the same string as getOsInfo.
        return "Android " + DeviceInfo.getOsVersion(context);
    }

}
