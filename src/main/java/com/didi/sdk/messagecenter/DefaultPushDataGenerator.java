/*
 * Supplies the device, app and network values that push code asks for, by implementing many
 * provider interfaces in one abstract class. Most getters forward to SystemUtil, and the OS string
 * comes from DeviceInfo.encode applied to the message-center environment. The rest return fixed
 * values: a language tag, empty strings, a constant source and zero scores.
 */
package com.didi.sdk.messagecenter;

import android.content.Context;

import com.didi.sdk.push.OutPushDataGenerator;
import com.didi.sdk.util.SystemUtil;

import s40.DeviceInfo;
import in.BitmapUtils;
import in.BrandInfo;
import in.ChannelInfo;
import in.DeviceWrapper;
import in.HardwareInfo;
import in.NetworkInfo;
import in.SerialInfo;
import in.SourceInfo;

public abstract class DefaultPushDataGenerator implements SourceInfo, SerialInfo, NetworkInfo, ChannelInfo, BrandInfo, HardwareInfo, OutPushDataGenerator, BitmapUtils, DeviceWrapper {
    @Override
    public String getLang() {
        // Fixed tag; the device's own locale is never read.
        return "zh-CN";
    }

    @Override
    public String getOS() {
        // Fetches the environment through MessageCenterEnv.get() on every call rather than caching
        // it.
        return DeviceInfo.encode(MessageCenterEnv.get());
    }

    @Override
    public String getVersion() {
        return SystemUtil.getVersionName();
    }

    @Override
    public int getVersionCode() {
        return SystemUtil.getVersionCode();
    }

    @Override
    public String getChannelId() {
        return SystemUtil.getChannelId();
    }

    @Override
    public String getMacSerialno() {
        return SystemUtil.getMacSerialno();
    }

    @Override
    public String getModel() {
        return SystemUtil.getModel();
    }

    @Override
    public String getBlankValue1() {
        // The numbered blank getters all return an empty string rather than null.
        return "";
    }

    @Override
    public String getBrand() {
        return SystemUtil.getBrand();
    }

    @Override
    public String getBlankValue2() {
        return "";
    }

    @Override
    public String getNetworkType() {
        return SystemUtil.getNetworkType();
    }

    @Override
    public String getIMEI() {
        return SystemUtil.getIMEI();
    }

    @Override
    public String getBlankValue3() {
        return "";
    }

    @Override
    public String getBlankValue4() {
        return "";
    }

    @Override
    public String getAndroidId() {
        return SystemUtil.getAndroidID();
    }

    @Override
    public String getCPUSerialno() {
        return SystemUtil.getCPUSerialno();
    }

    @Override
    public String getBlankValue5() {
        return "";
    }

    @Override
    public String getSource(Context context) {
        // Returns the same constant whatever context is passed; the context is ignored.
        return "soso";
    }

    @Override
    public double getReservedScore(Context context) {
        // Both reserved values are always zero, independent of the context.
        return 0;
    }

    @Override
    public double getReservedRate(Context context) {
        return 0;
    }
}
